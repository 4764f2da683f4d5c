// Stand-in for the ads SDK (Google Mobile Ads) that serves no ads.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    /**
     * This AdSize carries no width or height, unlike the real one, which is built from its
     * dimensions.
     */
    private AdSize() {
    }
}
