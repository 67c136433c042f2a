/*
 * Shows chat messages as four kinds of rows: sent text, sent image, received text and received
 * image. getItemViewType turns a message's type string, "1" to "4", into a MessageType constant.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder works out the type again
 * from the same message to cast the holder and fill it. Received rows add the sender's username to
 * the time, and image rows load the content through Glide and send taps on their frame to the
 * shared listener.
 */
package com.pelvedor.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvedor.Models.MessageType;
import com.pelvedor.R;

import java.util.ArrayList;
import java.util.List;

public class MessagingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list object, so the adapter shows
     * whatever that list holds at the next notify.
     */
    private List<com.pelvedor.Models.Message> messages = new ArrayList<>();
    private Context context;
    View.OnClickListener onClickListener;

    public MessagingAdapter(List<com.pelvedor.Models.Message> messages, Context context, View.OnClickListener onClickListener) {
        this.messages = messages;
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == MessageType.SENT_TEXT) {
            // If the current user is the sender of the message
            holder = new SentTextHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_sent_message_text, parent, false));

        }
        else if (viewType == MessageType.SENT_IMAGE) {
            // If the current user is the sender of the message
            holder = new SentImageHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_sent_message_img, parent, false));
        }

        else if (viewType == MessageType.RECEIVED_TEXT) {
            // If some other user sent the message
            holder = new ReceivedTextHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_received_message_text, parent, false));
        }

        else if (viewType == MessageType.RECEIVED_IMAGE) {
            // If some other user sent the message
            holder = new ReceivedImageHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_received_message_img, parent, false));
        }
        else {
            // A view type with no layout gets no holder here; getItemViewType shows how such a
            // type arises.
            return null;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder mHolder, int position) {
        // The type comes from the message again rather than from the holder. RecyclerView made the
        // holder for this same value, so the cast below matches.
        int viewType = getItemViewType(position);
        com.pelvedor.Models.Message message = messages.get(position);

        if (viewType == MessageType.SENT_TEXT) {
            SentTextHolder holder = (SentTextHolder) mHolder;
            // Sent by user
            holder.tvTime.setText(message.getTimestamp());
            holder.tvMessageContent.setText(message.getContent());

        }
        else if (viewType == MessageType.SENT_IMAGE)
        {
            SentImageHolder holder = (SentImageHolder) mHolder;
            holder.tvTime.setText(message.getTimestamp());

            // Keyed tags give the listener both the message position and the image view that was
            // tapped. The keys are resource ids, as setTag(int, Object) requires.
            holder.layout_dialog.setTag(R.integer.type,position);
            holder.layout_dialog.setTag(R.integer.type2,holder.imgMsg);
            holder.layout_dialog.setOnClickListener(onClickListener);


            // For image messages the content is the image source handed to Glide, which ties the
            // load to the context's lifecycle.
            Glide.with(context).load(message.getContent()).into(holder.imgMsg);

        }
        else if (viewType == MessageType.RECEIVED_TEXT)
        {
            ReceivedTextHolder holder = (ReceivedTextHolder) mHolder;
            holder.tvTime.setText(message.getTimestamp());
            holder.tvUsername.setText(message.getUsername());
            holder.tvMessageContent.setText(message.getContent());
        }
        else if (viewType == MessageType.RECEIVED_IMAGE)
        {
            ReceivedImageHolder holder = (ReceivedImageHolder) mHolder;
            holder.tvTime.setText(message.getTimestamp());
            holder.tvUsername.setText(message.getUsername());
            holder.layout_dialog.setTag(R.integer.type,position);
            holder.layout_dialog.setTag(R.integer.type2,holder.imgMsg);
            holder.layout_dialog.setOnClickListener(onClickListener);


            Glide.with(context).load(message.getContent()).into(holder.imgMsg);
        }

    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        com.pelvedor.Models.Message message = messages.get(position);
        // Matching is exact and case-sensitive, so type "2" gives SENT_IMAGE and with it the
        // row_sent_message_img layout.
        if (message.getType().equals("1")) {
            return MessageType.SENT_TEXT;
        } else if (message.getType().equals("2")) {
            return MessageType.SENT_IMAGE;
        } else if (message.getType().equals("3")) {
            return MessageType.RECEIVED_TEXT;
        } else if (message.getType().equals("4")) {
            return MessageType.RECEIVED_IMAGE;
        } else {
            // The base Adapter returns 0 for any other type string, so such a message reaches
            // onCreateViewHolder with view type 0.
            return super.getItemViewType(position);
        }
    }


    /**
     * Adds the message text to the time held by SentMessageHolder.
     */
    class SentTextHolder extends SentMessageHolder {
        TextView tvMessageContent;

        public SentTextHolder(View itemView) {
            super(itemView);
            tvMessageContent = itemView.findViewById(R.id.tv_message_content);
        }
    }


    /**
     * The frame, not the image, is the click target set in onBindViewHolder.
     */
    class SentImageHolder extends SentMessageHolder {
        ImageView imgMsg;
        FrameLayout layout_dialog;

        public SentImageHolder(View itemView) {
            super(itemView);
            imgMsg = itemView.findViewById(R.id.img_msg);
            layout_dialog = itemView.findViewById(R.id.layout_dialog);
        }
    }

    class ReceivedTextHolder extends ReceivedMessageHolder {
        TextView tvMessageContent;

        public ReceivedTextHolder(View itemView) {
            super(itemView);
            tvMessageContent = itemView.findViewById(R.id.tv_message_content);
        }
    }



    class ReceivedImageHolder extends ReceivedMessageHolder {
        ImageView imgMsg;
        FrameLayout layout_dialog;

        public ReceivedImageHolder(View itemView) {
            super(itemView);
            imgMsg = itemView.findViewById(R.id.img_msg);
            layout_dialog = itemView.findViewById(R.id.layout_dialog);
        }
    }



    /**
     * Base for received rows, holding the username and the time.
     */
    class ReceivedMessageHolder extends RecyclerView.ViewHolder
    {
        TextView tvUsername;
        TextView tvTime;

        public ReceivedMessageHolder(View itemView) {
            super(itemView);
            tvUsername = itemView.findViewById(R.id.tv_username);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }



    /**
     * Base for sent rows, which show only the time.
     */
    class SentMessageHolder extends RecyclerView.ViewHolder
    {
        TextView tvTime;

        public SentMessageHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
