/*
 * Opens the full-screen viewer for one tapped image after an ad, animating a shared-element
 * transition from the tapped view.
 */
package app.ui.media;

import android.content.Intent;
import android.view.View;

import com.example.unmessages.Activities.FullImageViewActivity;

import app.ads.AdResultCallback;

import androidx.core.app.ActivityOptionsCompat;

public class ImageOpenCallback implements AdResultCallback {

    public final ImageGridListener listener;
    public final int position;
    public final View view;
    public final String transitionName;

    public ImageOpenCallback(ImageGridListener listener, int position, View view, String transitionName) {
        this.listener = listener;
        this.position = position;
        this.view = view;
        this.transitionName = transitionName;
    }

    @Override
    public void onResult(boolean success) {


            // continue navigation
            Intent intent = new Intent(listener.fragment.getActivity(), FullImageViewActivity.class);
            // The "path" extra holds the row position as an int, not a file path, and is sent
            // together with "saved" set to "whatsapp".
            intent.putExtra("path", position);
            intent.putExtra("saved", "whatsapp");

            // The animation starts from the given view under transitionName; success is not read,
            // so the viewer opens even without an ad.
            ActivityOptionsCompat options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(listener.fragment.getActivity(), view, transitionName);
            listener.fragment.startActivity(intent, options.toBundle());


    }
}
