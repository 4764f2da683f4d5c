/*
 * Click handler that asks the user to grant external-storage write and read permissions for the
 * media-tab activity, then dismisses the dialog that offered the request.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.example.unmessages.Activities.WaMediaTabActivity;

public class RequestStoragePermissionClickListener implements View.OnClickListener {
    public final WaMediaTabActivity activity;
    public final Dialog dialog;

    public RequestStoragePermissionClickListener(WaMediaTabActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Request code 200 is passed back to the activity's onRequestPermissionsResult, where it
        // identifies this request.
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 200);
        this.dialog.dismiss();
    }
}
