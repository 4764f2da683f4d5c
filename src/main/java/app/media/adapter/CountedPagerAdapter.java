package app.media.adapter;

import android.content.Context;

import b.m.b.c0;
import b.m.b.h0;

/**
 * Pager whose page count is fixed by the caller, not by any data list.
 */
public class CountedPagerAdapter extends h0 {

	public int count;


	public CountedPagerAdapter(
	        Context context,
            c0 fm,
            int count) {
		super(fm);
		this.count = count;
	}


	@Override public int c() {
		// Reports the count given at construction, or the field's current value if it was changed
		// later.
		return count;
	}
}
