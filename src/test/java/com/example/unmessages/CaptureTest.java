/*
 * Robolectric tests for turning posted notifications into stored chats and messages, plus the
 * static helpers that ChatScreensTest imports. post wraps a Notification in a
 * StatusBarNotification and hands it to a newly set up MessageListenerService. store reaches the
 * store through o.X and o.W. main writes AdStats before building MainScreen, and text idles the
 * main looper before it reads a row. The tests always post first, or post while a screen is open,
 * and then read the screens or the store that the service wrote.
 */
package com.example.unmessages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.ads.InterstitialAdManager;
import app.chat.*;
import app.counter.PreferenceHelper;
import app.data.ChatListHolder;
import app.model.*;
import app.model2.o;
import com.example.unmessages.Activities.MainScreen;
import com.example.unmessages.Activities.SingleChatActivity;
import com.lite.unseen.whatsdelete.noseen.unread.R;
import io.realm.RealmQuery;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Consumer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CaptureTest {
    /**
     * Package name that counts as WhatsApp in every test.
     */
    public static final String WA = "com.whatsapp";

    @Before
    public void reset() {
        InterstitialAdManager.instance = null;
        PreferenceHelper.instance.preferences = null;
    }

    /**
     * "c" is the notification channel id the builder needs. icon may be null, which means the
     * notification has no large icon.
     */
    public static void post(String pkg, String title, String text, long time, Bitmap icon) {
        post(pkg, new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setContentTitle(title).setContentText(text).setLargeIcon(icon), time);
    }

    /**
     * A new service is set up for every post. The package is passed as both package and op
     * package, with id 1, no tag and zeros for uid, pid and score. time is the post time the app
     * stores with the message.
     */
    static void post(String pkg, Notification.Builder n, long time) {
        Robolectric.setupService(MessageListenerService.class).onNotificationPosted(
                new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, n.build(), Process.myUserHandle(), time));
    }

    /**
     * Calls o.X with the application, then o.W with a new ChatListHolder's configuration. Tests
     * and screens reach the same data this way.
     */
    public static o store() {
        o.X(RuntimeEnvironment.getApplication());
        return o.W(new ChatListHolder().getConfiguration());
    }

    // MainScreen with the apps chosen through AdStats
    public static MainScreen main(Consumer<AdStats> choose) {
        o realm = store();
        realm.O();
        // The consumer edits the AdStats object from realm.U between realm.O and realm.N, before
        // MainScreen exists, so the screen sees the chosen values during setup.
        choose.accept(realm.U(AdStats.class));
        realm.N();
        return Robolectric.buildActivity(MainScreen.class).setup().get();
    }

    public static String text(RecyclerView list, int row, int id) {
        // Idling first lets pending posts and adapter updates lay out. row is a child index, so
        // only rows that are laid out can be read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void whatsAppMessageShowsAsChatAndMessage() {
        long t = 1700000000000L;
        post(WA, "Ann", "hi", t, null);
        RecyclerView chats = main(s -> s.setAdLimit(10)).findViewById(R.id.recyclerView_MainWhatsApp);
        assertEquals("Ann", text(chats, 0, R.id.txtView_MainTitle));
        assertEquals("1", text(chats, 0, R.id.txtView_MainCounter));
        RecyclerView list = Robolectric.buildActivity(SingleChatActivity.class, new android.content.Intent()
                .putExtra("AppName", WA).putExtra("Title", "Ann")).setup().get().recyclerView;
        // The expected time and date are formatted in the default time zone, as the row should be,
        // so the test passes in any zone.
        Date d = new Date(t);
        assertEquals(Arrays.asList("Ann", "hi", new SimpleDateFormat("HH:mm").format(d), new SimpleDateFormat("dd/MM/yyyy").format(d)),
                Arrays.asList(text(list, 0, R.id.txtView_Title), text(list, 0, R.id.txtView_Messages),
                        text(list, 0, R.id.txtView_MessageTime), text(list, 0, R.id.txtView_MessageDate)));
    }

    @Test
    public void secondMessageRaisesCountAndMovesChatToTop() {
        post(WA, "Ann", "1", 1000, null);
        post(WA, "Bob", "2", 2000, null);
        RecyclerView chats = main(s -> s.setAdLimit(10)).findViewById(R.id.recyclerView_MainWhatsApp);
        // Bob is on top because his message at 2000 is newer than Ann's at 1000. Ann's third
        // message at 3000 moves her back to the top and raises her counter to 2.
        assertEquals("Bob", text(chats, 0, R.id.txtView_MainTitle));
        post(WA, "Ann", "3", 3000, null);
        assertEquals("Ann", text(chats, 0, R.id.txtView_MainTitle));
        assertEquals("2", text(chats, 0, R.id.txtView_MainCounter));
        assertEquals("Bob", text(chats, 1, R.id.txtView_MainTitle));
    }

    @Test
    public void otherAppsLandInTheirOwnLists() {
        String[] apps = {"com.skype.raider", "com.facebook.orca", "com.viber.voip", "com.instagram.android", "com.imo.android.imoim"};
        Fragment[] pages = {new SkypeFragment(), new MessengerFragment(), new ViberChatFragment(), new InstagramFragment(), new ImoFragment()};
        int[] ids = {R.id.recyclerView_MainSkype, R.id.recyclerView_Messenger, R.id.recyclerView_MainViber, R.id.recyclerView_MainInsta, R.id.recyclerView_MainImo};
        // The package name is used as the title, so each list's row shows which app it came from.
        for (String app : apps) post(app, app, "hi", 1, null);
        MainScreen m = Robolectric.buildActivity(MainScreen.class).setup().get();
        for (int i = 0; i < 5; i++) {
            // commitNow attaches the page's view right away, so findViewById can find its list.
            m.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, pages[i]).commitNow();
            RecyclerView list = m.findViewById(ids[i]);
            assertEquals(apps[i], text(list, 0, R.id.txtView_MainTitle));
            // A single row means no other app's chat leaked into this list.
            assertEquals(1, list.getChildCount());
        }
    }

    @Test
    public void otherPackagesMissingTitleOrTextAndGroupSummariesWriteNothing() {
        // Four cases that must store nothing: an unknown package, no title, no text, and a
        // WhatsApp group summary.
        post("com.example.other", "Ann", "hi", 1, null);
        post(WA, null, "hi", 1, null);
        post(WA, "Ann", null, 1, null);
        post(WA, new Notification.Builder(RuntimeEnvironment.getApplication(), "c").setContentTitle("WhatsApp")
                .setContentText("3 messages from 2 chats").setGroup("g").setGroupSummary(true), 1);
        o realm = store();
        assertNull(new RealmQuery<>(realm, ChatRecord.class).d());
        assertNull(new RealmQuery<>(realm, MediaInfo.class).d());
    }

    @Test
    public void largeIconIsStoredAsPngAndKeptWhenNextHasNone() {
        // A small 3x2 bitmap is enough to check how the icon is encoded.
        post(WA, "Ann", "hi", 1, Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888));
        post(WA, "Ann", "yo", 2, null);
        o realm = store();
        byte[] data = new RealmQuery<>(realm, ChatRecord.class).d().getData();
        List<MediaInfo> messages = new RealmQuery<>(realm, MediaInfo.class).find();
        // A PNG file's signature spells "PNG" in bytes 1 to 3, which shows the chat data holds a
        // PNG-encoded icon.
        assertEquals("PNG", new String(data, 1, 3));
        // The first message keeps the same bytes as its thumbnail; the second, posted without an
        // icon, has none, yet the chat data from the first post remains.
        assertArrayEquals(data, messages.get(0).getThumbnail());
        assertNull(messages.get(1).getThumbnail());
    }

    @Test
    public void rowWithoutAvatarShowsThePlaceholderNotTheRowsLastPicture() {
        post(WA, "Ann", "hi", 1, Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888));
        post(WA, "Ann", "yo", 2, null);
        post(WA, "Bob", "yo", 3, null);
        int grey = RuntimeEnvironment.getApplication().getColor(R.color.avatar_placeholder);
        RecyclerView chats = main(s -> s.setAdLimit(10)).findViewById(R.id.recyclerView_MainWhatsApp);
        RecyclerView list = Robolectric.buildActivity(SingleChatActivity.class, new android.content.Intent()
                .putExtra("AppName", WA).putExtra("Title", "Ann")).setup().get().recyclerView;
        // One row is bound to Ann's chat or first message, which have her picture, then to Bob's
        // chat or Ann's second message, which have none.
        for (RecyclerView rv : new RecyclerView[] {chats, list}) {
            // In the chat list, Bob (time 3) is row 0 and Ann is row 1 with her picture; in Ann's
            // chat, row 0 ("hi") has the picture. So the pictured row is 1 for chats and 0 for
            // list.
            int pictured = rv == chats ? 1 : 0;
            RecyclerView.Adapter a = rv.getAdapter();
            // One holder is created by hand and bound twice, like a recycled row. The second bind
            // must clear the first picture instead of leaving it.
            RecyclerView.ViewHolder row = a.createViewHolder(rv, 0);
            ImageView avatar = row.itemView.findViewById(rv == chats ? R.id.imgView_MainAvatar : R.id.imgView_Avatar);
            a.bindViewHolder(row, pictured);
            assertTrue(avatar.getDrawable() instanceof BitmapDrawable);
            a.bindViewHolder(row, 1 - pictured);
            // A row without an avatar must show a ColorDrawable in the avatar_placeholder colour.
            assertEquals(grey, ((ColorDrawable) avatar.getDrawable()).getColor());
        }
    }
}
