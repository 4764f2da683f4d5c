/*
 * Tests of the splash screen's timed hand-off. Nothing starts before 1200 ms of main-looper time.
 * The first launch opens IntroductionActivity, and a later splash in the same test opens
 * MainScreen. Pausing the splash stops the wait, and resuming starts a full new delay.
 */
package com.example.unmessages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import app.ads.InterstitialAdManager;
import app.counter.PreferenceHelper;
import com.example.unmessages.Activities.IntroductionActivity;
import com.example.unmessages.Activities.MainScreen;
import com.lite.unseen.whatsdelete.noseen.unread.R;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void reset() {
        PreferenceHelper.instance.preferences = null;
        InterstitialAdManager.instance = null;
    }

    /**
     * idleFor moves the main looper clock forward by ms and runs anything due in that time. The
     * method then takes the next started Intent, or null if none was started.
     */
    static Intent after(long ms, SplashScreen s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return shadowOf(s).getNextStartedActivity();
    }

    @Test
    public void firstLaunchOpensIntroAfterDelayThenMainScreen() {
        SplashScreen s = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertNull(after(1000, s));
        // These 200 ms come on top of the 1000 already waited, so the Intent appears at 1200 ms in
        // total.
        Intent next = after(200, s);
        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(s.isFinishing());
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class, next).setup().get();
        TextView slide = (TextView) ((ViewGroup) intro.viewPager.getChildAt(0)).getChildAt(0);
        assertEquals(intro.getString(R.string.slide_first), slide.getText().toString());
        // A second splash in the same test opens MainScreen, so the first launch must have been
        // recorded.
        s = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(MainScreen.class.getName(), after(1200, s).getComponent().getClassName());
    }

    @Test
    public void leavingBeforeDelayStartsNothingAndResumeWaitsAgain() {
        ActivityController<SplashScreen> c = Robolectric.buildActivity(SplashScreen.class).setup();
        assertNull(after(1000, c.get()));
        // While paused, even 5000 ms starts nothing.
        assertNull(after(5000, c.pause().get()));
        // After resume, 1199 ms still start nothing, so the wait began again from zero; one more
        // millisecond reaches 1200 and opens the intro.
        assertNull(after(1199, c.resume().get()));
        assertEquals(IntroductionActivity.class.getName(), after(1, c.get()).getComponent().getClassName());
    }
}
