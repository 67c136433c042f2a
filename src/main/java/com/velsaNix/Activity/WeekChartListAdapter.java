/*
 * Shows a vertical list of rows, one per inner list of ChartDayListModel, with each row holding a
 * horizontal RecyclerView that DayListAdapter fills with that row's day entries. The click
 * listener given to the constructor is passed unchanged to every DayListAdapter. setData swaps the
 * whole outer list and redraws every row.
 */
package com.velsaNix.Activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.Activity.DayListAdapter;
import com.pelvedor.Models.ChartDayListModel;
import com.velsaNix.R;

import java.util.List;

public class WeekChartListAdapter extends RecyclerView.Adapter<WeekChartListAdapter.Holder> {
    Context context;
    /**
     * Outer list size is the row count; each inner list holds one row's day entries.
     */
    List<List<ChartDayListModel>> chartDayListModels;
    View.OnClickListener onClickListener;

    public WeekChartListAdapter(Context context, List<List<ChartDayListModel>> chartDayListModels, View.OnClickListener onClickListener) {
        this.context = context;
        this.chartDayListModels = chartDayListModels;
        this.onClickListener = onClickListener;

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chart_weeklistraw, parent, false);
        return new Holder(view);
    }
    String bettingStatus;
    ChartDayListModel model;
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        List<ChartDayListModel> daylistmodel = chartDayListModels.get(position);
        // A new layout manager and DayListAdapter are made on each bind, so a recycled row is
        // fully rebuilt for its new position.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.list_chartweek.setLayoutManager(linearLayoutManager);

        // The same listener reaches every inner adapter, so one handler serves day clicks in all
        // rows.
        DayListAdapter dayListAdapter = new DayListAdapter(context, daylistmodel, onClickListener);
        holder.list_chartweek.setAdapter(dayListAdapter);
    }
    /**
     * Replaces the list reference rather than copying it, then notifyDataSetChanged rebinds all
     * rows.
     */
    public void setData(List<List<ChartDayListModel>> chartDayListModels){
        this.chartDayListModels=chartDayListModels;
        notifyDataSetChanged();
    }
    int count = 30;
    Handler handler;
    CountDownTimer countDownTimer;

    @Override
    public int getItemCount() {
        return chartDayListModels.size();
    }



    public static class Holder extends RecyclerView.ViewHolder {
        RecyclerView list_chartweek;
        CountDownTimer counttimer;

        public Holder(@NonNull View itemView) {
            super(itemView);
            list_chartweek = itemView.findViewById(R.id.list_chartweek);
        }
    }
}
