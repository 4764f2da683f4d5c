/*
 * Finishes a Viber chat click after an interstitial ad by opening the single-chat screen with the
 * chat's app name and title as extras.
 */
package app.chat;

import android.content.Intent;

import app.ads.AdResultCallback;
import app.model.ChatRecord;

import com.example.unmessages.Activities.SingleChatActivity;

public class ViberAdCallback implements AdResultCallback {

    public final ViberChatFragment fragment;
    public final ChatRecord chat;



    public ViberAdCallback(ViberChatFragment fragment, ChatRecord chat) {
        this.fragment = fragment;

        this.chat = chat;
    }

    /**
     * The success flag is not read, so the chat opens whether or not the ad was shown.
     */
    @Override
    public void onResult(boolean success) {

        // continue navigation
        Intent intent = new Intent(fragment.getContext(), SingleChatActivity.class);
        intent.putExtra("AppName", chat.getAppName());
        intent.putExtra("Title", chat.getTitle());
        fragment.startActivity(intent, null);
    }
}
