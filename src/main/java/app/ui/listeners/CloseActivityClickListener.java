/*
 * Click handler that finishes the captured media-tab activity and then dismisses the captured
 * dialog, in that order.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.example.unmessages.Activities.WaMediaTabActivity;

public class CloseActivityClickListener implements View.OnClickListener {
    public final WaMediaTabActivity activity;
    public final Dialog dialog;

    public CloseActivityClickListener(WaMediaTabActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // finish() returns at once, so the dismiss call below still runs.
        this.activity.finish();
        this.dialog.dismiss();
    }
}
