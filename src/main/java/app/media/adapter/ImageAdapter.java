package app.media.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.ads.InterstitialAdManager;
import app.counter.PreferenceHelper;
import app.ui.media.ImageGridListener;
import app.ui.media.ImageOpenCallback;

import c.f.a.a0;
import c.f.a.s;
import c.f.a.t;
import c.f.a.v;
import c.f.a.w;
import c.f.a.x;

import com.example.unmessages.Activities.FullImageViewActivity;
import com.lite.unseen.whatsdelete.noseen.unread.R;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Grid of image files loaded through Picasso. A tap opens the image full screen, and every second
 * tap goes through an interstitial ad first.
 */
public class ImageAdapter extends Adapter<ViewHolder> {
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
                int position = e();
                // The listener must be an ImageGridListener; any other ImageClickListener
                // implementation throws ClassCastException here.
                ImageGridListener gridListener = (ImageGridListener) listener;
                String transitionName = gridListener.fragment.C(R.string.transition);
                // The tap counter is stored in preferences under the adCounter_msger_pref key and
                // starts at 0, so the alternation continues across restarts. For example, a stored
                // 3 becomes 4 and shows the ad, while a stored 4 becomes 5 and opens the image
                // directly.
                int count = PreferenceHelper.instance.getInt(gridListener.fragment.y().getString(R.string.adCounter_msger_pref), 0, gridListener.fragment.k());
                PreferenceHelper preferenceHelper = PreferenceHelper.instance;
                String counterKey = gridListener.fragment.y().getString(R.string.adCounter_msger_pref);
                int newCount = count + 1;
                preferenceHelper.putInt(counterKey, newCount, gridListener.fragment.k());
                // every second open shows an interstitial ad before the image
                if (newCount % 2 == 0) {
                    InterstitialAdManager.getInstance().showAd((b.b.c.j) gridListener.fragment.k(), new ImageOpenCallback(gridListener, position, v, transitionName));
                } else {
                    Intent intent = new Intent(gridListener.fragment.g(), FullImageViewActivity.class);
                    // The "path" extra holds the row position as an int, not a file path, and
                    // "saved" is always "whatsapp".
                    intent.putExtra("path", position);
                    intent.putExtra("saved", "whatsapp");
                    // The shared-element transition needs the receiving screen to use the same
                    // transition name as R.string.transition.
                    b.i.b.d_2 options = b.i.b.d_2.a(gridListener.fragment.g(), v, transitionName);
                    gridListener.fragment.w0(intent, options.b());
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
        // lazily create the shared Picasso instance
        if (t.p == null) {
            synchronized (t.class) {
                // The second null check inside the lock stops two racing binds from each building
                // an instance.
                if (t.p == null) {
                    Context providerContext = PicassoProvider.c;
                    if (providerContext == null) {
                        // Fails with an exception when the provider context was never set, instead
                        // of building with a null context.
                        throw new IllegalStateException("context == null");
                    }
                    Context applicationContext = providerContext.getApplicationContext();
                    s downloader = new s(applicationContext);
                    c.f.a.n cache = new c.f.a.n(applicationContext);
                    v executorService = new v();
                    t.f_2 transformer = t.f_2.a;
                    a0 stats = new a0(cache);
                    c.f.a.i dispatcher = new c.f.a.i(applicationContext, executorService, t.o, downloader, cache, stats);
                    t.p = new t(applicationContext, dispatcher, cache, null, transformer, null, stats, null, false, false);
                }
            }
        }
        t picasso = t.p;
        File temp = new File(file.getAbsolutePath());
        Objects.requireNonNull(picasso);
        Uri uri = Uri.fromFile(temp);
        // A new request is built on every bind for the file's URI.
        x request = new x(picasso, uri, 0);
        request.c_4 = true;
        w.b_2 requestData = request.b;
        requestData.e = true;
        requestData.f = 17;
        request.a(imageViewHolder.imageView, null);
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root layout_* attributes of image_item are ignored when
        // inflating.
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, null));
    }
}
