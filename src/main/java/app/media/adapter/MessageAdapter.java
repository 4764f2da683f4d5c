/*
 * Shows a list of MediaInfo items in layout_messages rows. Each row has four text fields, a round
 * avatar built from thumbnail bytes, and a delete button. RecyclerView inflates rows in
 * onCreateViewHolder and fills them in onBindViewHolder from items. Each bind gives the delete
 * button a new MessageDeleteClickListener that holds this adapter and the row's position.
 * getItemCount reports 0 when items is null, so no row is bound in that case.
 */
package app.media.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.MediaInfo;
import app.data.ChatListHolder;
import app.model2.o;

import com.lite.unseen.whatsdelete.noseen.unread.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    /**
     * Finds the row's views once per inflated row; it sets no click handling itself.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, messageView, timeView, dateView;
        public CircleImageView avatarView;
        public ImageView deleteButton;

        public MessageViewHolder(View view) {
            super(view);
            this.titleView = (TextView)view.findViewById(R.id.txtView_Title);
            this.messageView = (TextView)view.findViewById(R.id.txtView_Messages);
            this.timeView = (TextView)view.findViewById(R.id.txtView_MessageTime);
            this.dateView = (TextView)view.findViewById(R.id.txtView_MessageDate);
            this.avatarView = (CircleImageView)view.findViewById(R.id.imgView_Avatar);
            this.deleteButton = (ImageView)view.findViewById(R.id.imgView_MessageDeleteBtn);
        }
    }

    public ChatListHolder helper;
    public Context context;
    public ArrayList<MediaInfo> items;
    public LayoutInflater inflater;

    /**
     * The passed list is kept by reference, so later changes to it appear after
     * notifyDataSetChanged.
     */
    public MessageAdapter(ArrayList<MediaInfo> itemList, Context context) {
        this.helper = new ChatListHolder();
        this.items = itemList;
        this.context = context;
        this.inflater =  LayoutInflater.from(context);
        o.X(context);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.layout_messages, parent, false);
        MessageViewHolder viewHolder = new MessageViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        if(this.items.size() > 0) {
            // The title, message, time and date views take the item's path, display name,
            // extension and thumbnail path, respectively.
            holder.titleView.setText(this.items.get(position).getPath());
            holder.messageView.setText(this.items.get(position).getDisplayName());
            holder.timeView.setText(this.items.get(position).getExtension());
            holder.dateView.setText(this.items.get(position).getThumbPath());
            byte[] avatarInBytes = this.items.get(position).getThumbnail();
            // Without thumbnail bytes, the avatar shows the plain placeholder circle.
            if (avatarInBytes != null) {
                // decodeByteArray returns null for bytes it can't decode, which leaves the avatar
                // empty.
                Bitmap bmp = BitmapFactory.decodeByteArray(avatarInBytes, 0, avatarInBytes.length);
                holder.avatarView.setImageBitmap(bmp);
            } else {
                holder.avatarView.setImageResource(R.color.avatar_placeholder);
            }

            // Each bind replaces the old listener with a new one, so a recycled row's button
            // carries the position it was last bound to.
            holder.deleteButton.setOnClickListener(new MessageDeleteClickListener(this, position));
        }
    }

    public int getItemCount() {
        if(this.items == null) return 0;
        return this.items.size();
    }
}
