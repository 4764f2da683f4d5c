/*
 * Robolectric checks on what the app's resources and layouts give. One test opens every activity
 * in the manifest and the dialogs some of them show. One lays out MainScreen with all six apps
 * enabled, on a fixed screen size. One checks that the pinned drawable ids keep their names and
 * that their images differ.
 */
package com.example.unmessages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.ads.InterstitialAdManager;
import app.chat.*;
import app.counter.PreferenceHelper;
import app.data.ChatListHolder;
import app.model.AdStats;
import app.model2.o;
import app.ui.media.*;
import com.example.unmessages.Activities.*;
import com.lite.unseen.whatsdelete.noseen.unread.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        PreferenceHelper.instance.preferences = null;
        InterstitialAdManager.instance = null;
    }

    @Test
    public void everyManifestActivityAndItsDialogsOpen() throws Exception {
        // Flag 1 is PackageManager.GET_ACTIVITIES, so activities is filled in.
        ActivityInfo[] all = app.getPackageManager().getPackageInfo(app.getPackageName(), 1).activities;
        // The count is pinned, so adding or removing an activity in the manifest makes this test
        // fail until the number is updated.
        assertEquals(9, all.length);
        for (ActivityInfo info : all) {
            // Every activity gets the AppName, Title and saved extras, so those that read them can
            // start.
            Intent i = new Intent().setClassName(app, info.name).putExtra("AppName", "com.whatsapp").putExtra("Title", "x").putExtra("saved", "whatsapp");
            // The number of dialogs shown before this activity opens, so get(n) below is the first
            // dialog this activity shows.
            int n = ShadowDialog.getShownDialogs().size();
            Activity a = Robolectric.buildActivity((Class<Activity>) Class.forName(info.name), i).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(info.name, ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() > 0);
            // WaMediaTabActivity shows its dialog only after its help view is clicked.
            if (a instanceof WaMediaTabActivity) a.findViewById(R.id.help).performClick();
            if (a instanceof MainScreen || a instanceof SelectApps || a instanceof WaMediaTabActivity) {
                // MainScreen, SelectApps and WaMediaTabActivity must each show a dialog that has a
                // cancel view.
                assertNotNull(ShadowDialog.getShownDialogs().get(n).findViewById(R.id.cancel));
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void mainScreenWithEveryAppShowsWhatsAppSettingsAndEveryFragment() {
        o.X(app);
        o realm = o.W(new ChatListHolder().getConfiguration());
        realm.a();
        realm.O();
        AdStats s = realm.U(AdStats.class);
        // The chained assignment sets all six public fields to 10, so every app button appears.
        s.adLimit = s.clickCount = s.adCount = s.lastIndex = s.adDelay = s.shownCount = 10;
        realm.N();
        MainScreen m = Robolectric.buildActivity(MainScreen.class).setup().get();
        // isShown is true only if the list and all its parents are visible.
        assertTrue(m.findViewById(R.id.recyclerView_MainWhatsApp).isShown());
        ImageButton[] b = {m.mainImageButton, m.imageButton2, m.imageButton3, m.imageButton4, m.imageButton5, m.imageButton6};
        int[] icons = {R.drawable.ic_whatsapp_main, R.drawable.ic_skype_secondary, R.drawable.ic_messenger_secondary,
                R.drawable.ic_viber_secondary, R.drawable.ic_instagram_secondary, R.drawable.ic_imo_secondary};
        for (int i = 0; i < 6; i++) {
            assertEquals(View.VISIBLE, b[i].getVisibility());
            assertSame(m.getResources().getDrawable(icons[i]).getConstantState(), b[i].getDrawable().getConstantState());
        }
        // Settings keeps room for its word on one line beside six icons, and the row stays one icon tall.
        TextView settings = m.findViewById(R.id.setting);
        View row = (View) settings.getParent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, settings.getLineCount());
        // The view must be at least as wide as its padding plus the measured text width, so the
        // word is not cut off.
        assertTrue(settings.getWidth() >= settings.getTotalPaddingLeft() + settings.getTotalPaddingRight() + settings.getPaint().measureText(settings.getText().toString()));
        // The row height must equal the first button's height plus the row's padding, so the row
        // stays one icon tall.
        assertEquals(b[0].getHeight() + row.getPaddingTop() + row.getPaddingBottom(), row.getHeight());
        for (Fragment f : new Fragment[]{new WhatsAppChatFragment(), new SkypeFragment(), new MessengerFragment(), new ViberChatFragment(),
                new InstagramFragment(), new ImoFragment(), new ImageFragment(), new VideoListFragment(), new AudioFragment(), new AudioListFragment()}) {
            // Each fragment is added on top of the others rather than replacing them; the check is
            // that each one inflates a view that is shown.
            m.getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, f).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(f.toString(), f.getView().isShown());
        }
        // Clicking Settings must open SelectApps.
        settings.performClick();
        assertEquals(SelectApps.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pinnedIconsKeepTheirNumbersAndDiffer() {
        Resources res = app.getResources();
        String[] names = "whatsapp instagram imo messenger viber skype".split(" ");
        // The ids come in pairs, one for each name: first the _main entry, then the _secondary
        // entry.
        int[] ids = {0x7f0700ae, 0x7f0700ad, 0x7f070078, 0x7f070077, 0x7f070074, 0x7f070075,
                0x7f070086, 0x7f070087, 0x7f0700a9, 0x7f0700ac, 0x7f0700a3, 0x7f0700a4};
        Bitmap[] art = new Bitmap[12];
        for (int i = 0; i < 12; i++) {
            // For example, i = 3 gives names[1] and an odd index, so the expected entry name is
            // "ic_instagram_secondary".
            assertEquals("ic_" + names[i / 2] + (i % 2 == 0 ? "_main" : "_secondary"), res.getResourceEntryName(ids[i]));
            art[i] = ((BitmapDrawable) res.getDrawable(ids[i])).getBitmap();
            // Each bitmap is compared with every earlier one, so no two of the twelve icons share
            // an image.
            for (int j = 0; j < i; j++) assertFalse(art[i].sameAs(art[j]));
        }
        // The first icon's bitmap must match the drawable at this fixed decimal id.
        assertTrue(art[0].sameAs(((BitmapDrawable) res.getDrawable(2131165358)).getBitmap()));
    }
}
