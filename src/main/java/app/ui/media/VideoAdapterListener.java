/*
 * Video thumbnail click handler that holds the VideoListFragment it reports to.
 */
package app.ui.media;

import app.media.adapter.VideoThumbnailAdapter;

public class VideoAdapterListener implements VideoThumbnailAdapter.VideoClickListener {
    public final VideoListFragment fragment;


    public VideoAdapterListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }
}
