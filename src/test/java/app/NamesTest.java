/*
 * Robolectric tests that drive screens and adapters through their public fields and clicks, then
 * check the started activity, the shown fragments, the dialogs, the logs and the files on disk.
 * Every test begins with reset, which clears the preferences held by PreferenceHelper's instance
 * and the interstitial manager instance, and writes the secure setting that lists
 * MessageListenerService as an enabled notification listener.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.chat.SkypeFragment;
import app.chat.WhatsAppChatFragment;
import app.counter.PreferenceHelper;
import app.data.ChatListHolder;
import app.media.adapter.AudioAdapter;
import app.media.adapter.ImageAdapter;
import app.model.AdStats;
import app.model2.o;
import app.util.StringHelper;
import com.example.unmessages.Activities.IntroductionActivity;
import com.example.unmessages.Activities.MainScreen;
import com.example.unmessages.Activities.SelectApps;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.squareup.picasso.PicassoProvider;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs on a simulated Android framework, so activities, dialogs, parcels and logs are shadowed and
 * can be inspected.
 */
@RunWith(RobolectricTestRunner.class)
public class NamesTest {
    @Before
    public void reset() {
        PreferenceHelper.instance.preferences = null;
        app.ads.InterstitialAdManager.instance = null;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners",
                "com.lite.unseen.whatsdelete.noseen.unread/com.example.unmessages.MessageListenerService");
    }

    /**
     * getNextStartedActivity returns the next launch not yet consumed, so each call checks exactly
     * one launch; the activity must also have finished itself.
     */
    private static void assertOpens(IntroductionActivity a, Class<?> next) {
        assertEquals(next.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void introNextMovesPagesAndDoneOpensSelectApps() {
        IntroductionActivity a = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        // The intro starts on page 0; two clicks on Next reach page 2, where Done replaces Next.
        a.nextButton.performClick();
        assertEquals(1, a.viewPager.getCurrentItem());
        assertEquals(View.GONE, a.doneButton.getVisibility());
        a.nextButton.performClick();
        assertEquals(2, a.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, a.doneButton.getVisibility());
        assertEquals(View.GONE, a.nextButton.getVisibility());
        a.doneButton.performClick();
        assertOpens(a, SelectApps.class);
    }

    @Test
    public void introSkipAndBackOpenSelectApps() {
        IntroductionActivity a = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        // Skip and Back are checked on separate activities, since the first one has already
        // finished.
        a.skipButton.performClick();
        assertOpens(a, SelectApps.class);
        a = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        a.onBackPressed();
        assertOpens(a, SelectApps.class);
    }

    @Test
    public void mainScreenShowsFirstPageAndSecondaryButtonSwitchesIt() {
        // Stores an AdStats with the limit equal to the click count before MainScreen opens, so
        // the screen reads that state from the store.
        o.X(RuntimeEnvironment.getApplication());
        o realm = o.W(new ChatListHolder().getConfiguration());
        realm.O();
        // U creates the single AdStats row on an empty store, or returns the existing one, so the
        // setters below change the row MainScreen reads.
        AdStats stats = realm.U(AdStats.class);
        stats.setAdLimit(10);
        stats.setClickCount(10);
        realm.N();
        MainScreen a = Robolectric.buildActivity(MainScreen.class).setup().get();
        List<?> pages = a.getSupportFragmentManager().getFragments();
        assertTrue(pages.size() == 1 && pages.get(0) instanceof WhatsAppChatFragment);
        assertEquals(View.VISIBLE, a.imageButton2.getVisibility());
        assertEquals(View.GONE, a.imageButton3.getVisibility());
        a.imageButton2.performClick();
        // The fragment change is posted, so the main looper must be idled before the manager lists
        // the new page.
        shadowOf(Looper.getMainLooper()).idle();
        pages = a.getSupportFragmentManager().getFragments();
        assertTrue(pages.size() == 1 && pages.get(0) instanceof SkypeFragment);
        // Drawables are compared by constant state, since two loads of the same resource can be
        // different objects.
        assertSame(a.defaultIcon5.getConstantState(), a.mainImageButton.getDrawable().getConstantState());
        assertSame(a.selectedIcon1.getConstantState(), a.imageButton2.getDrawable().getConstantState());
    }

    @Test
    public void stringHelperBinderLabelAndRemoteException() {
        // A binder written to a parcel and read back through readBinderInterface unwraps to the
        // original object; a null binder reads back as null.
        Parcel p = Parcel.obtain();
        p.writeStrongBinder(ObjectWrapper.wrap("x").asBinder());
        p.setDataPosition(0);
        assertEquals("x", ObjectWrapper.unwrap(StringHelper.readBinderInterface(p)));
        Parcel empty = Parcel.obtain();
        empty.writeStrongBinder(null);
        empty.setDataPosition(0);
        assertNull(StringHelper.readBinderInterface(empty));

        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        StringBuilder sb = new StringBuilder("in ");
        // appendViewText appends the view's toString to the given builder and returns the
        // builder's text.
        assertEquals("in " + rv, StringHelper.appendViewText(rv, sb));
        assertEquals("in " + rv, sb.toString());

        Exception cause = new Exception("c");
        // The returned exception has no message; the message and the cause are logged under the
        // tag Ads instead.
        assertNull(StringHelper.logAndCreateRemoteException("m", cause).getMessage());
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("Ads").get(0);
        assertTrue(item.msg.equals("m") && item.throwable == cause);
    }

    @Test
    public void audioDeleteAsksThenYesDeletesNoKeepsMissingFileNoDialog() throws Exception {
        IntroductionActivity a = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        File f = new File(a.getFilesDir(), "a.opus");
        // The file must exist at first, since the last step expects a missing file to show no
        // dialog.
        assertTrue(f.createNewFile());
        ArrayList<File> files = new ArrayList<>(List.of(f));
        AudioAdapter adapter = new AudioAdapter(files, a);
        // Any ViewGroup serves as the parent for inflating the holder.
        AudioAdapter.AudioViewHolder h = (AudioAdapter.AudioViewHolder) adapter.onCreateViewHolder(new FrameLayout(a), 0);
        adapter.onBindViewHolder(h, 0);
        h.deleteButton.performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Negative keeps both the file and the list entry and dismisses the dialog.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(f.exists() && files.size() == 1 && !d.isShowing());
        h.deleteButton.performClick();
        d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Positive deletes the file and removes it from the list the adapter was given, which is
        // this same list object.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!f.exists() && files.isEmpty());
        // The file is gone now, so a third click opens no new dialog, and the latest dialog is
        // still the one dismissed above.
        h.deleteButton.performClick();
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void imageAdapterBindsThroughPicasso() throws Exception {
        // Registering Picasso's provider lets Picasso get its context in the test, as it would
        // from the manifest.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lite.unseen.whatsdelete.noseen.unread.com.squareup.picasso");
        IntroductionActivity a = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        File f = new File(a.getFilesDir(), "i.jpg");
        f.createNewFile();
        ImageAdapter adapter = new ImageAdapter(new ArrayList<>(List.of(f)), a);
        RecyclerView.ViewHolder h = adapter.onCreateViewHolder(new FrameLayout(a), 0);
        adapter.onBindViewHolder(h, 0);
        // No assertion follows: the test passes if binding and running the posted load work throw
        // nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
