/*
 * Runs the delete as one write on a freshly opened store instance, then removes the row from the
 * local list so the screen matches without querying again.
 */
package app.media.adapter;

import android.view.View;

import app.model.MediaInfo;
import app.model2.o;

/**
 * Deletes one message row from the store and from the adapter's list. The position is the one from
 * bind time, so the adapter is fully rebound afterwards.
 */
public class MessageDeleteClickListener implements View.OnClickListener {

    public final MessageAdapter adapter;
    public final int position;

    public MessageDeleteClickListener(MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MediaInfo item = adapter.items.get(position);
        o realm = o.W(adapter.helper.getConfiguration());
        ItemDeleteListener deleteListener = new ItemDeleteListener(adapter, item);
        // a() checks that the instance is open, O() begins the write, the listener's a() runs
        // inside it, and N() commits and calls the change listeners of every open instance.
        realm.a();
        realm.O();
        deleteListener.a(realm);
        realm.N();
        // Closing removes this short-lived instance from the configuration's count.
        realm.close();
        // Removing by int index shifts every later row down by one.
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
    }
}
