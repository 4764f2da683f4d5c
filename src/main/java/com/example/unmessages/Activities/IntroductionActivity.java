/*
 * Runs a three-slide introduction in a pager before sending the user on to SelectApps. Next
 * advances one slide. On the last slide the page listener swaps Next for Done. Skip, Done and the
 * system back key all open SelectApps and finish this activity, so the introduction is not kept on
 * the back stack. layoutIds is filled in onCreate before the adapter is attached, because the
 * adapter's page count reads it.
 */
package com.example.unmessages.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.lite.unseen.whatsdelete.noseen.unread.R;

public class IntroductionActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public IntroPagerAdapter pagerAdapter;
    public Button skipButton, doneButton, nextButton;
    public static final int defaultPage=0;

    /**
     * Shows Done instead of Next on the last slide.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int i) {
            // Index 2 is the third and last entry of layoutIds. If that array grows, Done still
            // appears only on index 2.
            if (i == 2) {
                nextButton.setVisibility(View.GONE);
                doneButton.setVisibility(View.VISIBLE);
            } else {
                doneButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Set in onCreate before setAdapter, since getCount reads its length and would throw on null.
     */
    public int[] layoutIds;

    /**
     * Back moves forward to SelectApps instead of returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(IntroductionActivity.this ,SelectApps.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_introduction);
        viewPager = findViewById(R.id.view_pager);
        skipButton = findViewById(R.id.btn_skip);
        doneButton = findViewById(R.id.btn_done);
        nextButton = findViewById(R.id.btn_next);
        layoutIds = new int[]{R.layout.slider_first, R.layout.slider_seocnd, R.layout.slider_third};
        pagerAdapter = new IntroPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                launchHomeScreen();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From slide 1, current is 2, which is less than 3, so the pager moves. On slide 2
                // it would be 3, so nothing happens.
                int current = viewPager.getCurrentItem() + 1;
                if (current < layoutIds.length) {
                    viewPager.setCurrentItem(current);
                }
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchHomeScreen();
            }
        });
    }

    /**
     * finish() removes the introduction so back from SelectApps does not return to it.
     */
    private void launchHomeScreen() {
        startActivity(new Intent(IntroductionActivity.this, SelectApps.class));
        finish();
    }

    /**
     * Inner adapter that builds one page per entry of the activity's layoutIds.
     */
    public class IntroPagerAdapter extends PagerAdapter {
        public LayoutInflater inflater;

        @Override
        public int getCount() {
            return layoutIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with attachToRoot false and added by hand. The returned view is the page
            // key that isViewFromObject compares by identity.
            View view = inflater.inflate(layoutIds[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Removes exactly the view instantiateItem returned for this position.
            collection.removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the inflated view itself, so identity comparison is enough.
            return view == object;
        }
    }
}
