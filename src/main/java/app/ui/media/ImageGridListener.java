/*
 * Image grid click handler that holds the ImageFragment it reports to.
 */
package app.ui.media;

import app.media.adapter.ImageAdapter;

public class ImageGridListener implements ImageAdapter.ImageClickListener {

    public final ImageFragment fragment;



    public ImageGridListener(ImageFragment fragment) {
        this.fragment = fragment;



    }
}
