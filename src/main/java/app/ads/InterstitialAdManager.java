package app.ads;

import android.content.Context;

import c.e.b.b.a.e_2;
import c.e.b.b.a.j;
import c.e.b.b.a.k;

import com.example.unmessages.Ads.AppClass;
import com.lite.unseen.whatsdelete.noseen.unread.R;

/**
 * The singleton is created lazily without synchronization. It holds at most one loaded
 * interstitial, plus the callback from the most recent showAd.
 */
public class InterstitialAdManager {

    public boolean isLoading = false;
    public c.e.b.b.a.x.a_2 interstitialAd;
    public static InterstitialAdManager instance;
    /**
     * This is overwritten by each showAd call, so only the latest caller gets a result.
     */
    public AdResultCallback callback;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public final j adLoadListener = new j() {
        @Override
        public void a() {
            // Clearing this first sends showAd to the direct path until the reload finishes.
            interstitialAd = null;
            if (callback != null){
                callback.onResult(true);
            }
            InterstitialAdManager.this.loadAd(AppClass.instance);
        }

        @Override
        public void b(c.e.b.b.a.a_2 adError) {
            interstitialAd = null;
            if (callback != null) callback.onResult(false);
        }

        @Override
        public void c() {

        }

        @Override
        public void d() {
            interstitialAd = null;

        }
    };

    public final void loadAd(Context context){
        isLoading = true;

        String AD_UNIT_ID = context.getString(R.string.interstitial_ad_unit_id);
        e_2.a_2 requestBuilder = new e_2.a_2();
        e_2 adRequest = new e_2(requestBuilder);
        c.e.b.b.a.x.a_2.a(context, AD_UNIT_ID, adRequest, new c.e.b.b.a.x.b_2(){

            @Override
            public void a(k i) {
                interstitialAd = null;
                isLoading = false;
            }

            @Override
            public void b(Object o) {
                c.e.b.b.a.x.a_2 interstitialAd = (c.e.b.b.a.x.a_2) o;
                isLoading = false;
                InterstitialAdManager.this.interstitialAd = interstitialAd ;

                // The listener is attached only after a successful load. isLoading is cleared on
                // both outcomes, so a later showAd can start another load.
                interstitialAd.b(adLoadListener);
            }
        });
    }

    public void showAd(b.b.c.j activity, AdResultCallback callback) {
        this.callback = callback;
        if (interstitialAd != null) {
            interstitialAd.d(activity);
        } else {
            // The callback must be non-null. It is called synchronously when no ad is held.
            callback.onResult(false); // skip ad if not ready
            if (!isLoading) loadAd(activity); // preload again for next time
        }
    }
}
