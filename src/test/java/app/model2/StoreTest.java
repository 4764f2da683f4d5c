/*
 * Tests the app.model2 store together with the screens that read and write it: the app choice
 * saved by SelectApps and shown by MainScreen, newest-first chat lists that follow commits,
 * message deletion, reference counting and closed-handle errors, DynamicRealm version setup and
 * SchemaCache lookups. setUp resets the ad and preference singletons, writes the
 * notification-listener setting, passes the application context to o.X and builds the store
 * configuration from ChatListHolder, which the tests then hand to o.W.
 */
package app.model2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialAdManager;
import app.chat.SkypeFragment;
import app.chat.WhatsAppChatFragment;
import app.counter.PreferenceHelper;
import app.data.ChatListHolder;
import app.model.AdStats;
import app.model.ChatRecord;
import app.model.MediaInfo;
import com.example.unmessages.Activities.MainScreen;
import com.example.unmessages.Activities.SelectApps;
import com.example.unmessages.Activities.SingleChatActivity;
import com.lite.unseen.whatsdelete.noseen.unread.R;
import io.realm.RealmQuery;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectStore;
import io.realm.internal.OsSharedRealm;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    Context app = RuntimeEnvironment.getApplication();
    RealmConfiguration config;

    @Before
    public void setUp() {
        PreferenceHelper.instance.preferences = null;
        InterstitialAdManager.instance = null;
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                "com.lite.unseen.whatsdelete.noseen.unread/com.example.unmessages.MessageListenerService");
        o.X(app);
        config = new ChatListHolder().getConfiguration();
    }

    /**
     * Saves a choice through the real selection screen: the three other switches are turned off,
     * the three given ones are set, then proceed is clicked and the looper idled. The started
     * intent must target MainScreen and is used to build it.
     */
    MainScreen choose(boolean whatsApp, boolean skype, boolean viber) {
        SelectApps s = Robolectric.buildActivity(SelectApps.class).setup().get();
        s.messengerSwitch.setChecked(false);
        s.imoSwitch.setChecked(false);
        s.instagramSwitch.setChecked(false);
        s.whatsAppSwitch.setChecked(whatsApp);
        s.skypeSwitch.setChecked(skype);
        s.viberSwitch.setChecked(viber);
        s.proceedView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(MainScreen.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainScreen.class, next).setup().get();
    }

    @Test
    public void choiceSavedBySelectAppsIsShownByMainScreenAndReplaced() {
        MainScreen m = choose(true, false, true);
        // With WhatsApp and Viber chosen, the test expects mainImageButton and imageButton4 shown,
        // imageButton2 hidden and the WhatsApp list in the frame.
        assertEquals(View.VISIBLE, m.mainImageButton.getVisibility());
        assertEquals(View.VISIBLE, m.imageButton4.getVisibility());
        assertEquals(View.GONE, m.imageButton2.getVisibility());
        assertTrue(m.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof WhatsAppChatFragment);

        m = choose(false, true, true);
        assertTrue(m.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof SkypeFragment);
        // A second save still leaves a single AdStats record, which the test expects to read
        // adLimit 0 and both clickCount and lastIndex 10.
        o s = o.W(config);
        assertEquals(1, new RealmQuery<>(s, AdStats.class).c().size());
        AdStats stats = s.U(AdStats.class);
        assertEquals(0, stats.adLimit);
        assertEquals(10, stats.clickCount);
        assertEquals(10, stats.lastIndex);

        SelectApps again = Robolectric.buildActivity(SelectApps.class).setup().get();
        assertFalse(again.whatsAppSwitch.isChecked());
        assertTrue(again.skypeSwitch.isChecked());
        again.skipView.performClick();
        // Skip is expected to reset both counters to 0 on the stats object read earlier, so that
        // object reflects later writes.
        assertEquals(0, stats.clickCount + stats.lastIndex);
        assertTrue(again.isFinishing());
        assertEquals(MainScreen.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, Robolectric.buildActivity(MainScreen.class).setup().get().mainImageButton.getVisibility());
    }

    static ChatRecord chat(String title, long time) {
        ChatRecord c = new ChatRecord();
        c.AppName = "com.whatsapp";
        c.Title = title;
        c.DateTime = time;
        return c;
    }

    /**
     * Reads a row by child index, which matches list position only while every row is laid out, as
     * it is with the few rows used here.
     */
    static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtView_MainTitle)).getText().toString();
    }

    @Test
    public void chatListShowsNewestFirstAndFollowsCommits() {
        o s = o.W(config);
        s.a();
        s.O();
        s.add(chat("old", 1));
        s.add(chat("new", 2));
        s.U(AdStats.class).adLimit = 10;
        s.N();
        MainScreen m = Robolectric.buildActivity(MainScreen.class).setup().get();
        RecyclerView list = ((WhatsAppChatFragment) m.getSupportFragmentManager().findFragmentById(R.id.frameLayout)).recyclerView;
        // Idling lets the list bind; rows are expected in descending DateTime, so time 2 comes
        // above time 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("new", title(list, 0));
        assertEquals("old", title(list, 1));

        // A second handle commits a third chat; after one idle the first screen's list already
        // holds it at the top, so the list follows commits made elsewhere.
        o other = o.W(config);
        other.a();
        other.O();
        other.add(chat("newest", 3));
        other.N();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getChildCount());
        assertEquals("newest", title(list, 0));

        list.getChildAt(0).performClick();
        assertEquals("newest", shadowOf(m).getNextStartedActivity().getStringExtra("Title"));
        // The preference cache is dropped before reading, so the ad counter of 1 comes from
        // storage and was set by the single tap above.
        PreferenceHelper.instance.preferences = null;
        assertEquals(1, PreferenceHelper.INSTANCE.getInt(app.getString(R.string.adCounter), 0, app));
    }

    @Test
    public void deletedMessageIsGoneFromItsQuery() {
        o s = o.W(config);
        s.a();
        s.O();
        for (String text : new String[] {"hi", "yo"}) {
            MediaInfo m = s.add(new MediaInfo());
            m.owner = "com.whatsapp";
            m.path = "Bob";
            m.displayName = text;
        }
        s.N();
        Intent intent = new Intent(app, SingleChatActivity.class).putExtra("AppName", "com.whatsapp").putExtra("Title", "Bob");
        SingleChatActivity a = Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 holds the first message, hi, so deleting it must leave only yo, both in a fresh
        // query and in the adapter.
        a.recyclerView.getChildAt(0).findViewById(R.id.imgView_MessageDeleteBtn).performClick();
        z<MediaInfo> left = new RealmQuery<>(s, MediaInfo.class).b("path", "Bob").c();
        assertEquals(1, left.size());
        assertEquals("yo", left.get(0).displayName);
        assertEquals(1, a.messageAdapter.getItemCount());
    }

    @Test
    public void storeRulesAndErrors() {
        o first = o.W(config);
        o second = o.W(config);
        // Two handles on one configuration are expected to count 2 references and to share one
        // AdStats object.
        assertEquals(2, config.getReferenceCount());
        assertSame(first.U(AdStats.class), second.U(AdStats.class));
        assertEquals(1, new RealmQuery<>(second, AdStats.class).c().size());
        // A field name absent from ChatRecord is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new RealmQuery<>(first, ChatRecord.class).b("Nope", 1));
        first.close();
        assertEquals(1, config.getReferenceCount());
        // After close the reference count drops to 1 and the closed handle throws
        // IllegalStateException, while the second handle still works.
        assertThrows(IllegalStateException.class, first::J);
        assertThrows(IllegalStateException.class, first::a);
        second.J();
    }

    /**
     * Opens a DynamicRealm on the same file path as config; its construction runs the version
     * setup that the next test checks.
     */
    DynamicRealm dynamic() {
        return new DynamicRealm(config, new OsSharedRealm.a_2(config.settings.path));
    }

    @Test
    public void dynamicRealmSetsVersionOnlyWhenUnversionedAndUnreferenced() {
        o s = o.W(config);
        // A write left open makes the version setup's own write fail, showing that it ran.
        s.O();
        s.close();
        // With no other reference and no version stored, setup runs, meets the open write and
        // throws.
        assertThrows(IllegalStateException.class, this::dynamic);
        o open = o.W(config);
        // While another handle is open, setup is skipped and construction succeeds.
        dynamic();
        open.close();
        long ptr = s.sharedRealm.getNativePtr();
        // Once a schema version of 3 is stored, construction again skips setup and leaves 3 in
        // place.
        OsObjectStore.nativeSetSchemaVersion(ptr, 3);
        dynamic();
        assertEquals(3, OsObjectStore.nativeGetSchemaVersion(ptr));
    }

    @Test
    public void schemaCacheResolvesTablesSchemasAndColumnKeys() {
        SchemaCache c = o.W(config).getSchema();
        // Table lookup accepts a name with or without the class_ prefix and returns the same
        // cached instance, also when reached from the model class or from its schema.
        assertSame(c.getTable("ChatRecord"), c.getTable("class_ChatRecord"));
        assertSame(c.getTable("ChatRecord"), c.getTableFor(ChatRecord.class));
        assertSame(c.getSchema(ChatRecord.class), c.getSchema(ChatRecord.class));
        assertSame(c.getTable("MediaInfo"), c.getSchema(MediaInfo.class).table);
        assertSame(ChatRecord.class, c.getColumnKey("ChatRecord").modelClass);
        // An unknown class name yields a RealmException with exactly this text.
        assertEquals("'X' doesn't exist in current schema.",
                assertThrows(RealmException.class, () -> c.getColumnKey("X")).getMessage());

        SchemaCache d = dynamic().getSchema();
        // A dynamic schema shares table objects with the typed one, but its column keys are unset
        // and any use of them throws.
        assertSame(c.getTable("ChatRecord"), d.getTable("ChatRecord"));
        assertEquals("Attempt to use column key before set.",
                assertThrows(IllegalStateException.class, () -> d.getColumnKey("ChatRecord")).getMessage());
    }
}
