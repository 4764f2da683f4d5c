/*
 * Click handler that opens the system screen for notification-listener access from the main
 * screen, then closes the prompt dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.example.unmessages.Activities.MainScreen;

public class NotificationSettingsClickListener implements View.OnClickListener {
    public final MainScreen mainScreen;
    public final Dialog dialog;

    public NotificationSettingsClickListener(MainScreen mainScreen, Dialog dialog) {
        this.mainScreen = mainScreen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This is the raw action string behind Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS; the
        // dialog closes after the launch call.
        this.mainScreen.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        this.dialog.dismiss();
    }
}
