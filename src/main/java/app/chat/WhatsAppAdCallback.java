/*
 * Finishes a WhatsApp chat click after an interstitial ad by opening the single-chat screen with
 * the chat's app name, title and a "wa" extra.
 */
package app.chat;

import android.content.Intent;

import app.ads.AdResultCallback;
import app.model.ChatRecord;

import com.example.unmessages.Activities.SingleChatActivity;

public class WhatsAppAdCallback implements AdResultCallback {

    public final WhatsAppChatFragment fragment;
    public final ChatRecord chat;



    public WhatsAppAdCallback(WhatsAppChatFragment fragment, ChatRecord chat) {
        this.fragment = fragment;

        this.chat = chat;
    }

    /**
     * The success flag is not read, so the chat opens even if no ad was shown.
     */
    @Override
    public void onResult(boolean success) {

        // continue navigation
        Intent intent = new Intent(fragment.getContext(), SingleChatActivity.class);
        intent.putExtra("AppName", chat.getAppName());
        intent.putExtra("Title", chat.getTitle());
        intent.putExtra("wa", "wa");
        fragment.startActivity(intent, null);
    }
}
