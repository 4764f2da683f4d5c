// Stand-in for the ads SDK (Google Mobile Ads) that serves no ads.
package com.google.android.gms.ads.initialization;

/**
 * No getAdapterStatusMap is declared here, unlike the real interface.
 */
public interface InitializationStatus {
}
