/*
 * Pages through a list of image files full screen, one TouchImageView per page. ViewPager calls
 * instantiateItem to build and attach a page, calls destroyItem to detach it, and matches pages to
 * views through isViewFromObject.
 */
package app.media.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.example.unmessages.TouchImageView;
import com.lite.unseen.whatsdelete.noseen.unread.R;

import java.io.File;
import java.util.ArrayList;

public class FullscreenImagePagerAdapter extends PagerAdapter {
    public Activity activity;
    public ArrayList<File> files;
    public LayoutInflater inflater;

    public FullscreenImagePagerAdapter(Activity activity, ArrayList<File> files){
        this.files = files;
        this.activity = activity;
    }


    public int getCount() {
        return this.files.size();
    }

    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    /**
     * Returning POSITION_NONE makes ViewPager drop and rebuild every page after
     * notifyDataSetChanged, so changes to the files list appear.
     */
    public int getItemPosition(Object obj) {
        return POSITION_NONE;
    }

    /**
     * Each page inflates a new layout and decodes the whole file into a bitmap. The returned view
     * is also the key that isViewFromObject() compares by identity.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is looked up again for each page; the field holds the latest one.
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = this.inflater.inflate(R.layout.layout_fullscreen_image, container, false);
        TouchImageView imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);
        File file = this.files.get(position);
        File temp = new File(file.getAbsolutePath());
        FileProvider.getUriForFile(this.activity, "com.lite.unseen.whatsdelete.noseen.unread.provider", temp);
        // decodeFile returns null for a file it can't decode, which leaves the page blank.
        imgDisplay.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        container.addView(viewLayout);
        return viewLayout;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of layout_fullscreen_image to be a RelativeLayout; any other
        // root throws ClassCastException here.
        container.removeView((RelativeLayout) object);
    }


}
