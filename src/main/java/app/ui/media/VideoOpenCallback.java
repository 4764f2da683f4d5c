package app.ui.media;

import android.content.Intent;
import android.view.View;

import com.example.unmessages.Activities.FullImageViewActivity;

import app.ads.AdResultCallback;

import b.i.b.d_2;

/**
 * Opens the tapped video through the full-screen screen once the ad flow finishes.
 */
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



    /**
     * success is not read, so navigation always continues after the ad.
     */
    @Override
    public void onResult(boolean success) {

            // continue navigation
            Intent intent = new Intent(listener.fragment.g(), FullImageViewActivity.class);
            // The "path" extra holds the int list position, not a path.
            intent.putExtra("path", position);
            intent.putExtra("saved", "videos");

            d_2 options1 =
                    d_2.a(listener.fragment.g(), view, transitionName);
            // The tapped view and its transition name are passed as start options.
            listener.fragment.w0(intent, options1.b());


    }
}
