/*
 * Links ad SDK start-up to InterstitialAdManager. The manager and a context are fixed at
 * construction and used only in the completion callback.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

// Loads an interstitial ad once initialization completes, if none is loaded yet
public final class InterstitialInitListener implements OnInitializationCompleteListener {

    public final InterstitialAdManager manager;
    public final Context context;

    public InterstitialInitListener(InterstitialAdManager manager, Context context) {
        this.manager = manager;
        this.context=context;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // When an ad is already held, no load starts and the ready ad is kept.
        if (manager.interstitialAd == null) {
            manager.loadAd(context);
        }
    }
}
