package app.ads;

import android.content.Context;

// Loads an interstitial ad once initialization completes, if none is loaded yet
public final class InterstitialInitListener implements c.e.b.b.a.v.c_2 {

    public final InterstitialAdManager manager;
    public final Context context;

    public InterstitialInitListener(InterstitialAdManager manager, Context context) {
        this.manager = manager;
        this.context=context;
    }

    @Override
    public final void a(c.e.b.b.a.v.b_2 initializationStatus) {
        InterstitialAdManager manager = this.manager;
        Context context = this.context;

        // Loading is skipped when an ad is already held, so initialization never replaces a loaded
        // ad.
        if (manager.interstitialAd == null) {
            manager.loadAd(context);
        }
    }
}
