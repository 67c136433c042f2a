/*
 * Lists game rates, with each row showing a game's name and a range text built as "10 - " followed
 * by that game's amount.
 */
package com.velsaNix.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.Models.GameRateModel;
import com.velsaNix.R;

import java.util.List;

public class GameRateAdapter extends RecyclerView.Adapter<GameRateAdapter.Holder> {
    List<GameRateModel> rateList;
    Context context;
    /**
     * Shared across binds and holds the most recently bound item, not one per row.
     */
    GameRateModel model;

    public GameRateAdapter(List<GameRateModel> rateList, Context context) {
        this.rateList = rateList;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.game_rate_list_row,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GameRateAdapter.Holder holder, int position) {
        model=rateList.get(position);
        // A null entry sets no text, so the row keeps whatever it showed before.
        if(model!=null) {
            holder.gameName.setText(model.getGameName());
            // An amount of "950" gives "10 - 950"; the lower bound 10 is fixed in code.
            holder.gameAmount.setText("10 - "+model.getGameAmount());
        }
    }

    @Override
    public int getItemCount() {
        return rateList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView gameName,gameAmount;

        public Holder(@NonNull View itemView) {
            super(itemView);
            gameName=itemView.findViewById(R.id.game_rate_name);
            gameAmount=itemView.findViewById(R.id.game_rate_amount);
        }
    }
}
