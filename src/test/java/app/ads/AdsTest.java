/*
 * Exercises the interstitial and banner ad flow under Robolectric: each test builds real
 * activities, clicks their views and drains the paused main looper so posted ad callbacks and
 * navigation can run. Assertions read the shared InterstitialAdManager singleton directly, through
 * its isLoading flag and held interstitialAd, and check which activity each screen started next.
 * reset clears that singleton and the helper's cached preferences and writes the
 * notification-listener setting, so every test starts from the same state whatever the run order.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.chat.WhatsAppChatFragment;
import app.counter.PreferenceHelper;
import app.data.ChatListHolder;
import app.model.AdStats;
import app.model.ChatRecord;
import app.model2.o;
import com.example.unmessages.Activities.FullImageViewActivity;
import com.example.unmessages.Activities.IntroductionActivity;
import com.example.unmessages.Activities.MainScreen;
import com.example.unmessages.Activities.SelectApps;
import com.example.unmessages.Activities.SingleChatActivity;
import com.example.unmessages.Activities.WaMediaTabActivity;
import com.example.unmessages.SplashScreen;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.lite.unseen.whatsdelete.noseen.unread.R;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Single-slot holder that the lambda below can write into. A null slot means the callback has
     * not run yet; the tests expect false when no ad was ready and true after a shown ad.
     */
    private final Boolean[] result = new Boolean[1];
    private final AdResultCallback callback = r -> result[0] = r;

    @Before
    public void reset() {
        // Nulling the static instance makes the next getInstance build a fresh manager, and lets a
        // test check that no flow has created one yet.
        InterstitialAdManager.instance = null;
        PreferenceHelper.instance.preferences = null;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners",
                "com.lite.unseen.whatsdelete.noseen.unread/com.example.unmessages.MessageListenerService");
    }

    private static void idle() {
        // Runs every task already due on the main looper without advancing the clock; delayed work
        // such as the splash hand-off needs idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started activity intent, fails if it targets another class, and returns it so
     * the caller can build the target activity from it; if nothing was started the intent is null
     * and the lookup throws.
     */
    private static Intent next(AppCompatActivity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void bannersHideTheirContainerAfterNoFill() {
        AppCompatActivity main = Robolectric.buildActivity(MainScreen.class).setup().get();
        AppCompatActivity select = Robolectric.buildActivity(SelectApps.class).setup().get();
        AppCompatActivity full = Robolectric.buildActivity(FullImageViewActivity.class,
                new Intent().putExtra("saved", "whatsapp")).setup().get();
        // No test fill was requested, so once the loads finish each banner's container is expected
        // to be GONE.
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.adMobView).getVisibility());
        assertEquals(View.GONE, select.findViewById(R.id.adMobView).getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void showAdWithoutAdContinuesAtOnceAndLoads() {
        AppCompatActivity a = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        InterstitialAdManager m = InterstitialAdManager.getInstance();
        m.showAd(a, callback);
        // With no ad ready, showAd answers false synchronously and starts a load at once; idling
        // lets that load finish empty, which clears isLoading and leaves interstitialAd null.
        assertFalse(result[0]);
        assertTrue(m.isLoading);
        idle();
        assertFalse(m.isLoading);
        assertNull(m.interstitialAd);
    }

    @Test
    public void loadedAdIsShownThenClearedAndReloaded() {
        AppCompatActivity a = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        InterstitialAdManager m = InterstitialAdManager.getInstance();
        InterstitialAd.fillNextLoad();
        m.loadAd(a);
        idle();
        assertNotNull(m.interstitialAd);
        m.showAd(a, callback);
        // A ready ad defers the callback: nothing is reported until one main-looper task runs,
        // then true arrives, the used ad is dropped and a new load is already running.
        assertNull(result[0]);
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(result[0]);
        assertNull(m.interstitialAd);
        assertTrue(m.isLoading);
    }

    @Test
    public void splashInitLoadsAdThenOpensIntro() {
        InterstitialAd.fillNextLoad();
        SplashScreen s = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idle();
        assertNotNull(InterstitialAdManager.instance.interstitialAd);
        // Advances the clock 1200 ms so the splash screen's delayed hand-off fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        next(s, IntroductionActivity.class);
    }

    @Test
    public void proceedGoesThroughManagerToMainScreen() {
        SelectApps s = Robolectric.buildActivity(SelectApps.class).setup().get();
        s.proceedView.performClick();
        assertTrue(InterstitialAdManager.instance.isLoading);
        // The click starts an ad load and finishes the screen, yet the button stays enabled.
        assertTrue(s.isFinishing() && s.proceedView.isEnabled());
        MainScreen m = Robolectric.buildActivity(MainScreen.class, next(s, MainScreen.class)).setup().get();
        assertTrue(m.getSupportFragmentManager().getFragments().get(0) instanceof WhatsAppChatFragment);
    }

    @Test
    public void everySecondChatTapGoesThroughManager() {
        o.X(RuntimeEnvironment.getApplication());
        o realm = o.W(new ChatListHolder().getConfiguration());
        realm.O();
        realm.U(AdStats.class).setAdLimit(10);
        ChatRecord chat = realm.add(new ChatRecord());
        chat.setAppName("com.whatsapp");
        chat.setTitle("Ann");
        realm.N();
        MainScreen m = Robolectric.buildActivity(MainScreen.class).setup().get();
        WhatsAppChatFragment f = (WhatsAppChatFragment) m.getSupportFragmentManager().getFragments().get(0);
        // The first tap opens the chat directly without creating a manager; the second tap goes
        // through the manager, whose load is then running, so taps alternate between the two
        // paths.
        f.recyclerView.getChildAt(0).performClick();
        next(m, SingleChatActivity.class);
        assertNull(InterstitialAdManager.instance);
        f.recyclerView.getChildAt(0).performClick();
        assertTrue(InterstitialAdManager.instance.isLoading);
        SingleChatActivity c = Robolectric.buildActivity(SingleChatActivity.class, next(m, SingleChatActivity.class)).setup().get();
        assertEquals("Ann", ((TextView) c.findViewById(R.id.txtView_ChatTitle)).getText().toString());
        assertEquals(View.VISIBLE, c.findViewById(R.id.btn_media).getVisibility());
    }

    @Test
    public void leavingMediaTabsFinishesThroughManager() {
        WaMediaTabActivity w = Robolectric.buildActivity(WaMediaTabActivity.class).setup().get();
        w.findViewById(R.id.back_btn).performClick();
        assertTrue(w.isFinishing());
        assertTrue(InterstitialAdManager.instance.isLoading);
    }
}
