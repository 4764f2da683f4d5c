/*
 * Shows saved WhatsApp images or videos full screen in a swipeable pager, with back, forward,
 * delete and share buttons and a banner ad. onCreate reads the media type and start index from the
 * intent, then starts MediaLoadTask, which scans a folder on external storage in the background.
 * Back on the main thread, the task builds an image or video adapter from that list and jumps to
 * the start index. The button handlers index mediaFiles by the pager's current item, so they
 * depend on the adapter being built from that same list. onBackPressed reports result 1011 when
 * the deleted flag is set.
 */
package com.example.unmessages.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import app.FileComparators;
import app.media.adapter.FullscreenImagePagerAdapter;
import app.media.adapter.VideoPagerAdapter;
import app.ui.listeners.DeleteImageClickListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.lite.unseen.whatsdelete.noseen.unread.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class FullImageViewActivity extends AppCompatActivity {

    /**
     * "whatsapp" selects images and "videos" selects videos. Any other value loads videos but sets
     * no adapter.
     */
    public String mediaType;
    /**
     * Page index applied only after the adapter is set in onPostExecute.
     */
    public int startPosition;
    public FullscreenImagePagerAdapter imageAdapter;
    public VideoPagerAdapter videoAdapter;
    public ViewPager viewPager;
    /**
     * Replaced wholesale by the background task. Pager position N maps to mediaFiles.get(N).
     */
    public ArrayList<File> mediaFiles = new ArrayList<>();
    public AdView adView;
    public ImageView backButton, forwardButton, deleteButton, shareButton;
    public boolean deleted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_image_view);

        // The "saved" extra holds the media type. The "path" extra holds the start index, which
        // defaults to 0.
        mediaType = getIntent().getStringExtra("saved");
        startPosition = getIntent().getIntExtra("path", 0);

        viewPager = findViewById(R.id.pager);

        // Started before the buttons are wired, so the handlers below may run before any adapter
        // exists and must check for it.
        MediaLoadTask task = new MediaLoadTask();
        task.execute();

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Hides the ad view on a failed load so it leaves no empty space.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                adView.setVisibility(View.GONE);
            }
        });

        backButton = findViewById(R.id.back);
        forwardButton = findViewById(R.id.forward);
        deleteButton = findViewById(R.id.delete);
        shareButton = findViewById(R.id.share);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps the index, so pressing back on page 0 stays on page 0.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);

            }
        });
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);

            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = viewPager.getCurrentItem();
                // Until the background load has set the pager's adapter there is no file to act on.
                if (viewPager.getAdapter() == null) {
                    return;
                }
                File file;
                // Both branches resolve the file shown on the current page.
                if (mediaType.equalsIgnoreCase("whatsapp")) {
                    file = new File(mediaFiles.get(pos).getAbsolutePath());
                } else {
                    file = new File(mediaFiles.get(pos).getAbsolutePath());
                }
                // The confirm dialog appears only if the file is still on disk. The listener
                // receives both the file and its page index.
                if (file.exists()) {
                    new android.app.AlertDialog.Builder(FullImageViewActivity.this)
                            .setMessage("Do you want to delete the selected file?")
                            .setPositiveButton("Yes", new DeleteImageClickListener(FullImageViewActivity.this, file, pos))
                            .setNegativeButton("No", null).show();
                }
            }

        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = viewPager.getCurrentItem();
                // Until the background load has set the pager's adapter there is no file to act on.
                if (viewPager.getAdapter() == null) {
                    return;
                }
                File file;
                Uri contentUri = null;
                if (mediaType.equalsIgnoreCase("whatsapp")) {
                    file = new File(mediaFiles.get(pos).getAbsolutePath());
                    // The authority string must match the FileProvider declared for the app, or
                    // getUriForFile throws IllegalArgumentException.
                    contentUri = FileProvider.getUriForFile(FullImageViewActivity.this, "com.lite.unseen.whatsdelete.noseen.unread.provider", file);

                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        startActivity(Intent.createChooser(share, "Share image using"));
                    } else {

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        startActivity(Intent.createChooser(shareIntent, "Share image using"));
                    }
                } else {
                    file = new File(mediaFiles.get(pos).getAbsolutePath());
                    contentUri = FileProvider.getUriForFile(FullImageViewActivity.this, "com.lite.unseen.whatsdelete.noseen.unread.provider", file);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/*");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        startActivity(Intent.createChooser(share, "Share video via"));
                    } else {

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        startActivity(Intent.createChooser(shareIntent, "Share video via"));
                    }
                }
            }
        });

        // Keeps the arrows in step with the page. The listener fires when the selected page
        // changes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 has no previous page, so the back arrow is removed from layout.
                if (i == 0) {
                    backButton.setVisibility(View.GONE);

                } else {
                    backButton.setVisibility(View.VISIBLE);

                }
                // With 5 files, pages 0 to 3 show forward; page 4 (count - 1) hides it.
                if (i < viewPager.getAdapter().getCount() - 1) {
                    forwardButton.setVisibility(View.VISIBLE);
                } else {
                    forwardButton.setVisibility(View.INVISIBLE);

                }


            }
        });
    }

    /**
     * Inner task holding the enclosing activity, whose fields it reads and writes.
     */
    @SuppressLint("StaticFieldLeak")
    public class MediaLoadTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... strings) {
            // Tries the legacy WhatsApp folder first. It falls back to the Android/media folder
            // only when the first yields no matching files.
            if (mediaType.equalsIgnoreCase("whatsapp")) {
                mediaFiles = loadImageFiles(FullImageViewActivity.this,
                        new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/WhatsApp Images/"));
                if (mediaFiles.size() >= 1) {
                    return null;
                }

                // Fall back to the folder under Android/media when the first one has no files
                mediaFiles = loadImageFiles(FullImageViewActivity.this, new File(Environment.getExternalStorageDirectory() +
                        "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/"));


            } else {
                // Same two-folder fallback for videos, using the "Whatsapp video" folder names.
                mediaFiles = loadVideoFiles(FullImageViewActivity.this,
                        new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/Whatsapp video/"));
                if (mediaFiles.size() >= 1) {
                    return null;
                }

                mediaFiles = loadVideoFiles(FullImageViewActivity.this, new File(Environment.getExternalStorageDirectory() + "/Android/media/com.whatsapp/WhatsApp/Media/Whatsapp video/"));


            }
            // The result string is unused; the task's output is the mediaFiles field.
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            // Runs on the main thread, so it can set the adapter on the pager.
            super.onPostExecute(s);
            if (mediaType.equalsIgnoreCase("whatsapp")) {
                imageAdapter = new FullscreenImagePagerAdapter
                        (FullImageViewActivity.this, mediaFiles);
                viewPager.setAdapter(imageAdapter);
            } else if (mediaType.equalsIgnoreCase("videos")) {

                videoAdapter = new VideoPagerAdapter(FullImageViewActivity.this, mediaFiles);
                viewPager.setAdapter(videoAdapter);
            }
            // An index past the end is clamped by ViewPager to the last page.
            viewPager.setCurrentItem(startPosition);
        }
    }

    @Override
    public void onBackPressed() {
        if (deleted) {
            // Result code 1011 is set only when deleted is true, before finishing sends the result.
            setResult(1011, new Intent());
        }
        // finishAfterTransition plays any return transition from API 21 on; older versions simply
        // finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    /**
     * Returns .jpg, .jpeg, .png and .gif files in FileComparators.FILE_SORT_ORDER order. The returned
     * list is empty when the folder is missing or unreadable, since listFiles() then returns null.
     * The suffix match is case-sensitive, so "A.JPG" is skipped.
     */
    public static ArrayList loadImageFiles(FullImageViewActivity activity, File imagesDir) {
        // Throws NullPointerException at once on a null activity.
        Objects.requireNonNull(activity);

        ArrayList<File> files = new ArrayList<>();

        if (imagesDir.listFiles() != null) {

            File[] allfiles = imagesDir.listFiles();

            // Sorting before filtering makes the result keep the comparator's order.
            Arrays.sort(allfiles, FileComparators.FILE_SORT_ORDER);

            for (File file : allfiles) {
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".png") || file.getName().endsWith(".gif")) {
                    if (!files.contains(file)) {
                        files.add(file);
                    }
                }
            }

        }

        return files;
    }

    /**
     * Returns only .mp4 files, sorted by FileComparators.FILE_SORT_ORDER. The match is
     * case-sensitive, so "clip.MP4" is skipped. The list is empty when listFiles() returns null
     * for a missing or unreadable folder.
     */
    public static ArrayList loadVideoFiles(FullImageViewActivity activity, File imagesDir) {
        // Throws NullPointerException at once on a null activity.
        Objects.requireNonNull(activity);

        ArrayList<File> files = new ArrayList<>();

        if (imagesDir.listFiles() != null) {

            File[] allfiles = imagesDir.listFiles();

            Arrays.sort(allfiles, FileComparators.FILE_SORT_ORDER);

            for (File file : allfiles) {
                // Only the exact lowercase suffix passes the filter.
                if (file.getName().endsWith(".mp4")) {
                    if (!files.contains(file)) {
                        files.add(file);
                    }
                }
            }

        }

        return files;

    }

}
