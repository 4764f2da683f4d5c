package com.example.unmessages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.WindowManager;

import b.b.c.j;

import app.ads.InterstitialAdManager;
import app.ads.InterstitialInitListener;
import app.counter.PreferenceHelper;

import c.e.b.b.a.o;
import c.e.b.b.e.a.cr;
import c.e.b.b.e.a.cv;
import c.e.b.b.e.a.f50;
import c.e.b.b.e.a.j50;
import c.e.b.b.e.a.pt;
import c.e.b.b.e.a.qt;
import c.e.b.b.e.a.rt;
import c.e.b.b.e.a.st;
import c.e.b.b.e.a.ue0;
import c.e.b.b.e.a.uu;

import com.example.unmessages.Activities.IntroductionActivity;
import com.example.unmessages.Activities.MainScreen;
import com.lite.unseen.whatsdelete.noseen.unread.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Splash screen that sets up the ads SDK and request configuration, then opens the intro on the
 * first launch and MainScreen afterwards. Navigation happens only after delayMillis of
 * uninterrupted foreground time.
 */
public class SplashScreen extends j {

    public Handler handler = new Handler();
    public Runnable launchRunnable;
    /**
     * Milliseconds. onPause removes the pending launch, so each resume waits the full 1200 ms
     * again.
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
        st settingManager = st.a();
        // Same lock as the configuration update below. If d is set, setup has already started, so
        // the listener is only queued. If e is set, setup has finished, so an interstitial is
        // loaded directly when none is held yet.
        synchronized (settingManager.b) {
            if (settingManager.d) {
                st.a().a.add(initListener);
            } else if (settingManager.e) {
                settingManager.c();
                InterstitialAdManager listenerManager = initListener.manager;
                Context listenerContext = initListener.context;
                if (listenerManager.interstitialAd == null) {
                    listenerManager.loadInterstitial(listenerContext);
                }
            } else {
                // Set before any SDK call, so a second onCreate during setup queues its listener
                // instead of starting setup again.
                settingManager.d = true;
                st.a().a.add(initListener);
                try {
                    if (f50.b == null) {
                        f50.b = new f50();
                    }
                    f50.b.a(this, null);
                    settingManager.d(this);
                    settingManager.c_4.Q2(new rt(settingManager));
                    settingManager.c_4.u3(new j50());
                    settingManager.c_4.b();
                    settingManager.c_4.Z1(null, new c.e.b.b.c.b_2<>(null));
                    Objects.requireNonNull(settingManager.f);
                    Objects.requireNonNull(settingManager.f);
                    cv.a(this);
                    uu<Boolean> initializationFlag = cv.i3;
                    if (!cr.d.c.a(initializationFlag).booleanValue() && !settingManager.b().endsWith("0")) {
                        c.e.b.b.b.k.e_2.I2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.g = new qt(settingManager);
                        ue0.b.post(new pt(settingManager, initListener));
                    }
                } catch (RemoteException e) {
                    c.e.b.b.b.k.e_2.f3("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        // Registers the test device ids with the ads SDK
        List<String> testDeviceIds = Arrays.asList(getString(R.string.sk));
        // Holds the single id string from R.string.sk.
        ArrayList<String> deviceIdList = new ArrayList<>();
        deviceIdList.clear();
        if (testDeviceIds != null) {
            deviceIdList.addAll(testDeviceIds);
        }
        o configuration = new o(-1, -1, null, deviceIdList);
        st configManager = st.a();
        Objects.requireNonNull(configManager);
        c.e.b.b.b.i.j.b(true, "Null passed to setRequestConfiguration.");
        // Swaps in the new configuration under the lock that setup also holds.
        synchronized (configManager.b) {
            o previousConfiguration = configManager.f;
            configManager.f = configuration;
            if (configManager.c_4 != null) {
                Objects.requireNonNull(previousConfiguration);
            }
        }

        launchRunnable = new Runnable() {
            @Override
            public void run() {
                Intent launchIntent = null;
                // The first-run flag defaults to true when absent. It is cleared before the intro
                // starts, so later launches go to MainScreen even if the intro is abandoned.
                if (PreferenceHelper.instance.getBoolean(getResources().getString(R.string.isFirstTime)
                        , true,getApplicationContext())) {
                    PreferenceHelper.instance.putBoolean(getResources().getString(R.string.isFirstTime),
                            false,getApplicationContext());
                    launchIntent = new Intent(SplashScreen.this, IntroductionActivity.class);
                } else {
                    launchIntent = new Intent(SplashScreen.this, MainScreen.class);
                }
                startActivity(launchIntent);
                // Finished so Back from the next screen does not return to the splash.
                finish();
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops navigation while the activity is not in front. onResume posts it again.
        handler.removeCallbacks(launchRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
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
