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
import app.database.ChatListHolder;
import app.media.adapter.MainChatAdapter;
import app.model.ChatRecord;

import b.m.b.m;

import com.example.unmessages.Activities.SingleChatActivity;
import com.lite.unseen.whatsdelete.noseen.unread.R;

import app.model2.c0;
import app.model2.o;
import app.model2.r;
import app.model2.z;

import io.realm.RealmQuery;

/**
 * Lists stored chat records for one package, newest first. The list refreshes on every change
 * notification from the database instance.
 */
public class MessengerFragment extends m {

    public static final int DEFAULT_POSITION = 0;
    public RecyclerView recyclerView;
    public o realm;
    public ChatListHolder configProvider = new ChatListHolder();

    public MainChatAdapter adapter;

    public MessengerFragment() {}


    @Override
    public View P(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messenger, container, false);

        o.X(view.getContext());

        recyclerView = view.findViewById(R.id.recyclerView_Messenger);

        realm = o.W(configProvider.getConfiguration());
        realm.T(new r() {
            @Override
            public void a(Object parent) {
                // adapter is assigned further down in this method. This listener assumes it is set
                // before any change arrives.
                adapter.a.b();
            }
        });

        //add Data
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        realm.J();

        RealmQuery<ChatRecord> query = new RealmQuery<>(realm, ChatRecord.class);

        // Only records whose AppName equals this exact package string are listed.
        query.b("AppName", "com.facebook.orca");

        query.e("DateTime", c0.DESCENDING);

        z ChatRecordModels = query.c();
        adapter = new MainChatAdapter(ChatRecordModels, view.getContext());
        adapter.onItemClickListener = new MainChatAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ChatRecord ChatRecord) {
                PreferenceHelper helper = PreferenceHelper.instance;
                // The count is saved before the parity check. Stored 0 is saved as 1, so the chat
                // opens directly. Stored 1 is saved as 2, so the ad path runs.
                int stickerClick = helper.getInt(y().getString(R.string.adCounter_msger_pref), 0, k());
                PreferenceHelper.instance.putInt(y().getString(R.string.adCounter_msger_pref),
                        (stickerClick + 1),
                        k());
                int defCount = 2;

                if ((stickerClick + 1) % defCount == 0) {
                    InterstitialAdManager adret = InterstitialAdManager.getInstance();
                    // The callback opens the same chat whether or not an ad was shown.
                    adret.showAd((b.b.c.j) k(), new MessengerAdCallback(MessengerFragment.this,ChatRecord));
                } else {
                    Intent intent = new Intent(k(), SingleChatActivity.class);
                    intent.putExtra("AppName", ChatRecord.getAppName());
                    intent.putExtra("Title", ChatRecord.getTitle());
                    w0(intent,null);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        return view;
    }
}
