/*
 * Shows WhatsApp voice note files found on shared storage in a list. Creating the view starts an
 * AsyncTask that fills audioFiles on a background thread from one of two folders. It then builds
 * the adapter on the main thread, either attaching it or showing the empty view, and wires
 * AudioClickListener so taps open the file.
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
import app.media.adapter.AudioAdapter;
import app.util.StringHelper;

import androidx.fragment.app.Fragment;

import com.lite.unseen.whatsdelete.noseen.unread.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists .opus, .ogg and .m4a files in a single column. onResume here only calls super and checks no
 * reload flag, unlike the video list.
 */
public class AudioListFragment extends Fragment {
    public AudioAdapter adapter;
    /**
     * Replaced as a whole by the background task; AudioClickListener reads it by position, so it
     * must stay the list the adapter holds.
     */
    public ArrayList<File> audioFiles = new ArrayList<>();
    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    public static final int DEFAULT_OFFSET = 0;
    public TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_audio, container, false);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewImage);
        this.emptyView = (TextView) rootView.findViewById(R.id.list_empty);
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.pb);
        // A new load runs each time the view is created; onPreExecute shows the spinner on the
        // main thread before the scan starts.
        new AudioLoadTask().execute(new String[0]);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class AudioLoadTask extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            AudioListFragment.this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... strings) {
            AudioListFragment fragment = AudioListFragment.this;
            File file = new File(StringHelper.appendStorageDirAndString(new StringBuilder(), "/WhatsApp/Media/WhatsApp Voice Notes"));
            int i = AudioListFragment.DEFAULT_OFFSET;
            // The cast holds because listAudioFiles always builds an ArrayList.
            fragment.audioFiles = (ArrayList) fragment.listAudioFiles(file);
            // When the first folder gives no files, the Android/media location is scanned instead;
            // its result replaces the empty list even if it is empty too.
            if (AudioListFragment.this.audioFiles.size() < 1) {
                AudioListFragment fragment2 = AudioListFragment.this;
                fragment2.audioFiles = (ArrayList) fragment2.listAudioFiles(new File(StringHelper.appendStorageDirAndString(new StringBuilder(), "/Android/media/com.whatsApp/WhatsApp/Media/WhatsApp Voice Notes")));
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            AudioListFragment.this.recyclerView.setVisibility(View.VISIBLE);
            AudioListFragment.this.recyclerView.setLayoutManager(new LinearLayoutManager(AudioListFragment.this.getActivity()));
            // A one-column grid, which later replaces the LinearLayoutManager set just above.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(AudioListFragment.this.getActivity(), 1);
            RecyclerView listView = AudioListFragment.this.recyclerView;
            AudioListFragment audioListFragment = AudioListFragment.this;
            audioListFragment.adapter = new AudioAdapter(audioListFragment.audioFiles, audioListFragment.getContext());
            // On an empty result, the adapter is not attached and the empty text appears; the
            // listener below is still set on the detached adapter.
            if (AudioListFragment.this.adapter.getItemCount() != 0) {
                AudioListFragment.this.recyclerView.setAdapter(AudioListFragment.this.adapter);
            } else {
                AudioListFragment.this.emptyView.setVisibility(View.VISIBLE);
            }
            // This layout manager replaces the one set at the start of this method, so the list
            // ends up as a single-column grid.
            listView.setLayoutManager(gridLayoutManager);
            AudioListFragment.this.adapter.listener = new AudioClickListener(AudioListFragment.this);
            AudioListFragment.this.progressBar.setVisibility(View.GONE);
        }
    }

    // Collects voice note files, descending into subfolders
    public final List<File> listAudioFiles(File parentDir) {
        ArrayList arrayList = new ArrayList();
        // listFiles returns null for a missing or unreadable folder, and that yields an empty
        // list.
        if (parentDir.listFiles() != null) {
            File[] files = parentDir.listFiles();
            Arrays.sort(files, FileComparators.FILE_SORT_ORDER);
            for (File file : files) {
                if (file.isDirectory()) {
                    arrayList.addAll(listAudioFiles(file));
                }
                // The contains check skips a File already collected, at the cost of a linear scan
                // for each candidate.
                if ((file.getName().endsWith(".opus") || file.getName().endsWith(".ogg") || file.getName().endsWith(".m4a")) && !arrayList.contains(file)) {
                    arrayList.add(file);
                }
            }
        }
        return arrayList;
    }

}
