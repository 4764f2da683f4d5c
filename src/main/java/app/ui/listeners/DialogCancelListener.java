/*
 * Click handler that dismisses the dialog given at construction and does nothing else, leaving the
 * activity as it is.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.example.unmessages.Activities.WaMediaTabActivity;

public class DialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelListener(WaMediaTabActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
