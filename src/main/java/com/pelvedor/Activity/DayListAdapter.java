/*
 * Binds ChartDayListModel entries to chart_day_row cells, one cell per entry, each showing the
 * date and three panel strings. The constructor keeps the caller's list reference, so the owner's
 * later changes show once the adapter is notified. Every cell carries its position as tag and
 * shares the single click listener the caller passed, so the listener can find the entry.
 */
package com.pelvedor.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.Models.ChartDayListModel;
import com.pelvedor.R;

import java.util.List;

/**
 * One week of a market chart: a cell per day with its date and the three panels.
 */
public class DayListAdapter extends RecyclerView.Adapter<DayListAdapter.Holder> {
    Context context;
    List<ChartDayListModel> list;
    View.OnClickListener onClickListener;

    /**
     * The list must not be null, since getItemCount reads its size directly.
     */
    public DayListAdapter(Context context, List<ChartDayListModel> list, View.OnClickListener onClickListener) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chart_day_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ChartDayListModel model = list.get(position);
        holder.date.setText(model.getDate());
        holder.panelfirst.setText(model.getPanelfirst());
        holder.panelsecond.setText(model.getPanelsecond());
        holder.panelthird.setText(model.getPanelthird());
        // The tag is the position at bind time. A row keeps that tag until it is rebound, so a
        // listener reading it after list changes needs a fresh notify first.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView date, panelfirst, panelsecond, panelthird;

        public Holder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.chart_date);
            panelfirst = itemView.findViewById(R.id.chart_panelfirst);
            panelsecond = itemView.findViewById(R.id.chart_panelsecond);
            panelthird = itemView.findViewById(R.id.chart_panelthird);
        }
    }
}
