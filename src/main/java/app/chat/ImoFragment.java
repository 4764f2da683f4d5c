/*
 * Lists chat records from a store query that pairs the Imo package name with AppName and sorts
 * DateTime descending, and opens a chat screen when a row is tapped. onCreateView opens the store
 * with ChatListHolder's configuration, registers a listener that redraws the adapter, runs the
 * query and wires the click handler; onDestroyView closes the store. Taps are counted through
 * PreferenceHelper. Every second tap goes through the shared InterstitialAdManager first, and
 * ImoAdCallback then opens the chat.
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

public class ImoFragment extends Fragment {

    public static final int DEFAULT_POSITION = 0;
    public RecyclerView recyclerView;
    public o realm;
    /**
     * Source of the configuration handed to o.W each time the view is created.
     */
    public ChatListHolder configProvider = new ChatListHolder();

    public MainChatAdapter adapter;

    public ImoFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_imo, container, false);
        o.X(view.getContext());

        recyclerView = view.findViewById(R.id.recyclerView_MainImo);

        realm = o.W(configProvider.getConfiguration());
        // Any notification on this listener redraws the whole list; nothing finer than
        // notifyDataSetChanged is done.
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

        query.b("AppName", "com.imo.android.imoim");

        query.e("DateTime", SortOrder.DESCENDING);
        z ChatRecordModels = query.c();
        adapter = new MainChatAdapter(ChatRecordModels, view.getContext());
        adapter.itemClickListener = new MainChatAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ChatRecord ChatRecord) {
                PreferenceHelper helper = PreferenceHelper.instance;
                // Reads the stored tap count, 0 when absent, and writes it back plus one before
                // branching, so every tap advances it.
                int stickerClick = helper.getInt(getResources().getString(R.string.adCounter_imo_pref), 0, getContext());
                PreferenceHelper.instance.putInt(getResources().getString(R.string.adCounter_imo_pref),
                        (stickerClick + 1),
                        getContext());
                int defCount = 2;
                // Even new counts take the ad path. Stored 0 gives 1, so the chat opens directly;
                // stored 1 gives 2, so the ad comes first. At overflow, MAX_VALUE + 1 wraps to
                // MIN_VALUE, which is still even, so the alternation holds.
                if ((stickerClick + 1) % defCount == 0) {
                        InterstitialAdManager adret = InterstitialAdManager.getInstance();
                        // The host must be an AppCompatActivity or the cast throws; ImoAdCallback
                        // opens the chat whether or not the ad showed.
                        adret.showAd((AppCompatActivity) getContext(), new ImoAdCallback(ImoFragment.this,ChatRecord));
                } else {
                    // Odd counts open the chat straight away, with the same extras the ad callback
                    // sends.
                    Intent intentImo = new Intent(getContext(), SingleChatActivity.class);
                    intentImo.putExtra("AppName", ChatRecord.getAppName());
                    intentImo.putExtra("Title", ChatRecord.getTitle());
                    startActivity(intentImo,null);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattaching the same adapter on each resume makes the list rebind its visible rows.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The store opened with the view is closed with it, and its listener no longer runs.
        realm.close();
    }
}
