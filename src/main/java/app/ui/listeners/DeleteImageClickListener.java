/*
 * Dialog button handler that deletes one media file from disk and then brings the full-image
 * screen in line with it. It flags the activity as having deleted something, removes the entry at
 * the captured position from the image or video adapter, and sets a refresh preference so the
 * matching grid reloads.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.example.unmessages.Activities.FullImageViewActivity;
import com.lite.unseen.whatsdelete.noseen.unread.R;

import app.counter.PreferenceHelper;

import java.io.File;

public class DeleteImageClickListener implements DialogInterface.OnClickListener {
    public final FullImageViewActivity activity;
    public final File imageFile;
    public final int position;

    public DeleteImageClickListener(FullImageViewActivity activity, File imageFile, int position) {
        this.activity = activity;
        this.imageFile = imageFile;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When File.delete() returns false, nothing else is touched, so the adapters keep matching
        // what is on disk.
        if (!this.imageFile.delete()) {
            return;
        }
        this.activity.deleted = true;
        // With one file left there is nothing further to show, so the screen is left instead of
        // the list being updated; the grid of its media type still reloads on return.
        if (this.activity.mediaFiles.size() == 1) {
            // A media type equal to "whatsapp" in any letter case picks the image refresh key here
            // and below; any other type picks the video key.
            PreferenceHelper.instance.putBoolean2(this.activity.getString(this.activity.mediaType.equalsIgnoreCase("whatsapp") ? R.string.img_refresh_pref : R.string.vid_refresh_pref), Boolean.valueOf(true), this.activity.getApplicationContext());
            this.activity.onBackPressed();
        } else if (this.activity.mediaType.equalsIgnoreCase("whatsapp")) {
            // position must be a valid index in the adapter's list. remove shifts the later items
            // down, and notifyDataSetChanged then redraws every row.
            this.activity.imageAdapter.files.remove(this.position);
            this.activity.imageAdapter.notifyDataSetChanged();
            PreferenceHelper.instance.putBoolean2(this.activity.getString(R.string.img_refresh_pref), Boolean.valueOf(true), this.activity.getApplicationContext());
        } else {
            this.activity.videoAdapter.files.remove(this.position);
            this.activity.videoAdapter.notifyDataSetChanged();
            PreferenceHelper.instance.putBoolean2(this.activity.getString(R.string.vid_refresh_pref), Boolean.valueOf(true), this.activity.getApplicationContext());
        }
    }
}
