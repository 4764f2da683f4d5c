/*
 * Lists WhatsApp images from shared storage in a two-column grid. A background task scans one
 * folder and falls back to a second path when the first holds none. On the main thread it then
 * shows the grid or the empty label and attaches ImageGridListener. onResume reruns the scan when
 * a boolean preference requests a refresh, clearing the flag first.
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
import app.counter.PreferenceHelper;
import app.media.adapter.ImageAdapter;
import app.util.StringHelper;

import com.lite.unseen.whatsdelete.noseen.unread.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ImageFragment extends Fragment {

    public RecyclerView recyclerView;
    public ImageAdapter adapter;
    public ProgressBar progressBar;
    public TextView emptyView;



    /**
     * Replaced by each scan; the adapter receives this same list object.
     */
    public ArrayList<File> imageFiles = new ArrayList<>();

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_image, container, false);
        recyclerView = root.findViewById(R.id.recyclerViewImage);
        emptyView = root.findViewById(R.id.list_empty);
        progressBar = root.findViewById(R.id.pb);

        new ImageLoadTask().execute();
        return root;


    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the task starts, so later resumes do not rescan unless
        // something sets it again.
        if (PreferenceHelper.INSTANCE.getBoolean(getString(R.string.img_refresh_pref),false,getContext())) {
            PreferenceHelper.INSTANCE.putBoolean2(getString(R.string.img_refresh_pref),Boolean.FALSE,getContext());
            new ImageLoadTask().execute();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Unlike the audio search, this does not enter subfolders. Only files directly inside source
     * whose names end in ".jpg", ".gif" or ".png" are kept, matched case-sensitively, in
     * FILE_SORT_ORDER. A missing or unreadable folder yields an empty list.
     */
    public static ArrayList findImageFiles(ImageFragment imageFragment, File source) {

        ArrayList allImages = new ArrayList();

// Search for images in the given directory
        if (source.listFiles() != null) {
            File[] files = source.listFiles();
            Arrays.sort(files, FileComparators.FILE_SORT_ORDER);
            for (File file : files) {
                // Check if the current file is an image
                if ((file.getName().endsWith(".jpg") ||
                        file.getName().endsWith(".gif") ||
                        file.getName().endsWith(".png"))
                        && !allImages.contains(file)) {
                    allImages.add(file);
                }
            }
        }

// Return the list of image files found
        return allImages;

    }

    public class ImageLoadTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);


        }

        @Override
        protected String doInBackground(String... strings) {
            File waPath = new File(StringHelper.appendStorageDirAndString(new StringBuilder(),"/WhatsApp/Media/WhatsApp Images/"));
            // If the first folder has no images, the Android/media path is tried, and its result
            // replaces the first even when it is empty.
            imageFiles = findImageFiles(ImageFragment.this, waPath);

            if (imageFiles.size()<1) {
                waPath = new File(StringHelper.appendStorageDirAndString(new StringBuilder(),"/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/"));
                imageFiles = findImageFiles(ImageFragment.this, waPath);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            GridLayoutManager gridLayoutManager =
                    new GridLayoutManager(
                            getActivity(), 2);
            adapter = new ImageAdapter(imageFiles , getContext());

            // On a rescan, finding nothing detaches the old adapter and shows the empty label,
            // while a non-empty result hides that label again.
            if (adapter.getItemCount() != (0)) {
                recyclerView.setAdapter(adapter);
                emptyView.setVisibility(View.GONE);
            } else {
                recyclerView.setAdapter(null);
                emptyView.setVisibility(View.VISIBLE);
            }

            // The two-column grid replaces the linear manager set above.
            recyclerView.setLayoutManager(gridLayoutManager);

            // The listener is set on the new adapter even when that adapter was not attached.
            adapter.listener = new ImageGridListener(ImageFragment.this);

            progressBar.setVisibility(View.GONE);


        }
    }


}
