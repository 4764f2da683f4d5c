/*
 * Click handler for the main screen that dismisses the dialog passed to its constructor and takes
 * no other action.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.example.unmessages.Activities.MainScreen;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(MainScreen mainScreen, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
