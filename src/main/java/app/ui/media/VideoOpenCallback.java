/*
 * Opens the full-screen viewer for a tapped video thumbnail after an ad, animating a
 * shared-element transition from the tapped view.
 */
package app.ui.media;

import android.content.Intent;
import android.view.View;

import com.example.unmessages.Activities.FullImageViewActivity;

import app.ads.AdResultCallback;

import androidx.core.app.ActivityOptionsCompat;

public class VideoOpenCallback implements AdResultCallback {

    public final VideoAdapterListener listener;
    public final int position;
    public final View view;
    public final String transitionName;

    public VideoOpenCallback(VideoAdapterListener listener, int position, View view, String transitionName) {
        this.listener = listener;
        this.position = position;
        this.view = view;
        this.transitionName = transitionName;
    }



    @Override
    public void onResult(boolean success) {

            // continue navigation
            Intent intent = new Intent(listener.fragment.getActivity(), FullImageViewActivity.class);
            // The "path" extra is the row position as an int, sent with "saved" set to "videos"
            // where the image callback uses "whatsapp".
            intent.putExtra("path", position);
            intent.putExtra("saved", "videos");

            // success is not read, so the viewer opens even when no ad was shown.
            ActivityOptionsCompat options1 =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(listener.fragment.getActivity(), view, transitionName);
            listener.fragment.startActivity(intent, options1.toBundle());


    }
}
