/*
 * Checks that the first-launch flag outlives the in-memory preference cache: the first splash run
 * opens the introduction, and after the cache is cleared a second run opens the main screen, so
 * the flag must have been written to storage rather than only held in memory.
 */
package app.counter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.ads.InterstitialAdManager;
import com.example.unmessages.Activities.IntroductionActivity;
import com.example.unmessages.Activities.MainScreen;
import com.example.unmessages.SplashScreen;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    /**
     * Builds a splash screen, advances the clock 1200 ms past its delayed hand-off and returns the
     * class name of the activity it started.
     */
    static String splashTarget() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchFlagSurvivesRecreation() {
        PreferenceHelper.instance.preferences = null;
        InterstitialAdManager.instance = null;
        assertSame(PreferenceHelper.instance, PreferenceHelper.INSTANCE);
        assertEquals(IntroductionActivity.class.getName(), splashTarget());
        PreferenceHelper.instance.preferences = null;
        assertEquals(MainScreen.class.getName(), splashTarget());
    }
}
