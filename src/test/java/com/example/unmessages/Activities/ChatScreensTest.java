/*
 * Robolectric tests that drive the chat screens from captured notifications to the screens they
 * open. Messages go in through CaptureTest.post, MainScreen is built through CaptureTest.main
 * after AdStats fields are set, and rows are read with CaptureTest.text. Each test checks the
 * Intent an activity starts, then builds the next activity from that same Intent, so extras travel
 * as the app sends them. Every test needs reset to run first, and each relies on one store that is
 * shared by its posts and its screens.
 */
package com.example.unmessages.Activities;

import static com.example.unmessages.CaptureTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.ads.InterstitialAdManager;
import app.chat.MessengerFragment;
import app.counter.PreferenceHelper;
import app.model.AdStats;
import app.model.ChatRecord;
import app.model.MediaInfo;
import app.model2.o;
import com.lite.unseen.whatsdelete.noseen.unread.R;
import io.realm.RealmQuery;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    /**
     * Static fields survive between tests in the same Robolectric sandbox, so both are cleared
     * before each test.
     */
    @Before
    public void reset() {
        InterstitialAdManager.instance = null;
        PreferenceHelper.instance.preferences = null;
    }

    /**
     * Sends the same AppName and Title extras as a tapped chat row. setup() runs create, start and
     * resume, so the activity's recyclerView is bound before the test reads it.
     */
    static ActivityController<SingleChatActivity> chat(String app) {
        return Robolectric.buildActivity(SingleChatActivity.class, new Intent().putExtra("AppName", app).putExtra("Title", "Ann")).setup();
    }

    /**
     * Each call takes one Intent off the activity's started queue, so a later call sees the next
     * one. If nothing was started, the chained calls throw on null.
     */
    static String opened(android.app.Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tapOnWhatsAppChatOpensItsMessagesAndMediaButton() {
        post(WA, "Ann", "hi", 1, null);
        post(WA, "Ann", "yo", 2, null);
        // The Skype test sets ClickCount instead and sees the Skype list, so the AdStats field set
        // here decides which app list MainScreen shows.
        MainScreen m = main(s -> s.setAdLimit(10));
        assertEquals("Ann", text(m.findViewById(R.id.recyclerView_MainWhatsApp), 0, R.id.txtView_MainTitle));
        ((RecyclerView) m.findViewById(R.id.recyclerView_MainWhatsApp)).getChildAt(0).performClick();
        // The Intent from the row click feeds a fresh SingleChatActivity, so the test checks the
        // extras the row really sends.
        SingleChatActivity c = Robolectric.buildActivity(SingleChatActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        assertEquals("Ann", ((TextView) c.findViewById(R.id.txtView_ChatTitle)).getText().toString());
        // Rows follow post time, oldest first: "hi" at time 1 is row 0 and "yo" at time 2 is row
        // 1.
        assertEquals("hi", text(c.recyclerView, 0, R.id.txtView_Messages));
        assertEquals("yo", text(c.recyclerView, 1, R.id.txtView_Messages));
        c.findViewById(R.id.btn_media).performClick();
        assertEquals(WaMediaTabActivity.class.getName(), opened(c));
    }

    @Test
    public void tapOnSkypeChatOpensItWithoutMediaButton() {
        post("com.skype.raider", "Ann", "hi", 1, null);
        MainScreen m = main(s -> s.setClickCount(10));
        assertEquals("Ann", text(m.findViewById(R.id.recyclerView_MainSkype), 0, R.id.txtView_MainTitle));
        ((RecyclerView) m.findViewById(R.id.recyclerView_MainSkype)).getChildAt(0).performClick();
        SingleChatActivity c = Robolectric.buildActivity(SingleChatActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        assertEquals("hi", text(c.recyclerView, 0, R.id.txtView_Messages));
        // Only the WhatsApp chat keeps the media button; the Skype chat hides it as GONE.
        assertEquals(View.GONE, c.findViewById(R.id.btn_media).getVisibility());
    }

    @Test
    public void deleteRemovesMessageAndLowersCountOnLeaving() {
        post(WA, "Ann", "hi", 1, null);
        post(WA, "Ann", "yo", 2, null);
        ActivityController<SingleChatActivity> c = chat(WA);
        RecyclerView list = c.get().recyclerView;
        assertEquals("hi", text(list, 0, R.id.txtView_Messages));
        // The delete button in row 0 removes "hi", and "yo" moves up into row 0.
        list.getChildAt(0).findViewById(R.id.imgView_MessageDeleteBtn).performClick();
        assertEquals("yo", text(list, 0, R.id.txtView_Messages));
        assertEquals(1, list.getChildCount());
        // The deletion must reach the stored MediaInfo objects, not just the adapter, so the store
        // is queried directly.
        List<MediaInfo> left = new RealmQuery<>(store(), MediaInfo.class).find();
        assertEquals(1, left.size());
        assertEquals("yo", left.get(0).getDisplayName());
        // The chat's count is only checked after pause and stop, because the lowered value of 1
        // (two posts minus one delete) is expected once the screen is left.
        c.pause().stop();
        assertEquals(1, new RealmQuery<>(store(), ChatRecord.class).d().getIndex());
    }

    @Test
    public void messageStoredWhileOpenAppears() {
        post(WA, "Ann", "hi", 1, null);
        RecyclerView list = chat(WA).get().recyclerView;
        // This post arrives after the list is built; text() idles the main looper, so the new row
        // must appear without reopening the chat.
        post(WA, "Ann", "yo", 2, null);
        assertEquals("yo", text(list, 1, R.id.txtView_Messages));
    }

    @Test
    public void emptyWhatsAppListOpensHelpThatOpensAccessSettings() {
        MainScreen m = main(s -> s.setAdLimit(10));
        View none = m.findViewById(R.id.no_chat_found);
        assertEquals(View.VISIBLE, none.getVisibility());
        // Tapping the empty-list cover opens NoChatAct, whose button must open the system
        // notification-listener settings.
        none.performClick();
        NoChatAct help = Robolectric.buildActivity(NoChatAct.class, shadowOf(m).getNextStartedActivity()).setup().get();
        help.findViewById(R.id.btn_notification_access).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(help).getNextStartedActivity().getAction());
    }

    @Test
    public void firstChatArrivingHidesTheNoChatsCover() {
        MainScreen m = main(s -> s.setAdLimit(10));
        View none = m.findViewById(R.id.no_chat_found);
        assertEquals(View.VISIBLE, none.getVisibility());
        post(WA, "Ann", "hi", 1, null);
        // The cover hides on the same MainScreen instance, without rebuilding it, once the first
        // chat is stored.
        assertEquals(View.GONE, none.getVisibility());
        RecyclerView list = m.findViewById(R.id.recyclerView_MainWhatsApp);
        assertEquals("Ann", text(list, 0, R.id.txtView_MainTitle));
        list.getChildAt(0).performClick();
        assertEquals(SingleChatActivity.class.getName(), opened(m));
    }

    @Test
    public void rotationKeepsTheChosenPageAlone() {
        o realm = store();
        // Both AdLimit and AdCount are set to 10 so that imageButton3 is present and its click
        // leads to MessengerFragment.
        realm.O();
        AdStats s = realm.U(AdStats.class);
        s.setAdLimit(10);
        s.setAdCount(10);
        realm.N();
        ActivityController<MainScreen> c = Robolectric.buildActivity(MainScreen.class).setup();
        c.get().imageButton3.performClick();
        // Idling lets the fragment transaction from the click run before the screen rotates.
        shadowOf(Looper.getMainLooper()).idle();
        for (String turn : new String[] {"+land", "+port"}) {
            RuntimeEnvironment.setQualifiers(turn);
            // configurationChange recreates the activity, so c.get() below returns the new
            // instance each turn.
            c.configurationChange();
            shadowOf(Looper.getMainLooper()).idle();
            MainScreen m = c.get();
            List<Fragment> pages = m.getSupportFragmentManager().getFragments();
            // Exactly one fragment must remain after recreation, and it must be the chosen
            // Messenger page rather than a duplicate or the default page.
            assertTrue(pages.toString(), pages.size() == 1 && pages.get(0) instanceof MessengerFragment);
            // Constant states are compared because two drawables loaded from the same resource are
            // different objects but share one state.
            assertSame(m.selectedIcon6.getConstantState(), m.mainImageButton.getDrawable().getConstantState());
        }
    }

    @Test
    public void eachPageClosesItsStoreWhenSwitchedAwayOrLeft() {
        o realm = store();
        realm.O();
        AdStats s = realm.U(AdStats.class);
        // All six fields are set so that all six buttons are present.
        s.setAdLimit(10); s.setClickCount(10); s.setAdCount(10); s.setLastIndex(10); s.setAdDelay(10); s.setShownCount(10);
        realm.N();
        // This is the reference count before MainScreen opens; each shown page should add exactly
        // one reference.
        int open = realm.configuration.getReferenceCount();
        ActivityController<MainScreen> c = Robolectric.buildActivity(MainScreen.class).setup();
        MainScreen m = c.get();
        Set<Class<?>> shown = new HashSet<>();
        shown.add(m.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getClass());
        // imageButton2 comes again last, so the six clicks show the first page plus five others,
        // and returning to a page must not add a seventh class or a second reference.
        for (ImageButton b : new ImageButton[] {m.imageButton2, m.imageButton3, m.imageButton4, m.imageButton5, m.imageButton6, m.imageButton2}) {
            b.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shown.add(m.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getClass());
            // After every switch the count stays at open + 1, so the page left behind has released
            // its reference.
            assertEquals(open + 1, realm.configuration.getReferenceCount());
        }
        assertEquals(6, shown.size());
        c.pause().stop().destroy();
        // Destroying the activity must bring the count back to where it was before MainScreen
        // opened.
        assertEquals(open, realm.configuration.getReferenceCount());
    }

    @Test
    public void backShowsExitScreenWhoseAnswersDoWhatTheySay() {
        MainScreen m = Robolectric.buildActivity(MainScreen.class).setup().get();
        // Back finishes MainScreen and starts ExitScreen in its place.
        m.onBackPressed();
        assertTrue(m.isFinishing());
        assertEquals(ExitScreen.class.getName(), opened(m));
        ExitScreen yes = Robolectric.buildActivity(ExitScreen.class).setup().get();
        yes.findViewById(R.id.btn_exit_yes).performClick();
        assertTrue(yes.isFinishing());
        // "Yes" finishes the exit screen and starts nothing.
        assertNull(shadowOf(yes).getNextStartedActivity());
        ExitScreen no = Robolectric.buildActivity(ExitScreen.class).setup().get();
        no.findViewById(R.id.btn_exit_no).performClick();
        ExitScreen back = Robolectric.buildActivity(ExitScreen.class).setup().get();
        back.onBackPressed();
        // "No" and the back key behave the same: each finishes ExitScreen and reopens MainScreen.
        for (ExitScreen e : new ExitScreen[] {no, back}) {
            assertTrue(e.isFinishing());
            assertEquals(MainScreen.class.getName(), opened(e));
        }
    }
}
