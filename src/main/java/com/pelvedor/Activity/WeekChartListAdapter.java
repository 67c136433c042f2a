/*
 * Adapter for a vertical list of weeks in which each row holds its own horizontal RecyclerView of
 * days taken from one inner list. Each bind creates a fresh horizontal LinearLayoutManager and
 * DayListAdapter for that week. It also hands down the same click listener, so a tap on any day in
 * any week reaches the one callback given by the caller. setData swaps the outer list and redraws
 * every row.
 */
package com.pelvedor.Activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.Models.ChartDayListModel;
import com.pelvedor.R;

import java.util.List;

public class WeekChartListAdapter extends RecyclerView.Adapter<WeekChartListAdapter.Holder>{

    int count = 30;
    Context context;
    ChartDayListModel model;
    /**
     * Outer list is weeks, inner list is the days of one week; it must not be null because
     * getItemCount calls size on it.
     */
    List<List<ChartDayListModel>> chartDayListModels;
    View.OnClickListener onClickListener;
    String bettingStatus;
    Handler handler;
    CountDownTimer countDownTimer;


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

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // position indexes the outer list, so row 2 shows the third week's day list.
        List<ChartDayListModel> daylistmodel = chartDayListModels.get(position);


        // Built anew on every bind, so a recycled row drops the previous week's adapter and shows
        // only this position's days.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false);
        holder.list_chartweek.setLayoutManager(linearLayoutManager);

        DayListAdapter dayListAdapter = new DayListAdapter(context, daylistmodel, onClickListener);
        holder.list_chartweek.setAdapter(dayListAdapter);

    }

    /**
     * Keeps the given list reference without copying, then rebinds all rows, which rebuilds every
     * inner adapter.
     */
    public void setData(List<List<ChartDayListModel>> chartDayListModels) {
        this.chartDayListModels = chartDayListModels;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One row per week; an empty outer list shows no rows.
        return chartDayListModels.size();
    }

    public static class Holder extends RecyclerView.ViewHolder{
        RecyclerView list_chartweek;
        CountDownTimer counttimer;

        public Holder(@NonNull View itemView) {
            super(itemView);
            list_chartweek = itemView.findViewById(R.id.list_chartweek);
        }
    }
}
