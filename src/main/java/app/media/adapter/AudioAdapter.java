/*
 * Shows a list of audio files as rows with a one-based number and the file name. Each row's delete
 * and share buttons are wired to listeners that hold that row's file. RecyclerView calls
 * onCreateViewHolder to inflate audio_item rows and onBindViewHolder to fill them from the shared
 * files list, which AudioDeleteClickListener also edits directly. A tap on the row itself goes to
 * the optional AudioItemClickListener, together with the holder's current adapter position.
 */
package app.media.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.lite.unseen.whatsdelete.noseen.unread.R;

import java.io.File;
import java.util.ArrayList;

public class AudioAdapter extends Adapter<ViewHolder> {

    public interface AudioItemClickListener {
        public void onItemClick(View v, int position);
    }

    /**
     * Optional; when it is null, taps on a row are ignored.
     */
    public AudioItemClickListener listener;

    public class AudioViewHolder extends ViewHolder implements OnClickListener {
        public TextView audioTitleView, numberView;
        public ImageView deleteButton;
        public ImageView shareButton;


        @Override
        public void onClick(View view) {

            // The listener is read at click time, so one assigned after the rows were created
            // still receives taps.
            final AudioItemClickListener listener = AudioAdapter.this.listener;
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }

        }

        public AudioViewHolder(View v) {
            super(v);
            this.audioTitleView = (TextView) v.findViewById(R.id.audio_tv);
            this.numberView = (TextView) v.findViewById(R.id.nm_tv);
            deleteButton = (ImageView) v.findViewById(R.id.deletebtn);
            shareButton = (ImageView) v.findViewById(R.id.btnShare);
            v.setTag(v);
            v.setOnClickListener(this);
        }
    }

    public ArrayList<File> files;
    public Context context;

    public AudioAdapter(ArrayList<File> files, Context context) {
        this.files = files;
        this.context = context;

    }

    public int getItemCount() {
        return this.files.size();
    }

    public void onBindViewHolder(ViewHolder holder, final int position) {
        AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
        final File file = this.files.get(position);
        audioViewHolder.audioTitleView.setText(file.getName());
        // Numbers are one-based: the file at position 0 shows "1", and the one at position 4 shows
        // "5".
        audioViewHolder.numberView.setText(String.valueOf(position + 1));
        
        // Each bind replaces the previous listeners with fresh ones, so a recycled row acts on the
        // file it currently shows. The delete listener also keeps this bind's position.
        audioViewHolder.deleteButton.setOnClickListener(new AudioDeleteClickListener(this, file, position));
        audioViewHolder.shareButton.setOnClickListener(new AudioShareClickListener(this, file));
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_item, null);
        AudioViewHolder audioViewHolder = new AudioViewHolder(view);

        return audioViewHolder;
    }
}
