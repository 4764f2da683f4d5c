/*
 * Supplies the media tabs to a pager. The page count is fixed at construction, and each position
 * maps to a newly created fragment.
 */
package app.media.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.media.AudioFragment;
import app.ui.media.AudioListFragment;
import app.ui.media.ImageFragment;
import app.ui.media.VideoListFragment;

public class CountedPagerAdapter extends FragmentPagerAdapter {

	public int count;


	public CountedPagerAdapter(
	        Context context,
            FragmentManager fm,
            int count) {
		super(fm);
		this.count = count;
	}


	@Override public int getCount() {
		return count;
	}


	@Override public Fragment getItem(int position) {
		// Position 0 shows images, 1 shows videos and 2 shows AudioFragment. Every other index,
		// such as 3 when count is 4, gets an AudioListFragment.
		switch (position) {
			case 0:
				return new ImageFragment();
			case 1:
				return new VideoListFragment();
			case 2:
				return new AudioFragment();
			default:
				return new AudioListFragment();
		}
	}
}
