/*
 * Keeps one shared interstitial ad, loads it in the background, shows it when asked and reports
 * the outcome through AdResultCallback. loadAd sets isLoading and fills interstitialAd when a load
 * succeeds. showAd either shows that ad or answers false at once and starts a load. The
 * full-screen callback clears the ad and reports to the stored callback, and after a dismissal it
 * loads the next ad.
 */
package app.ads;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.example.unmessages.Ads.AppClass;
import com.lite.unseen.whatsdelete.noseen.unread.R;

public class InterstitialAdManager {

    public boolean isLoading = false;
    public InterstitialAd interstitialAd;
    public static InterstitialAdManager instance;
    /**
     * Overwritten by each showAd call, so only the latest caller hears how the ad ended.
     */
    public AdResultCallback callback;

    /**
     * Created lazily on the first call; every later call returns that same instance.
     */
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            interstitialAd = null;
            if (callback != null){
                callback.onResult(true);
            }
            // Loads the next ad right after dismissal so a later showAd can find one ready; the
            // context comes from AppClass.instance.
            InterstitialAdManager.this.loadAd(AppClass.instance);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            interstitialAd = null;
            if (callback != null) callback.onResult(false);
        }

        @Override
        public void onAdImpression() {

        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Cleared as soon as the ad appears, so a showAd call while it is on screen cannot
            // show the same ad again.
            interstitialAd = null;

        }
    };

    public final void loadAd(Context context){
        isLoading = true;

        String AD_UNIT_ID = context.getString(R.string.interstitial_ad_unit_id);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();
        // The load is asynchronous; isLoading stays true until one of the two callbacks below
        // runs.
        InterstitialAd.load(context, AD_UNIT_ID, adRequest, new InterstitialAdLoadCallback(){

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
                isLoading = false;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                isLoading = false;
                // The parameter shadows the field, so the outer-class qualifier is needed to store
                // it.
                InterstitialAdManager.this.interstitialAd = interstitialAd ;

                interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            }
        });
    }

    public void showAd(AppCompatActivity activity, AdResultCallback callback) {
        // Stored before the ready check because the full-screen callback reads it later, when the
        // ad is dismissed or fails to show.
        this.callback = callback;
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        } else {
            callback.onResult(false); // skip ad if not ready
            if (!isLoading) loadAd(activity); // preload again for next time
        }
    }
}
