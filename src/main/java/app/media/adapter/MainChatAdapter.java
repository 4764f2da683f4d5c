/*
 * Lists chat records as rows with a title, a counter and a round avatar decoded from the record's
 * bytes. RecyclerView inflates layout_mainchat rows through onCreateViewHolder. It fills them in
 * onBindViewHolder from items, which is read with get(position) and size(). A tap on a row hands
 * the record at the holder's current adapter position to the optional OnItemClickListener.
 */
package app.media.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ChatRecord;
import app.model2.o;
import app.model2.z;

import com.lite.unseen.whatsdelete.noseen.unread.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainChatAdapter extends RecyclerView.Adapter<MainChatAdapter.MainChatViewHolder> {

    public LayoutInflater inflater;
    /**
     * Optional; when none is set, taps on a row do nothing.
     */
    public OnItemClickListener itemClickListener;
    /**
     * Rows come from this source, which the adapter reads only by index and counts with size().
     */
    public z<ChatRecord> items;
    public MainChatAdapter(z<ChatRecord> data, Context context) {
        this.items = data;
        this.inflater = LayoutInflater.from(context);
        o.X(context);
    }

    @Override
    public MainChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.layout_mainchat, parent, false);
        MainChatViewHolder viewHolder = new MainChatViewHolder(view);
        return  viewHolder;
    }



    public void onBindViewHolder(MainChatViewHolder holder, int position) {
        holder.titleView.setText(String.valueOf(this.items.get(position).getTitle()));
        holder.counterView.setText(String.valueOf(this.items.get(position).getIndex()));

        byte[] avatarInBytes = items.get(position).getData();
        // When a record has no avatar bytes, the row shows the plain placeholder circle, so a
        // recycled row never keeps the image it last displayed.
        if(avatarInBytes != null){
            // decodeByteArray returns null for bytes it can't decode, so such a record shows no
            // avatar.
            Bitmap bmp = BitmapFactory.decodeByteArray(avatarInBytes, 0, avatarInBytes.length);
            holder.avatarView.setImageBitmap(bmp);
        } else {
            holder.avatarView.setImageResource(R.color.avatar_placeholder);
        }
    }
    public int getItemCount() {
        return this.items.size();
    }


    /**
     * Finds the avatar, title and counter views once per inflated row and listens for taps on the
     * whole row.
     */
    public class MainChatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView, counterView;
        public CircleImageView avatarView;
        public MainChatViewHolder(View view) {
            super(view);

            avatarView = (CircleImageView)view.findViewById(R.id.imgView_MainAvatar);
            titleView = (TextView)view.findViewById(R.id.txtView_MainTitle);
            counterView = (TextView)view.findViewById(R.id.txtView_MainCounter);
            ConstraintLayout hideView = (ConstraintLayout)view.findViewById(R.id.constraintLayoutMain);
            view.setOnClickListener(this);

        }
        @Override
        public void onClick(View v) {
            final OnItemClickListener listener = MainChatAdapter.this.itemClickListener;
            // The record is looked up at tap time by getAdapterPosition(), so it follows rows that
            // have moved since they were bound.
            if (listener != null) { listener.onItemClick(v, MainChatAdapter.this.items.get(getAdapterPosition())); }
        }
    }
    /** 외부 onClick 설정 인터페이스 */
    public interface OnItemClickListener { public void onItemClick(View v, ChatRecord item); }
}
