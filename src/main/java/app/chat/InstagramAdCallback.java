/*
 * Carries a tapped Instagram list entry through the interstitial step. When the outcome arrives,
 * true or false alike, the fragment starts SingleChatActivity with that record's AppName and Title
 * extras.
 */
package app.chat;

import android.content.Intent;

import app.ads.AdResultCallback;
import app.model.ChatRecord;

import com.example.unmessages.Activities.SingleChatActivity;

public class InstagramAdCallback implements AdResultCallback {
    public final InstagramFragment fragment;
    public final ChatRecord message;

    public InstagramAdCallback(InstagramFragment fragment, ChatRecord message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onResult(boolean result) {
        // The fragment's context is read when the ad step finishes, not when the row was tapped.
        Intent intent = new Intent(fragment.getContext(), SingleChatActivity.class);
        intent.putExtra("AppName", message.getAppName());
        intent.putExtra("Title", message.getTitle());
        fragment.startActivity(intent,null);
    }
}
