package app.ui.listeners;

import com.example.unmessages.Activities.SingleChatActivity;

import app.model.ChatRecord;

import app.model2.o;

/**
 * The argument is ignored; the count comes from the activity's current message adapter, which must
 * already be set.
 */
public class ChatCountCallback implements o.a_2 {
    public final SingleChatActivity activity;
    public final ChatRecord chatState;

    public ChatCountCallback(SingleChatActivity activity, ChatRecord chatState) {
        this.activity = activity;
        this.chatState = chatState;
    }

    // Stores the adapter's item count on the chat, or resets it when the list is empty.
    @Override
    public void a(o db) {
        if (this.activity.messageAdapter.getItemCount() > 0) {
            this.chatState.setMessageCount(this.activity.messageAdapter.getItemCount());
        } else {
            this.chatState.resetMessageCount();
        }
    }
}
