// Stand-in for the ads SDK (Google Mobile Ads) that serves no ads.
package com.google.android.gms.ads;

/**
 * Only onAdFailedToLoad is declared here; the real listener also has onAdLoaded, onAdOpened,
 * onAdClosed and others.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
