/*
 * A screen with a banner ad, four media tabs backed by a paged adapter, a help dialog and storage
 * permission handling. onCreate builds the tabs before it gives the adapter the tab count, so the
 * two stay in step, and tab selection and page swipes are linked in both directions. onResume runs
 * the permission flow through hasStoragePermissions and requestStoragePermissions, and uses a
 * stored first-time flag to re-set the pager adapter at most once. Leaving the screen, by the back
 * icon or by system back, goes through an interstitial ad before finishing.
 */
package com.example.unmessages.Activities;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.media.adapter.CountedPagerAdapter;
import app.ads.AdResultCallback;
import app.ads.InterstitialAdManager;
import app.ui.listeners.CloseActivityClickListener;
import app.ui.listeners.DialogCancelListener;
import app.ui.listeners.RequestStoragePermissionClickListener;
import app.counter.PreferenceHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;
import com.lite.unseen.whatsdelete.noseen.unread.R;

import java.util.Objects;

public class WaMediaTabActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public CountedPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wa_media_tab);
        final View adMobView = findViewById(R.id.adMobView);
        // The banner is built in code and added to the adMobView container, which is hidden
        // entirely if loading fails so that no empty space remains.
        AdView adView = new AdView(getApplicationContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        ((RelativeLayout) adMobView).addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = builder.build();
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                adMobView.setVisibility(View.GONE);
            }
        });

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.waViewpager);
        TabLayout tabLayout2 = tabLayout;
        TabLayout.Tab t1 = tabLayout2.newTab();
        t1.setText("Images");
        // The second argument is true only while the layout has no tabs, so only the first tab,
        // Images, starts selected and the three later calls pass false.
        tabLayout2.addTab(t1, tabLayout.getTabCount() == 0);
        TabLayout tabLayout3 = tabLayout;
        TabLayout.Tab t2 = tabLayout3.newTab();
        t2.setText("Videos");
        tabLayout3.addTab(t2, tabLayout.getTabCount() == 0);
        TabLayout tabLayout4 = tabLayout;
        TabLayout.Tab t3 = tabLayout4.newTab();
        t3.setText("Audios");
        tabLayout4.addTab(t3, tabLayout.getTabCount() == 0);
        TabLayout tabLayout5 = tabLayout;
        TabLayout.Tab t4 = tabLayout5.newTab();
        t4.setText("Voice");
        tabLayout5.addTab(t4, tabLayout.getTabCount() == 0);

        // The adapter receives the count after all four tabs are added, so it is given 4.
        pagerAdapter = new CountedPagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // Page swipes update the selected tab here, and the listener below moves the pager when a
        // tab is tapped, so the two stay in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        TabLayout tabLayout6 = tabLayout;
        TabLayout.OnTabSelectedListener tab = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout6.addOnTabSelectedListener(tab);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon reuses onBackPressed, so it also passes through the interstitial
                // ad.
                onBackPressed();
            }
        });

        findViewById(R.id.help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Objects.requireNonNull(WaMediaTabActivity.this);
                final Dialog dialog = new Dialog(WaMediaTabActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.help_dailog);
                dialog.show();
                // Because the dialog is not cancelable, the back key and outside touches leave it
                // open; the cancel view's DialogCancelListener receives both the activity and the
                // dialog.
                dialog.setCancelable(false);

                dialog.findViewById(R.id.cancel).setOnClickListener(new DialogCancelListener(WaMediaTabActivity.this,dialog));
            }
        });


    }

    public final void requestStoragePermissions() {
        // Acts only when both checkSelfPermission calls return non-zero, where PERMISSION_GRANTED
        // is 0, so nothing happens if either permission is already granted.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0 && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
            // Rationale checks exist only from API 23; below that level both expressions are false
            // and the system request is made directly. The custom dialog appears only when a
            // rationale is due for both permissions.
            if ((Build.VERSION.SDK_INT >= 23 ? shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) : false) && (Build.VERSION.SDK_INT >= 23 ? shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) : false)) {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.storage_dailog);
                dialog.show();
                dialog.setCancelable(false);

                // The dialog cannot be closed by back or by outside touches, so it stays open
                // until one of its two listeners handles it.
                dialog.findViewById(R.id.cancel).setOnClickListener(new CloseActivityClickListener(WaMediaTabActivity.this,dialog));
                ((LinearLayout) dialog.findViewById(R.id.yes)).setOnClickListener(new RequestStoragePermissionClickListener(WaMediaTabActivity.this, dialog));
            } else {
                // Both permissions are requested together under request code 200.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs from the ad callback whatever the result value is, and super.onBackPressed
        // is never called, so this callback alone closes the activity.
        InterstitialAdManager.getInstance().showAd(this, new AdResultCallback() {
            @Override
            public void onResult(boolean result) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // hasStoragePermissions is false here when at least one permission is granted. In that
            // case the adapter is re-set only if the first-time flag, read with a default of true,
            // is still true, and the flag is then cleared so later resumes return early.
            if (!hasStoragePermissions()) {
                if (!PreferenceHelper.instance.getBoolean(getResources().getString(R.string.isFirstTime1), true, getApplicationContext())) {
                    return;
                }
                PreferenceHelper.instance.putBoolean(getResources().getString(R.string.isFirstTime1), false, getApplicationContext());
                this.viewPager.setAdapter(this.pagerAdapter);
                return;
            }
            // Reached only when both permissions are denied. After the request is made, the
            // first-time check is repeated using whatever hasStoragePermissions returns at that
            // moment.
            requestStoragePermissions();
            if (!hasStoragePermissions() && PreferenceHelper.instance.getBoolean(getResources().getString(R.string.isFirstTime1), true, getApplicationContext())) {
                PreferenceHelper.instance.putBoolean(getResources().getString(R.string.isFirstTime1), false, getApplicationContext());
                this.viewPager.setAdapter(this.pagerAdapter);
            }
        } catch (Exception e) {
            // Any exception in this flow, for example from the preference helper or from the
            // adapter reset, is caught and only reported as a toast.
            Toast.makeText(getApplicationContext(), "No media found", Toast.LENGTH_LONG).show();
        }
    }

    public final boolean hasStoragePermissions() {
        // Returns true only when neither permission is granted, because each check compares
        // against 0, the value of PERMISSION_GRANTED; for example, write denied with read granted
        // gives false.
        return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0 && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != 0;
    }
}
