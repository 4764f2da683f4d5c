/*
 * Opens the tapped audio file in an app that handles audio. It turns the file path into a
 * FileProvider content URI with temporary read permission, and any failure shows a short toast
 * instead.
 */
package app.ui.media;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.media.adapter.AudioAdapter;

import java.io.File;

public class AudioItemClickListener implements AudioAdapter. AudioItemClickListener {

    public final AudioFragment fragment;

    public AudioItemClickListener(AudioFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onItemClick (View view, int position) {
        try {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The position indexes the fragment's current audioFiles, the same list the adapter
            // shows.
            File file = new File(String.valueOf(fragment.audioFiles.get(position)));

            // The authority must match a FileProvider declared for this app; otherwise
            // getUriForFile throws and the toast appears.
            Uri apkURI = FileProvider.getUriForFile(

                    fragment.getContext(),
                    "com.lite.unseen.whatsdelete.noseen.unread.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkURI, "audio/*");
            fragment.startActivity(intent, null);

        } catch (Exception e) {
            Toast.makeText(fragment.getContext(), "Oops something went wrong", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }



    }
}
