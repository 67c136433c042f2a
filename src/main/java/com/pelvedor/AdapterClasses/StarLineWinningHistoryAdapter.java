/*
 * Binds each star line slot's time, result and status text into a row and makes the row tappable.
 * A tap builds a dialog that lists GAME_NAMES. The chosen index picks the matching choice id,
 * which goes with the slot's time into the intent that starts ReplaceActivity. Nothing is cached
 * between binds: each bind sets a new listener that holds that position's model.
 */
package com.pelvedor.AdapterClasses;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.Activity.ReplaceActivity;
import com.pelvedor.Models.StarLineMarketModel;
import com.pelvedor.R;

import java.util.List;

/**
 * One row per star line time with its result and status. A tap offers the star line games and
 * opens the chosen one's bet screen for that time.
 */
public class StarLineWinningHistoryAdapter extends RecyclerView.Adapter<StarLineWinningHistoryAdapter.Holder> {
    /**
     * GAME_NAMES and GAME_CHOICE_IDS are parallel: the dialog's index picks from both, so "Double
     * Pana" at index 2 sends game choice id "4". Keep them the same length and order.
     */
    static final String[] GAME_NAMES = {"Single Digit", "Single Pana", "Double Pana", "Triple Pana"};
    static final String[] GAME_CHOICE_IDS = {"1", "3", "4", "5"};
    Context context;
    List<StarLineMarketModel> list;

    public StarLineWinningHistoryAdapter(Context context, List<StarLineMarketModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.star_line_market_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        StarLineMarketModel model = list.get(position);
        holder.starLineTime.setText(model.getStar_line_time());
        holder.starLineResult.setText(model.getStar_line_result());
        holder.starLineStatus.setText(model.getStar_line_status());
        // The dialog is built on the tapped view's context rather than the adapter's, because a
        // dialog needs a window that belongs to an activity.
        holder.itemView.setOnClickListener(v -> new AlertDialog.Builder(v.getContext())
                .setTitle(model.getStar_line_time())
                .setItems(GAME_NAMES, (dialog, which) -> {
                    // The adapter holds the application context, so the screen opens in a new task.
                    Intent intent = new Intent(context, ReplaceActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A star line bet has no market id or market status, so both go as empty
                    // strings and gameId is fixed at "1". The row's time goes as
                    // bettingTimeStarLine, and status marks the launch as a star line one.
                    intent.putExtra("marketId", "");
                    intent.putExtra("gameId", "1");
                    intent.putExtra("gameChoiceId", GAME_CHOICE_IDS[which]);
                    intent.putExtra("marketName", context.getString(R.string.star));
                    intent.putExtra("marketStatus", "");
                    intent.putExtra("status", "starLineMarket");
                    intent.putExtra("bettingTimeStarLine", model.getStar_line_time());
                    context.startActivity(intent);
                })
                .show());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView starLineTime, starLineResult, starLineStatus;

        public Holder(@NonNull View itemView) {
            super(itemView);
            starLineTime = itemView.findViewById(R.id.starLineTime);
            starLineResult = itemView.findViewById(R.id.starLineResult);
            starLineStatus = itemView.findViewById(R.id.starLineStatus);
        }
    }
}
