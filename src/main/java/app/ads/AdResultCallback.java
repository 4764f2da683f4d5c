/*
 * Hook for the interstitial outcome: true once a shown ad is dismissed, false otherwise.
 */
package app.ads;

public interface AdResultCallback {
    void onResult(boolean result);
}
