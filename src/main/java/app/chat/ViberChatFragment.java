/*
 * Shows the stored Viber chats, newest first, and opens a chosen one. onCreateView opens the store
 * and registers a listener that redraws the list on change. It then builds a query over the chat
 * records from the Viber package name and a descending order on the time field, and wires the
 * adapter's click handler; onDestroyView closes the store. Each click raises a counter kept in
 * shared preferences. Even counts go through an interstitial ad whose callback opens the chat; odd
 * counts open it at once.
 */
package app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.ads.InterstitialAdManager;
import app.counter.PreferenceHelper;
import app.data.ChatListHolder;
import app.media.adapter.MainChatAdapter;
import app.model.ChatRecord;

import com.example.unmessages.Activities.SingleChatActivity;
import com.lite.unseen.whatsdelete.noseen.unread.R;

import app.model2.SortOrder;
import app.model2.o;
import app.model2.r;
import app.model2.z;

import io.realm.RealmQuery;

public class ViberChatFragment extends Fragment {

  /**
   * Supplies the configuration that onCreateView uses to open the store.
   */
  public ChatListHolder chatHolder = new ChatListHolder();
  /**
   * Default for the saved click counter when no value is stored yet.
   */
  public static final int INITIAL_INDEX = 0 ;

  public RecyclerView recyclerView;

  public o realm;
  public MainChatAdapter adapter;

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_viber, container, false);
    // Initialize the Realm library in the context
    o.X(view.getContext());

    recyclerView = view.findViewById(R.id.recyclerView_MainViber);

    realm = o.W(chatHolder.getConfiguration());

    // The listener reads the adapter field when it fires and redraws every row on any change.
    realm.T(new r() {
          @Override
          public void a(Object changed) {
            adapter.notifyDataSetChanged();
          }
        });


    recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

    realm.J();
    RealmQuery realmQuery = new RealmQuery<>(realm, ChatRecord.class);
    realmQuery.b("AppName", "com.viber.voip");
    realmQuery.e("DateTime", SortOrder.DESCENDING);
    z Chats = realmQuery.c();

    adapter = new MainChatAdapter(Chats, view.getContext());
    adapter.itemClickListener = new MainChatAdapter.OnItemClickListener(){

      @Override
      public void onItemClick(View view, ChatRecord chatRecord) {

        // Example: with no saved value, the first click reads 0 and stores 1, which is odd, so the
        // chat opens directly; the second click stores 2 and shows an ad first.
        int adCounter = PreferenceHelper.INSTANCE.getInt(getResources().getString(R.string.adCounter_insta_pref), INITIAL_INDEX,getContext());
        adCounter++;
        PreferenceHelper.INSTANCE.putInt(getResources().getString(R.string.adCounter_insta_pref), adCounter,getContext());

        if (adCounter % 2 == 0) {
          // This cast requires the host to be an AppCompatActivity; the callback opens the chat
          // after the ad.
          InterstitialAdManager.getInstance().showAd((AppCompatActivity) getContext(), new ViberAdCallback(ViberChatFragment.this, chatRecord));
        } else{
          Intent intent1 = new Intent(getContext(), SingleChatActivity.class);
          intent1.putExtra("AppName", chatRecord.getAppName());
          intent1.putExtra("Title", chatRecord.getTitle());
          startActivity(intent1, null);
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
