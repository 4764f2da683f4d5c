/*
 * Runs the app from its splash screen and prints the visible text of the first screen that
 * follows. It waits out the splash delay on the main looper, builds the activity that the splash
 * started from the same Intent, and walks that screen's view tree.
 */
package com.example.unmessages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.squareup.picasso.PicassoProvider;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start (see README); Robolectric is the host.
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The Picasso provider is registered under this authority before any screen is built.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lite.unseen.whatsdelete.noseen.unread.com.squareup.picasso");
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // 1200 ms is the splash delay that StartTest shows is needed before the next screen
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.findViewById(android.R.id.content));
    }

    static void print(View v) {
        // Views with no visible area on screen are skipped, along with all their children.
        if (!v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView && ((TextView) v).length() > 0) System.out.println(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
