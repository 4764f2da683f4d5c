/*
 * Finds WhatsApp audio files on shared storage, lists them, and opens a tapped one in an external
 * player. onCreateView starts an AsyncTask that shows the progress bar and walks the audio folder
 * tree on a background thread. It tries a second folder when the first yields nothing, then on the
 * main thread shows the list or the empty label. The results sit in audioFiles, which
 * AudioItemClickListener indexes by row position.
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

import androidx.fragment.app.Fragment;

import app.FileComparators;
import app.media.adapter.AudioAdapter;
import app.util.StringHelper;

import com.lite.unseen.whatsdelete.noseen.unread.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AudioFragment extends Fragment {

    public RecyclerView recyclerView;
    public AudioAdapter adapter;
    public ProgressBar progressBar;
    public TextView emptyView;
    public static final int INITIAL_INDEX = 0;
    /**
     * The adapter receives this same list object, so a row position indexes this list in the click
     * listener.
     */
    public ArrayList<File> audioFiles = new ArrayList<>();


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_audio, container, false);
        recyclerView = root.findViewById(R.id.recyclerViewImage);
        emptyView = root.findViewById(R.id.list_empty);
        progressBar = root.findViewById(R.id.pb);

        new AudioLoadTask().execute();



        return root;


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Walks the tree depth first in FILE_SORT_ORDER, so each subfolder's results appear where that
     * folder sorts among its siblings. Only names ending in ".opus" or ".mp3" are kept, and the
     * match is case-sensitive, so "A.MP3" is skipped.
     */
    public final List<File> findAudioFiles(File from) {

        // When the folder is missing or cannot be listed, listFiles returns null and an empty list
        // comes back.
        List<File> audioFiles = new ArrayList<>();

        // Search for audio files in the current directory
        if (from.listFiles() != null) {
            File[] files = from.listFiles();
            Arrays.sort(files, FileComparators.FILE_SORT_ORDER);
            for (File file : files) {
                if (file.isDirectory()) {
                    // Recursively search for audio files in the subdirectory
                    audioFiles.addAll(findAudioFiles(file));
                } else {
                    // Check if the current file is an audio file
                    if ((file.getName().endsWith(".opus") ||
                            file.getName().endsWith(".mp3"))
                            && !audioFiles.contains(file)) {
                        audioFiles.add(file); // Add the audio file to the list
                    }
                }
            }
        }

        return audioFiles;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class AudioLoadTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            File audioDirectory = new File(StringHelper.appendStorageDirAndString(new StringBuilder(),"/WhatsApp/Media/WhatsApp Audio"));
            audioFiles = (ArrayList<File>) findAudioFiles(audioDirectory);


            // The second path under Android/media is searched only when the first gives no audio;
            // if both are empty, the list stays empty.
            if (audioFiles.size()<1) {
                audioDirectory = new File(StringHelper.appendStorageDirAndString(new StringBuilder(),"/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Audio"));
                audioFiles = (ArrayList<File>) findAudioFiles(audioDirectory);
            }

            // No result is passed on; onPostExecute reads audioFiles instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            // This one-column grid replaces the linear manager set just above once the adapter is
            // chosen.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
            adapter = new AudioAdapter(audioFiles, getContext());

            // With zero files no adapter is attached and the empty label shows, but the click
            // listener is still set on the new adapter.
            if (adapter.getItemCount() != (INITIAL_INDEX)) {
                recyclerView.setAdapter(adapter);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }

            recyclerView.setLayoutManager(gridLayoutManager);
            adapter.listener = new AudioItemClickListener(AudioFragment.this);

            progressBar.setVisibility(View.GONE);
        }
    }




}
