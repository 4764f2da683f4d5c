// Stand-in for the ads SDK (Google Mobile Ads) that serves no ads.
package com.google.android.gms.ads;

/**
 * There is no onAdClicked here, though the real callback also offers it.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
