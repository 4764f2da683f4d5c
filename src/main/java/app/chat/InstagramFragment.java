/*
 * Lists chat records from a store query that pairs the Instagram package name with AppName and
 * sorts DateTime descending, and opens a chat screen on tap. onCreateView opens the store from
 * ChatListHolder's configuration, registers a listener that redraws the adapter, runs the query
 * and sets the click handler; onDestroyView closes the store. A tap counter kept through
 * PreferenceHelper sends every second tap through the shared InterstitialAdManager, and
 * InstagramAdCallback then opens the chat.
 */
package app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialAdManager;
import app.counter.PreferenceHelper;
import app.data.ChatListHolder;
import app.media.adapter.MainChatAdapter;
import app.model.ChatRecord;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.unmessages.Activities.SingleChatActivity;
import com.lite.unseen.whatsdelete.noseen.unread.R;

import app.model2.SortOrder;
import app.model2.o;
import app.model2.r;
import app.model2.z;

import io.realm.RealmQuery;

public class InstagramFragment extends Fragment {
    public static final int DEFAULT_POSITION = 0;

    public MainChatAdapter adapter;
    public RecyclerView recyclerView;
    public o realm;
    /**
     * Its configuration is what o.W receives when the view is built.
     */
    public ChatListHolder configProvider = new ChatListHolder();

    public InstagramFragment() {}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_instagram, container, false);
        recyclerView = view.findViewById(R.id.recyclerView_MainInsta);

        o.X(view.getContext());

        realm = o.W(configProvider.getConfiguration());
        // Each notification redraws every row through notifyDataSetChanged.
        realm.T(new r() {
            @Override
            public void a(Object parent) {
                adapter.notifyDataSetChanged();
            }
        });

        //add Data
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        realm.J();

        RealmQuery<ChatRecord> query = new RealmQuery<>(realm, ChatRecord.class);
        // Only this package-name argument and the layout ids set this list apart from the other
        // chat fragments.
        query.b("AppName", "com.instagram.android");
        query.e("DateTime", SortOrder.DESCENDING);
        z ChatRecordModels = query.c();

        adapter = new MainChatAdapter(ChatRecordModels, view.getContext());
        adapter.itemClickListener = new MainChatAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, ChatRecord ChatRecord) {
                PreferenceHelper helper = PreferenceHelper.instance;
                // The count defaults to 0 and is stored back incremented before the branch, so it
                // grows on every tap.
                int stickerClick = helper.getInt(getResources().getString(R.string.adCounter_insta_pref), 0, getContext());
                PreferenceHelper.instance.putInt(getResources().getString(R.string.adCounter_insta_pref),
                        (stickerClick + 1),
                        getContext());
                int defCount = 2;
                // The ad path runs on even counts: stored 0 becomes 1 and the chat opens directly,
                // stored 1 becomes 2 and the ad runs first. Past MAX_VALUE the count wraps to
                // MIN_VALUE, which is even, so taps keep alternating.
                if ((stickerClick + 1) % defCount == 0) {
                    InterstitialAdManager adret = InterstitialAdManager.getInstance();
                    // The cast needs an AppCompatActivity host; the callback opens the chat for
                    // both outcomes.
                    adret.showAd((AppCompatActivity) getContext(), new InstagramAdCallback(InstagramFragment.this,ChatRecord));
                } else {
                    // The direct path uses the same two extras as the ad callback.
                    Intent intent = new Intent(getContext(), SingleChatActivity.class);
                    intent.putExtra("AppName", ChatRecord.getAppName());
                    intent.putExtra("Title", ChatRecord.getTitle());
                    startActivity(intent,null);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The store opened with the view is closed with it, and its listener no longer runs.
        realm.close();
    }
}
