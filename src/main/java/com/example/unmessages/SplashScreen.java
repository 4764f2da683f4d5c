/*
 * Shows a full-screen splash, sets up the Mobile Ads SDK, then routes the user after a short
 * delay. It initializes the SDK with a listener tied to the shared InterstitialAdManager and
 * applies a test device configuration. On the first run it opens the introduction and records that
 * the run has happened; on later runs it opens MainScreen. The launch is posted in onResume and
 * removed in onPause, onStop and onDestroy. Leaving the screen therefore cancels it, and returning
 * restarts the full delay.
 */
package com.example.unmessages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialAdManager;
import app.ads.InterstitialInitListener;
import app.counter.PreferenceHelper;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import com.example.unmessages.Activities.IntroductionActivity;
import com.example.unmessages.Activities.MainScreen;
import com.lite.unseen.whatsdelete.noseen.unread.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class SplashScreen extends AppCompatActivity {

    /**
     * Created without a Looper argument, so it posts to the thread that creates the activity, the
     * main thread.
     */
    public Handler handler = new Handler();
    public Runnable launchRunnable;
    /**
     * Counted from each onResume, not from onCreate.
     */
    public int delayMillis = 1200;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash_screen);

        // Initializes the Mobile Ads SDK and registers the ad manager's listener
        InterstitialAdManager adManager = InterstitialAdManager.getInstance();
        Objects.requireNonNull(adManager);
        InterstitialInitListener initListener = new InterstitialInitListener(adManager, this);
        MobileAds.initialize(this, initListener);

        // Registers the test device ids with the ads SDK
        List<String> testDeviceIds = Arrays.asList(getString(R.string.sk));
        ArrayList<String> deviceIdList = new ArrayList<>();
        deviceIdList.clear();
        if (testDeviceIds != null) {
            deviceIdList.addAll(testDeviceIds);
        }
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(deviceIdList).build();
        MobileAds.setRequestConfiguration(configuration);

        launchRunnable = new Runnable() {
            @Override
            public void run() {
                Intent launchIntent = null;
                // The flag defaults to true when it is absent, so the first launch opens the
                // introduction. It is then written as false before starting, so every later launch
                // opens MainScreen.
                if (PreferenceHelper.instance.getBoolean(getResources().getString(R.string.isFirstTime)
                        , true,getApplicationContext())) {
                    PreferenceHelper.instance.putBoolean(getResources().getString(R.string.isFirstTime),
                            false,getApplicationContext());
                    launchIntent = new Intent(SplashScreen.this, IntroductionActivity.class);
                } else {
                    launchIntent = new Intent(SplashScreen.this, MainScreen.class);
                }
                startActivity(launchIntent);
                // Finishing keeps back navigation from returning to the splash.
                finish();
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops a pending launch while the screen is paused; onResume posts it again.
        handler.removeCallbacks(launchRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume schedules a fresh launch 1200 ms out.
        handler.postDelayed(launchRunnable, delayMillis);
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(launchRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(launchRunnable);
    }
}
