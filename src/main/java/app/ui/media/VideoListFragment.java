/*
 * Shows WhatsApp videos from shared storage in a two-column grid. VideoLoadTask lists the .mp4
 * files on a background thread, trying a second folder when the first gives none, and then
 * attaches a VideoThumbnailAdapter or shows the empty text on the main thread. Besides the load
 * started when the view is created, onResume reloads once whenever the vid_refresh_pref flag in
 * PreferenceHelper is true, clearing the flag first.
 */
package app.ui.media;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.FileComparators;
import app.media.adapter.VideoThumbnailAdapter;
import app.counter.PreferenceHelper;
import app.util.StringHelper;

import androidx.fragment.app.Fragment;

import com.lite.unseen.whatsdelete.noseen.unread.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class VideoListFragment extends Fragment {
        public RecyclerView recyclerView;
        public TextView emptyView;
        /**
         * Replaced as a whole by each load; the adapter is rebuilt from it every time.
         */
        public ArrayList<File> videoFiles = new ArrayList<>();
        public VideoThumbnailAdapter adapter;
        public ProgressBar progressBar;

        public class VideoLoadTask extends AsyncTask<String, String, String> {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public String doInBackground(String... strings) {
                // The folder path is the storage root plus a relative path built through
                // StringHelper.
                videoFiles = listVideoFiles(VideoListFragment.this, new File(StringHelper.appendStorageDirAndString(new StringBuilder(), "/WhatsApp/Media/Whatsapp video/")));

                // Fall back to the Android/media location when the first folder holds no videos
                if (videoFiles.size() < 1) {
                    videoFiles = listVideoFiles(VideoListFragment.this, new File(StringHelper.appendStorageDirAndString(new StringBuilder(), "/Android/media/com.whatsapp/WhatsApp/Media/Whatsapp video/")));
                }
                return null;
            }

            @Override
            public void onPostExecute(String s) {
                super.onPostExecute(s);

                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                adapter = new VideoThumbnailAdapter(videoFiles, getContext());
                // Both branches set the adapter and the empty view, so a reload can switch from an
                // empty list to a filled one and back without stale state.
                if (adapter.getItemCount() != 0) {
                    recyclerView.setAdapter(adapter);
                    emptyView.setVisibility(View.GONE);
                } else {
                    // Clearing the adapter removes items left from a previous load when the new
                    // scan finds nothing.
                    recyclerView.setAdapter(null);
                    emptyView.setVisibility(View.VISIBLE);
                }
                // Replaces the LinearLayoutManager set above, so the list ends as a grid of two
                // columns.
                recyclerView.setLayoutManager(gridLayoutManager);
                // The listener is set even when the adapter was not attached because it has no
                // items.
                adapter.listener = new VideoAdapterListener(VideoListFragment.this);
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_video, container, false);
            recyclerView = (rootView.findViewById(R.id.recyclerViewVideo));
            emptyView = rootView.findViewById(R.id.list_empty);
            progressBar = rootView.findViewById(R.id.pb);

            new VideoLoadTask().execute();
            return rootView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onResume() {
            super.onResume();
            // The flag defaults to false, so without a stored true value resuming does not reload.
            boolean isRefresh = PreferenceHelper.instance.getBoolean(getString(R.string.vid_refresh_pref), false, getContext());

            if (isRefresh) {
                // The flag is cleared before the reload starts, so one stored true value causes
                // exactly one extra load.
                PreferenceHelper.instance.putBoolean2(getString(R.string.vid_refresh_pref), false, getContext());
                new VideoLoadTask().execute();
            }
        }

        /**
         * Returns the .mp4 files directly inside parentDir, in FileComparators.FILE_SORT_ORDER order.
         * Subfolders are not searched. A missing or unreadable folder makes listFiles return null
         * and gives an empty list.
         */
        public static ArrayList listVideoFiles(VideoListFragment videoListFragment, File parentDir) {
            // This null check is the only use of the fragment argument; passing null throws
            // NullPointerException.
            Objects.requireNonNull(videoListFragment);
            ArrayList<File> inFiles = new ArrayList<>();
            File[] files = parentDir.listFiles();
            if (files != null) {
                File[] files2 = parentDir.listFiles();
                Arrays.sort(files2, FileComparators.FILE_SORT_ORDER);
                for (File file : files2) {
                    // Matching is case-sensitive, so a name ending in ".MP4" is not listed.
                    if (file.getName().endsWith(".mp4") && !inFiles.contains(file)) {
                        inFiles.add(file);
                    }
                }
            }
            return inFiles;
        }
    }
