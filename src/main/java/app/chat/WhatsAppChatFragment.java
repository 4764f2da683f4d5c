/*
 * Lists the stored WhatsApp chats, newest first, and opens a chosen one. onCreateView opens the
 * store and registers a change listener. It then builds a query over the chat records from the
 * WhatsApp package name and a descending time order, and attaches the adapter; onDestroyView
 * closes the store. Clicks raise a counter kept in shared preferences, and each even count routes
 * through an interstitial ad before the chat opens. If the list starts empty, a no-chat view is
 * shown that leads to another screen.
 */
package app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.ads.InterstitialAdManager;
import app.counter.PreferenceHelper;
import app.data.ChatListHolder;
import app.media.adapter.MainChatAdapter;
import app.model.ChatRecord;

import com.example.unmessages.Activities.NoChatAct;
import com.example.unmessages.Activities.SingleChatActivity;
import com.lite.unseen.whatsdelete.noseen.unread.R;

import app.model2.SortOrder;
import app.model2.o;
import app.model2.r;
import app.model2.z;

import io.realm.RealmQuery;

public class WhatsAppChatFragment extends Fragment {
  public ChatListHolder chatHolder = new ChatListHolder();
  public static final int INITIAL_INDEX = 0 ;

  public RecyclerView recyclerView;
  /**
   * Visible only when the list was empty as the view was built.
   */
  public RelativeLayout noChatView;

  public o realm;
  public MainChatAdapter adapter;




  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_t_whatsapp, container, false);
    // Initialize the Realm library in the context
    o.X(view.getContext());


    recyclerView = view.findViewById(R.id.recyclerView_MainWhatsApp);
    noChatView = view.findViewById(R.id.no_chat_found);

    realm = o.W(chatHolder.getConfiguration());

    // Redraws the list on every store change and hides the empty view once any chat exists; this
    // listener only ever hides it, never shows it.
    realm.T(new r() {
          @Override
          public void a(Object changed) {
            adapter.notifyDataSetChanged();
            if (adapter.getItemCount() > 0) {
              noChatView.setVisibility(View.GONE);
            }
          }
        });


    recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

    realm.J();
    RealmQuery realmQuery = new RealmQuery<>(realm, ChatRecord.class);
    realmQuery.b("AppName", "com.whatsapp");
    realmQuery.e("DateTime", SortOrder.DESCENDING);
    z Chats = realmQuery.c();

    adapter = new MainChatAdapter(Chats, view.getContext());

    adapter.itemClickListener = new MainChatAdapter.OnItemClickListener(){

      @Override
      public void onItemClick(View view, ChatRecord chatRecord) {
          // Example: a saved 3 becomes 4, which is even, so the ad is shown and WhatsAppAdCallback
          // opens the chat; a saved 4 becomes 5 and the chat opens at once.
          int adCounter = PreferenceHelper.INSTANCE.getInt(getResources().getString(R.string.adCounter), INITIAL_INDEX,getContext());
          adCounter++;
          PreferenceHelper.INSTANCE.putInt(getResources().getString(R.string.adCounter), adCounter,getContext());

          if (adCounter % 2 == 0) {
              InterstitialAdManager.getInstance().showAd((AppCompatActivity) getContext(), new WhatsAppAdCallback(WhatsAppChatFragment.this, chatRecord));
          } else{
              Intent intent1 = new Intent(getContext(), SingleChatActivity.class);
              intent1.putExtra("AppName", chatRecord.getAppName());
              intent1.putExtra("Title", chatRecord.getTitle());
              // WhatsAppAdCallback sets the same "wa" extra, so both paths start the chat screen
              // with identical extras.
              intent1.putExtra("wa", "wa");
              startActivity(intent1, null);
          }

      }
    };

    recyclerView.setAdapter(adapter);

    // This is checked when the view is built; the store listener above hides the view once chats
    // arrive.
    if (adapter.getItemCount() < 1) {
      noChatView.setVisibility(View.VISIBLE);
      noChatView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent1 = new Intent(getContext(), NoChatAct.class);
            startActivity(intent1, null);
        }
      });
    }

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // onCreateView runs before onResume, so the adapter exists here; setting it again makes the
    // list drop and rebind its rows.
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The store opened with the view is closed with it, and its listener no longer runs.
    realm.close();
  }
}
