/*
 * Handles the share button of one audio row: it turns the row's file into a content URI under the
 * app's provider authority and starts a send chooser with it, using the adapter's context both to
 * resolve the URI and to launch.
 */
package app.media.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares one audio file through the app's FileProvider with a chooser.
 */
public class AudioShareClickListener implements View.OnClickListener {

    public final AudioAdapter adapter;
    public final File file;

    public AudioShareClickListener(AudioAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        // Throws IllegalArgumentException for a file outside the provider's configured paths.
        Uri contentUri = FileProvider.getUriForFile(adapter.context, "com.lite.unseen.whatsdelete.noseen.unread.provider", file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // A wildcard audio type lets any app that accepts audio appear in the chooser.
        shareIntent.setType("audio/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // Without this flag the receiving app could not read the content URI, which the provider
        // does not expose by default.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        adapter.context.startActivity(Intent.createChooser(shareIntent, "Share audio using"));
    }
}
