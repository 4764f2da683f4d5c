/*
 * Tests the WhatsApp media browser end to end: files are created under Robolectric's external
 * storage, WaMediaTabActivity is opened with its four pages for images, videos, audio and voice
 * notes, and each page's list, taps, sharing and deletion through FullImageViewActivity are
 * checked. setUp runs AsyncTasks inline so folder scans finish before assertions, registers
 * Picasso's provider, clears FileProvider's root cache and grants storage permissions. The tabs
 * field keeps the activity controller so tests can pause and resume the screen to trigger rescans,
 * and page selects a tab before looking up its fragment.
 */
package app.ui.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import app.ads.InterstitialAdManager;
import app.counter.PreferenceHelper;
import app.media.adapter.AudioAdapter;
import app.media.adapter.ImageAdapter;
import app.media.adapter.VideoThumbnailAdapter;
import com.example.unmessages.Activities.FullImageViewActivity;
import com.example.unmessages.Activities.WaMediaTabActivity;
import com.example.unmessages.TouchImageView;
import com.lite.unseen.whatsdelete.noseen.unread.R;
import com.squareup.picasso.PicassoProvider;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * Folders, relative to external storage, that the pages are expected to scan, plus AUTH, the
     * FileProvider authority that every shared or opened URI must carry.
     */
    static final String IMG = "/WhatsApp/Media/WhatsApp Images/", VID = "/WhatsApp/Media/Whatsapp video/",
            AUD = "/WhatsApp/Media/WhatsApp Audio", VOI = "/WhatsApp/Media/WhatsApp Voice Notes",
            ALT = "/Android/media/com.whatsapp", AUTH = "com.lite.unseen.whatsdelete.noseen.unread.provider";
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<WaMediaTabActivity> tabs;

    @Before
    public void setUp() throws Exception {
        InterstitialAdManager.instance = null;
        PreferenceHelper.instance.preferences = null;
        // Runs every AsyncTask at once on the calling thread, so scans have finished by the next
        // assertion; one test swaps this for a queue.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers Picasso's provider under the app's authority so Picasso can pick up a context
        // under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lite.unseen.whatsdelete.noseen.unread.com.squareup.picasso");
        // FileProvider caches its roots statically; each test has a new external storage dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // Reflection reaches the private static map, which must be cleared before any URI is
        // built.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // With both storage permissions granted the tab screen does not ask; one test denies them
        // again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Creates an empty file under external storage, making its parent folders, and sets its
     * modified time to time × 100000 ms, so time 3 gives 300000 ms and counts as newer than time
     * 2. A name containing slashes lands in a subfolder.
     */
    static File put(String dir, String name, long time) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory() + dir, name);
        f.getParentFile().mkdirs();
        f.createNewFile();
        f.setLastModified(time * 100000);
        return f;
    }

    static void idle() {
        // Runs all UI-thread tasks, including delayed ones, so posted adapter updates and ad
        // callbacks settle.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    WaMediaTabActivity tabs() {
        tabs = Robolectric.buildActivity(WaMediaTabActivity.class).setup();
        idle();
        return tabs.get();
    }

    /**
     * Selects tab i and finds its fragment by the tag a FragmentPagerAdapter gives page i of the
     * view pager; the result is null if that page was never created.
     */
    Object page(int i) {
        tabs.get().tabLayout.getTabAt(i).select();
        idle();
        return tabs.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.waViewpager + ":" + i);
    }

    /**
     * Reads the file names in the adapter's own order, picking the backing list by adapter type;
     * any other adapter is cast as AudioAdapter.
     */
    static String names(RecyclerView rv) {
        RecyclerView.Adapter<?> a = rv.getAdapter();
        List<String> out = new ArrayList<>();
        for (File f : a instanceof ImageAdapter ? ((ImageAdapter) a).files
                : a instanceof VideoThumbnailAdapter ? ((VideoThumbnailAdapter) a).videos : ((AudioAdapter) a).files)
            out.add(f.getName());
        return out.toString();
    }

    Intent next() {
        return shadowOf(tabs.get()).getNextStartedActivity();
    }

    // Taps item 1 twice: the first tap opens directly, the second goes through the interstitial path.
    Intent tapOpens(RecyclerView rv, String saved) {
        Intent i = null;
        for (int k = 0; k < 2; k++) {
            // Item 1 is the second-newest file; each tap must open the viewer with that position
            // in the path extra and the tab's name in saved.
            rv.getChildAt(1).performClick();
            idle();
            i = next();
            assertEquals(FullImageViewActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(1, i.getIntExtra("path", -1));
            assertEquals(saved, i.getStringExtra("saved"));
        }
        return i;
    }

    /**
     * Builds the viewer from the captured intent and idles so its file load and pager setup
     * complete.
     */
    static FullImageViewActivity viewer(Intent i) {
        FullImageViewActivity v = Robolectric.buildActivity(FullImageViewActivity.class, i).setup().get();
        idle();
        return v;
    }

    /**
     * A share must be a chooser wrapping ACTION_SEND with the given MIME type and a content URI
     * under AUTH whose path ends with the file name.
     */
    static void shares(Intent chooser, String type, String name) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        Uri u = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", u.getScheme());
        assertEquals(AUTH, u.getAuthority());
        assertTrue(u.getPath(), u.getPath().endsWith(name));
    }

    @Test
    public void eachTabListsItsFilesNewestFirst() throws Exception {
        // Images keep jpg, png and gif and drop txt; v3.MP4 is left out, so upper-case MP4 is not
        // matched; the audio page keeps mp3 and opus but not ogg; voice notes keep opus, ogg and
        // m4a, drop mp3, and include a file one folder down, placed by time 2.
        put(IMG, "a.jpg", 1); put(IMG, "b.png", 3); put(IMG, "c.gif", 2); put(IMG, "d.txt", 4);
        put(VID, "v1.mp4", 1); put(VID, "v2.mp4", 2); put(VID, "v3.MP4", 3);
        put(AUD, "a1.opus", 1); put(AUD, "a2.mp3", 2); put(AUD, "a3.ogg", 3);
        put(VOI, "n1.opus", 1); put(VOI, "n2.ogg", 3); put(VOI, "/202401/n3.m4a", 2).getParentFile().setLastModified(200000); put(VOI, "n4.mp3", 4);
        assertNull(shadowOf(tabs()).getLastRequestedPermission());
        assertEquals("[b.png, c.gif, a.jpg]", names(((ImageFragment) page(0)).recyclerView));
        assertEquals("[v2.mp4, v1.mp4]", names(((VideoListFragment) page(1)).recyclerView));
        assertEquals("[a2.mp3, a1.opus]", names(((AudioFragment) page(2)).recyclerView));
        assertEquals("[n2.ogg, n3.m4a, n1.opus]", names(((AudioListFragment) page(3)).recyclerView));
    }

    @Test
    public void emptyFolderShowsListEmptyAndImagesFallBackToAndroidMedia() throws Exception {
        // The WhatsApp image folder does not exist, so images come from the Android/media copy of
        // that path; the video folder holds only a txt file and the audio folders are absent.
        put(ALT + IMG, "f.jpg", 1);
        put(VID, "x.txt", 1);
        tabs();
        ImageFragment images = (ImageFragment) page(0);
        assertEquals("[f.jpg]", names(images.recyclerView));
        assertEquals(View.GONE, images.emptyView.getVisibility());
        for (int p = 1; p < 4; p++) {
            View root = ((androidx.fragment.app.Fragment) page(p)).getView();
            assertEquals(View.VISIBLE, root.findViewById(R.id.list_empty).getVisibility());
            // Empty pages show list_empty and have no adapter; the audio pages reuse the
            // recyclerViewImage id.
            assertNull(((RecyclerView) root.findViewById(p == 1 ? R.id.recyclerViewVideo : R.id.recyclerViewImage)).getAdapter());
        }
    }

    @Test
    public void withoutStoragePermissionTheScreenAsksForBoth() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Denied storage access makes the screen request permission with code 200.
        assertEquals(200, shadowOf(tabs()).getLastRequestedPermission().requestCode);
    }

    @Test
    public void imageTapOpensViewerWhoseDeleteRefreshesTheGridOnReturn() throws Exception {
        put(IMG, "a.jpg", 1); File b = put(IMG, "b.jpg", 2); put(IMG, "c.jpg", 3);
        tabs();
        // Newest first puts b.jpg at item 1, and the viewer opens on that page.
        FullImageViewActivity v = viewer(tapOpens(((ImageFragment) page(0)).recyclerView, "whatsapp"));
        assertEquals(1, v.viewPager.getCurrentItem());
        v.deleteButton.performClick();
        // Delete only asks for confirmation; the file stays until the positive button is clicked.
        assertTrue(b.exists());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(b.exists());
        assertEquals(2, v.viewPager.getAdapter().getCount());
        v.onBackPressed();
        // Back reports result 1011, yet the grid keeps b.jpg until the tab activity is paused and
        // resumed.
        assertEquals(1011, shadowOf(v).getResultCode());
        assertEquals("[c.jpg, b.jpg, a.jpg]", names(((ImageFragment) page(0)).recyclerView));
        tabs.pause().resume();
        idle();
        assertEquals("[c.jpg, a.jpg]", names(((ImageFragment) page(0)).recyclerView));
    }

    @Test
    public void videoTapOpensViewerOnThatVideoAndSharesItAsVideo() throws Exception {
        put(VID, "v1.mp4", 1); put(VID, "v2.mp4", 2);
        tabs();
        // v2 is newer, so item 1 is v1.mp4 in both the grid and the viewer.
        FullImageViewActivity v = viewer(tapOpens(((VideoListFragment) page(1)).recyclerView, "videos"));
        assertEquals(1, v.viewPager.getCurrentItem());
        assertEquals("v1.mp4", v.videoAdapter.files.get(1).getName());
        v.shareButton.performClick();
        shares(shadowOf(v).getNextStartedActivity(), "video/*", "v1.mp4");
        // Tapping the placeholder opens the video in an external player as video/mp4, with read
        // permission granted on the URI.
        v.findViewById(R.id.placeholder).performClick();
        Intent play = shadowOf(v).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        assertEquals(AUTH, play.getData().getAuthority());
        assertTrue(play.getData().getPath().endsWith("v1.mp4"));
        assertNotEquals(0, play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void deletingTheOnlyImageOrVideoInTheViewerEmptiesItsGridOnReturn() throws Exception {
        File[] files = {put(IMG, "a.jpg", 1), put(VID, "v.mp4", 1)};
        tabs();
        for (int p = 0; p < 2; p++) {
            View root = ((androidx.fragment.app.Fragment) page(p)).getView();
            RecyclerView rv = root.findViewById(p == 0 ? R.id.recyclerViewImage : R.id.recyclerViewVideo);
            // Item 0 is the only file; deleting it in the viewer removes the file and finishes the
            // viewer.
            rv.getChildAt(0).performClick();
            idle();
            FullImageViewActivity v = viewer(next());
            v.deleteButton.performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(files[p].exists());
            assertTrue(v.isFinishing());
            tabs.pause().resume();
            idle();
            assertEquals(0, rv.getChildCount());
            assertEquals(View.VISIBLE, root.findViewById(R.id.list_empty).getVisibility());
            put(p == 0 ? IMG : VID, p == 0 ? "b.jpg" : "w.mp4", 2);
            // The test sets that tab's refresh flag before resuming, then expects the new file
            // listed and the empty view hidden.
            PreferenceHelper.instance.putBoolean2(app.getString(p == 0 ? R.string.img_refresh_pref : R.string.vid_refresh_pref), true, app);
            tabs.pause().resume();
            idle();
            assertEquals(1, rv.getChildCount());
            assertEquals(View.GONE, root.findViewById(R.id.list_empty).getVisibility());
        }
    }

    @Test
    public void viewerWaitsForItsFilesThenMovesHidesAtEndsAndSharesCurrentImage() throws Exception {
        put(IMG, "a.jpg", 1); put(IMG, "b.jpg", 2); put(IMG, "c.jpg", 3);
        List<Runnable> loads = new ArrayList<>();
        // Queues AsyncTasks instead of running them, so the viewer starts with no files loaded.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        FullImageViewActivity v = viewer(new Intent(app, FullImageViewActivity.class).putExtra("path", 1).putExtra("saved", "whatsapp"));
        v.deleteButton.performClick();
        v.shareButton.performClick();
        // Before the load runs, delete and share do nothing: no dialog appears and no activity is
        // started.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(v).getNextStartedActivity());
        loads.forEach(Runnable::run);
        idle();
        // From item 1, back moves to 0 and hides itself on the first page.
        v.backButton.performClick();
        assertEquals(0, v.viewPager.getCurrentItem());
        assertEquals(View.GONE, v.backButton.getVisibility());
        v.forwardButton.performClick();
        v.forwardButton.performClick();
        assertEquals(2, v.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, v.backButton.getVisibility());
        // On the last page forward is INVISIBLE rather than GONE, and share sends that page's
        // file, a.jpg, the oldest one.
        assertEquals(View.INVISIBLE, v.forwardButton.getVisibility());
        v.shareButton.performClick();
        shares(shadowOf(v).getNextStartedActivity(), "image/*", "a.jpg");
    }

    @Test
    public void audioRowsOpenInAPlayerAndShareButtonShares() throws Exception {
        put(AUD, "a.mp3", 1); put(VOI, "n.ogg", 1);
        tabs();
        for (String n : new String[] {"n.ogg", "a.mp3"}) {
            RecyclerView rv = n.equals("a.mp3") ? ((AudioFragment) page(2)).recyclerView : ((AudioListFragment) page(3)).recyclerView;
            rv.getChildAt(0).performClick();
            Intent i = next();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals("audio/*", i.getType());
            assertEquals(AUTH, i.getData().getAuthority());
            assertTrue(i.getData().getPath().endsWith(n));
            assertNotEquals(0, i.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        ((AudioFragment) page(2)).recyclerView.getChildAt(0).findViewById(R.id.btnShare).performClick();
        shares(next(), "audio/*", "a.mp3");
    }

    @Test
    public void touchImageViewFromPageLayoutZoomsOnPinch() {
        TouchImageView t = LayoutInflater.from(app).inflate(R.layout.layout_fullscreen_image, null).findViewById(R.id.imgDisplay);
        t.setImageBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        t.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        t.layout(0, 0, 100, 100);
        // A 10×10 bitmap in a 100×100 view is fitted at scale 10.
        assertEquals(10f, scaleX(t), 0.01f);
        long now = SystemClock.uptimeMillis();
        // Pinch gesture: one finger goes down at 300, then two fingers at 200 and 400, then they
        // move to 100/500 and 0/600, so the span between them triples; the test expects the scale
        // to reach 15.
        t.onTouchEvent(ev(now, MotionEvent.ACTION_DOWN, 0, 300, 300));
        t.onTouchEvent(ev(now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 200, 400));
        t.onTouchEvent(ev(now + 10, MotionEvent.ACTION_MOVE, 2, 100, 500));
        t.onTouchEvent(ev(now + 20, MotionEvent.ACTION_MOVE, 2, 0, 600));
        assertEquals(15f, scaleX(t), 0.01f);
    }

    static float scaleX(TouchImageView t) {
        float[] m = new float[9];
        t.getImageMatrix().getValues(m);
        return m[Matrix.MSCALE_X];
    }

    /**
     * Builds a touch event with max(1, pointers) pointers whose ids equal their indices; pointer 0
     * sits at (a, a) and the rest at (b, b). For a secondary down, the caller shifts the pointer
     * index into the action.
     */
    static MotionEvent ev(long time, int action, int pointers, float a, float b) {
        int n = Math.max(1, pointers);
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int k = 0; k < n; k++) {
            pp[k] = new MotionEvent.PointerProperties();
            pp[k].id = k;
            pc[k] = new MotionEvent.PointerCoords();
            pc[k].x = pc[k].y = k == 0 ? a : b;
        }
        return MotionEvent.obtain(time, time, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
