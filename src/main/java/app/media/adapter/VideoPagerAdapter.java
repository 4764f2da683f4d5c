/*
 * Pages through video files, showing a small thumbnail on each page and playing the video in
 * another app when the page is tapped. ViewPager calls instantiateItem to build and attach each
 * page, destroyItem to detach it, and isViewFromObject to match pages to the views returned. The
 * content URI built for a page is captured by that page's click listener and handed to the player
 * with read permission.
 */
package app.media.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.lite.unseen.whatsdelete.noseen.unread.R;

import java.io.File;
import java.util.ArrayList;

public class VideoPagerAdapter extends PagerAdapter {
    public Activity activity;
    public ArrayList<File> files;
    public LayoutInflater inflater;

    public VideoPagerAdapter(Activity activity, ArrayList<File> files) {
        this.files = files;
        this.activity = activity;
    }

    public int getCount() {
        return this.files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public int getItemPosition(Object obj) {
        // POSITION_NONE makes ViewPager rebuild every page after notifyDataSetChanged, so edits to
        // files appear.
        return POSITION_NONE;
    }


    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is looked up again for each page; the field keeps the latest one.
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = this.inflater.inflate(R.layout.layout_viewpageradpt_video, container, false);
        // The placeholder frame, not the thumbnail view, is what receives taps.
        FrameLayout clickView = (FrameLayout) view.findViewById(R.id.placeholder);
        ImageView thumnail = (ImageView) view.findViewById(R.id.thumnail);
        final File file = this.files.get(position);
        File temp = new File(file.getAbsolutePath());
        // The content URI is what the player gets. The call throws IllegalArgumentException for
        // a file outside the provider's configured paths.
        final Uri contentUri = FileProvider.getUriForFile(this.activity, "com.lite.unseen.whatsdelete.noseen.unread.provider",temp);
        // MICRO_KIND asks for a small square thumbnail. createVideoThumbnail returns null when the
        // file can't be read as video, which leaves the image empty.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MICRO_KIND);
        thumnail.setImageBitmap(thumb);
        clickView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The intent data is the file's content URI, which the player may read. The
                // MIME type is always video/mp4, whatever the file contains. startActivity throws
                // ActivityNotFoundException when no app handles the intent.
                Intent intent = new Intent(Intent.ACTION_VIEW, contentUri);
                intent.setDataAndType(contentUri, "video/mp4");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                VideoPagerAdapter.this.activity.startActivity(intent);
            }
        });
        container.addView(view);
        return view;
    }


    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of layout_viewpageradpt_video to be a RelativeLayout; any
        // other root type throws ClassCastException.
        container.removeView((RelativeLayout) object);
    }


}
