/*
 * ListView adapter that draws the chat messages and picks a layout by each message's source:
 * source 0 gets the client layout and any other source the server layout. Server messages with
 * source 1 are styled as new or as read from their read flag, which ChatTouchListener sets for all
 * messages. Views are recycled through a holder stored in the view's tag and matched by source.
 */
package com.camera.function.main.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.sketch.camera.pencil.R;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference, so changes the caller makes to its list show after notifyDataSetChanged.
     */
    private List<FeedbackMessage> messages;

    public class MessageViewHolder {
        public LinearLayout bgView;
        public TextView messageView;
        public TextView timeView;
        public int type;
    }

    /**
     * getItem and getItemId return fixed values, so a message cannot be looked up by position
     * through the adapter.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public MessageAdapter(Context context, List<FeedbackMessage> list) {
        this.context = context;
        this.messages = list;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        if (this.messages != null) {
            return this.messages.size();
        }
        return 0;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        View inflate;
        MessageViewHolder messageViewHolder;
        // A recycled view is only reused when it was inflated for the same message source.
        if (view == null || ((MessageViewHolder) view.getTag()).type != this.messages.get(position).getSource()) {
            messageViewHolder = new MessageViewHolder();
            // Source 0 selects the client layout. Every other value, not only 1, uses the server
            // layout.
            if (this.messages.get(position).getSource() == 0) {
                messageViewHolder.type = this.messages.get(position).getSource();
                // Inflating with a null parent means layout params declared on the item's root are
                // ignored.
                inflate = this.inflater.inflate(R.layout.feedback_item_message_client, null);
            } else {
                messageViewHolder.type = this.messages.get(position).getSource();
                inflate = this.inflater.inflate(R.layout.feedback_item_message_server, null);
            }
            messageViewHolder.messageView = (TextView) inflate.findViewById(R.id.tv_item_message);
            messageViewHolder.timeView = (TextView) inflate.findViewById(R.id.tv_item_time);
            messageViewHolder.bgView = (LinearLayout) inflate.findViewById(R.id.feedback_message_bg);
            // The tag holds the holder so the reuse check above can read its type.
            inflate.setTag(messageViewHolder);
        } else {
            inflate = view;
            messageViewHolder = (MessageViewHolder) view.getTag();
        }
        messageViewHolder.messageView.setText(this.messages.get(position).getContent());
        messageViewHolder.timeView.setText(this.messages.get(position).getTime());
        // Only source 1 is restyled. Both branches set text colors and background together, so a
        // recycled server view that switches between read and unread never keeps the old look.
        if (this.messages.get(position).getSource() == 1) {
            if (this.messages.get(position).isRead()) {
                messageViewHolder.messageView.setTextColor(this.context.getResources().getColor(R.color.feedback_server_message));
                messageViewHolder.timeView.setTextColor(this.context.getResources().getColor(R.color.feedback_server_message));
                messageViewHolder.bgView.setBackground(this.context.getResources().getDrawable(R.drawable.feedback_message_bg));
            } else {
                messageViewHolder.messageView.setTextColor(this.context.getResources().getColor(R.color.feedback_server_new_message));
                messageViewHolder.timeView.setTextColor(this.context.getResources().getColor(R.color.feedback_server_new_message));
                messageViewHolder.bgView.setBackground(this.context.getResources().getDrawable(R.drawable.feedback_new_message_bg));
            }
        }
        return inflate;
    }
}
