/*
 * Opens the chat screen for one Imo list entry once the interstitial step ends, whether or not the
 * ad showed. The fragment supplies the context and starts SingleChatActivity with the record's
 * AppName and Title as extras.
 */
package app.chat;

import android.content.Intent;

import app.ads.AdResultCallback;
import app.model.ChatRecord;

import com.example.unmessages.Activities.SingleChatActivity;

public class ImoAdCallback implements AdResultCallback {
    public final ImoFragment fragment;
    public final ChatRecord message;

    public ImoAdCallback(ImoFragment fragment, ChatRecord message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onResult(boolean result) {
        Intent intentImo = new Intent(fragment.getContext(), SingleChatActivity.class);
        intentImo.putExtra("AppName", message.getAppName());
        intentImo.putExtra("Title", message.getTitle());
        fragment.startActivity(intentImo,null);
    }
}
