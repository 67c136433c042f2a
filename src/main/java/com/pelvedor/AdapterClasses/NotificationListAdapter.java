/*
 * getItemViewType returns 1 for the "load" placeholder and 0 otherwise, and onCreateViewHolder
 * inflates notification_load_row or notification_row to match. onBindViewHolder fills only real
 * rows. Every real row shares one click listener.
 */
package com.pelvedor.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.Models.NotificationListModel;
import com.pelvedor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification rows. An item titled "load" is the placeholder shown while more pages remain.
 * setData keeps the caller's list, so rows the caller adds later show on the next bind.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    View.OnClickListener onClickListener;
    /**
     * The list starts empty, so getItemCount is 0 before setData. setData must not receive null.
     */
    List<NotificationListModel> list = new ArrayList<>();

    public NotificationListAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    public void setData(List<NotificationListModel> list) {
        this.list = list;
        // This rebinds every row; rows appended later still need a notify from the caller to
        // appear.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The constant is the receiver, so a null title counts as a normal row.
        return "load".equals(list.get(position).getTitle()) ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            // ViewHolder is abstract, so the placeholder uses an empty anonymous subclass; it has
            // nothing to bind.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.notification_load_row, parent, false)) {
            };
        }
        return new Holder(inflater.inflate(R.layout.notification_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Placeholder holders skip binding, so they never receive the click listener.
        if (viewHolder instanceof Holder) {
            Holder holder = (Holder) viewHolder;
            NotificationListModel model = list.get(position);
            holder.title.setText(model.getTitle());
            holder.content.setText(model.getCotent());
            holder.time.setText(model.getCreated_time());
            // Unlike the other adapters here, no position tag is set, so the listener receives
            // only the row view.
            holder.itemView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView title, content, time;

        public Holder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notification_title);
            content = itemView.findViewById(R.id.notification_content);
            time = itemView.findViewById(R.id.notification_time);
        }
    }
}
