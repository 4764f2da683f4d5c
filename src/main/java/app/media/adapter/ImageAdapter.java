/*
 * Shows image files in a grid with Picasso and opens the tapped image full screen, showing an
 * interstitial ad on every other open. Each tap increments a counter stored through
 * PreferenceHelper. An even result routes through InterstitialAdManager with an ImageOpenCallback,
 * while an odd one starts FullImageViewActivity straight away with a shared-element transition.
 * The click path needs the listener to be an ImageGridListener whose fragment is attached to an
 * AppCompatActivity.
 */
package app.media.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.ads.InterstitialAdManager;
import app.counter.PreferenceHelper;
import app.ui.media.ImageGridListener;
import app.ui.media.ImageOpenCallback;

import com.example.unmessages.Activities.FullImageViewActivity;
import com.lite.unseen.whatsdelete.noseen.unread.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ImageAdapter extends Adapter<ViewHolder> {
    /**
     * Has no methods; it only types the listener field, which onClick casts to ImageGridListener.
     */
    public interface ImageClickListener {

    }

    public class ImageViewHolder extends ViewHolder implements OnClickListener {
        public ImageView imageView;

        public ImageViewHolder(View v) {
            super(v);
            this.imageView = (ImageView) v.findViewById(R.id.statusItem_imageView);
            v.setTag(v);
            v.setOnClickListener(this);
        }

        public void onClick(View v) {
            final ImageClickListener listener = ImageAdapter.this.listener;
            if (listener != null) {
                int position = getAdapterPosition();
                // A listener of any other class throws ClassCastException here.
                ImageGridListener gridListener = (ImageGridListener) listener;
                String transitionName = gridListener.fragment.getString(R.string.transition);
                // The counter defaults to 0, so the first tap stores 1 and opens the image
                // directly.
                int count = PreferenceHelper.instance.getInt(gridListener.fragment.getResources().getString(R.string.adCounter_msger_pref), 0, gridListener.fragment.getContext());
                PreferenceHelper preferenceHelper = PreferenceHelper.instance;
                String counterKey = gridListener.fragment.getResources().getString(R.string.adCounter_msger_pref);
                // For example, a stored 3 becomes 4 and takes the ad path, while a stored 4
                // becomes 5 and opens directly.
                int newCount = count + 1;
                preferenceHelper.putInt(counterKey, newCount, gridListener.fragment.getContext());
                // every second open shows an interstitial ad before the image
                if (newCount % 2 == 0) {
                    InterstitialAdManager.getInstance().showAd((AppCompatActivity) gridListener.fragment.getContext(), new ImageOpenCallback(gridListener, position, v, transitionName));
                } else {
                    Intent intent = new Intent(gridListener.fragment.getActivity(), FullImageViewActivity.class);
                    // The "path" extra carries the adapter position as an int, not a file path.
                    // The "saved" extra is the fixed string "whatsapp".
                    intent.putExtra("path", position);
                    intent.putExtra("saved", "whatsapp");
                    // The tapped view and the transition string name the shared element that
                    // animates into the new activity.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(gridListener.fragment.getActivity(), v, transitionName);
                    gridListener.fragment.startActivity(intent, options.toBundle());
                }
            }
        }
    }


    public ImageClickListener listener;
    public ArrayList<File> files;

    public ImageAdapter(ArrayList<File> files, Context context) {
        this.files = files;
    }

    public int getItemCount() {
        return this.files.size();
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        File file = this.files.get(position);
        File temp = new File(file.getAbsolutePath());
        Uri uri = Uri.fromFile(temp);
        // fit() waits until the ImageView is measured; centerCrop() then scales the image to fill
        // the view and crops the overflow.
        Picasso.get().load(uri).fit().centerCrop().into(imageViewHolder.imageView, null);
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, null));
    }
}
