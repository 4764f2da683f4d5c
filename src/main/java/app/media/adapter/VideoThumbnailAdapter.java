/*
 * Shows video files as thumbnails and, on tap, opens the chosen video in FullImageViewActivity
 * with a shared-element transition. Each thumbnail is generated from the file's path every time a
 * row is bound. Every tap increments a counter through PreferenceHelper. On even counts the shared
 * InterstitialAdManager runs first, and VideoOpenCallback receives the host, position, tapped view
 * and transition name to open the video afterwards. The click handler reaches its fragment by
 * casting the listener to VideoAdapterListener.
 */
package app.media.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialAdManager;
import app.counter.PreferenceHelper;
import app.ui.media.VideoAdapterListener;
import app.ui.media.VideoOpenCallback;

import com.example.unmessages.Activities.FullImageViewActivity;
import com.lite.unseen.whatsdelete.noseen.unread.R;

import java.io.File;
import java.util.ArrayList;

public class VideoThumbnailAdapter extends RecyclerView.Adapter {

    /**
     * The list is indexed by adapter position, both for thumbnails and for the position sent on
     * tap.
     */
    public ArrayList<File> videos;
    /**
     * Taps do nothing while this is null; once set, it must be a VideoAdapterListener, because
     * onClick casts it.
     */
    public VideoClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        // MICRO_KIND asks for the smallest thumbnail; the frame is decoded on every bind, and a
        // null result leaves the image view empty.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videos.get(position).getAbsolutePath(), MediaStore.Images.Thumbnails.MICRO_KIND);
        videoHolder.thumbnail.setImageBitmap(bitmap);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, null);
        return new VideoViewHolder(view);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

    }

    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView thumbnail;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumnail);


            itemView.setTag(itemView);

            // The holder handles its own clicks and reads the current adapter position at tap time
            // rather than the position it was bound with.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                int position = getAdapterPosition();
                VideoAdapterListener host = (VideoAdapterListener) listener;
                // The same transition name serves the direct open and is handed to the ad
                // callback, so both paths animate alike.
                String transitionName = host.fragment.getString(R.string.transition);

                PreferenceHelper helper = PreferenceHelper.instance;
                // Reads the tap count (0 when absent) and saves it plus one, so stored 0 opens
                // directly and stored 1 shows the ad.
                int videoClick = helper.getInt(host.fragment.getResources().getString(R.string.adCounter_insta_pref), 0, host.fragment.getContext());

                PreferenceHelper.instance.putInt(host.fragment.getResources().getString(R.string.adCounter_insta_pref),
                        (videoClick + 1),
                        host.fragment.getContext());

                // Every second click shows an interstitial before opening the video
                if ((videoClick + 1) % 2 == 0) {
                    InterstitialAdManager adret = InterstitialAdManager.getInstance();
                    // The host fragment's context must be an AppCompatActivity; the callback gets
                    // everything the direct branch below uses.
                    adret.showAd((AppCompatActivity) host.fragment.getContext(), new VideoOpenCallback(host, position, view, transitionName));

                } else {
                    Intent intent = new Intent(host.fragment.getActivity(), FullImageViewActivity.class);
                    // The "path" extra carries the int adapter position rather than a file path;
                    // "saved" tells the viewer these are videos.
                    intent.putExtra("path", position);
                    intent.putExtra("saved", "videos");
                    // The tapped row view becomes the shared element for the transition.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(host.fragment.getActivity(), view, transitionName);

                    host.fragment.startActivity(intent, options.toBundle());
                }
            }
        }

    }

    /**
     * Keeps a reference to the given list itself, so later changes to it appear after a notify
     * call.
     */
    public VideoThumbnailAdapter(ArrayList<File> videos, Context context) {
        super();

        this.videos = videos;
    }


    @Override
    public int getItemCount() {
        // The list must be set before the adapter is attached, since its size is read directly.
        return videos.size();
    }

    /**
     * Has no members of its own; onClick treats the stored listener as a VideoAdapterListener.
     */
    public interface VideoClickListener {
    }

}
