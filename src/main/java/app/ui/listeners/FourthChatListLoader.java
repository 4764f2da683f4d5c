/*
 * When invoked, loads the activity's fourth message list, wraps it in a new MessageAdapter using
 * the stored context, and shows it by setting that adapter on the RecyclerView.
 */
package app.ui.listeners;

import android.content.Context;

import com.example.unmessages.Activities.SingleChatActivity;

import app.model.MediaInfo;
import app.media.adapter.MessageAdapter;

import app.model2.o;
import app.model2.r;

import java.util.ArrayList;

public class FourthChatListLoader implements r {
    public final SingleChatActivity activity;
    public final Context context;

    public FourthChatListLoader(SingleChatActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void a(Object obj) {
        o db = (o) obj;
        SingleChatActivity activity = this.activity;
        int chatMode = SingleChatActivity.chatMode;
        ArrayList<MediaInfo> messages = activity.loadFourthMessageList();
        // Because the activity field is overwritten, any adapter set earlier is dropped in favour
        // of this list.
        this.activity.messageAdapter = new MessageAdapter(messages, this.context);
        this.activity.recyclerView.setAdapter(this.activity.messageAdapter);
    }
}
