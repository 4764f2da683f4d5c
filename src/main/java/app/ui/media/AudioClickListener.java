/*
 * Handles a tap on an audio list row by opening that file in another app through an ACTION_VIEW
 * intent. The file is taken from the owning fragment's audioFiles at the tapped position and
 * shared as a FileProvider content URI. Any failure shows a short toast instead of crashing.
 */
package app.ui.media;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.media.adapter.AudioAdapter;

import java.io.File;

public class AudioClickListener implements AudioAdapter.AudioItemClickListener {
    public final AudioListFragment fragment;

    public AudioClickListener(AudioListFragment audioListFragment) {
        this.fragment = audioListFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // position indexes the same list the adapter was built from; String.valueOf on a File
            // yields its path.
            File file = new File(String.valueOf(this.fragment.audioFiles.get(position)));
            // The authority must match a FileProvider declared in the manifest; getUriForFile
            // throws IllegalArgumentException for a file outside its configured paths.
            Uri fromFile = FileProvider.getUriForFile(this.fragment.getContext(), "com.lite.unseen.whatsdelete.noseen.unread.provider", file);
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content
            // URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fromFile, "audio/*");
            this.fragment.startActivity(intent, null);
        } catch (Exception e) {
            Toast.makeText(this.fragment.getContext(), "Oops something went wrong", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
