/*
 * Lists game rates. Each row shows a game name and a range string made of "10 - " followed by the
 * model's amount. Rows are bound from the list given to the constructor and read through the
 * shared model field.
 */
package com.pelvedor.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.Models.GameRateModel;
import com.pelvedor.R;

import java.util.List;

public class GameRateAdapter extends RecyclerView.Adapter<GameRateAdapter.Holder>{

    Context context;
    List<GameRateModel> rateList;
    /**
     * Overwritten on every bind, so it only ever holds the item bound most recently.
     */
    GameRateModel model;

    public GameRateAdapter(List<GameRateModel> rateList, Context context) {
        this.rateList = rateList;
        this.context = context;
    }


    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_rate_list_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
            model = rateList.get(position);
            // A null entry binds nothing, leaving a recycled row showing its previous game.
            if(model!=null){
                holder.gameName.setText(model.getGameName());
                // Example: amount "900" displays as "10 - 900".
                holder.gameAmount.setText("10 - " +  model.getGameAmount());
            }



    }

    @Override
    public int getItemCount() {
        // One row per rate entry, nulls included.
        return rateList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder{
        TextView gameName,gameAmount;
        public Holder(@NonNull View itemView) {
            super(itemView);

            gameName = itemView.findViewById(R.id.game_rate_name);
            gameAmount = itemView.findViewById(R.id.game_rate_amount);
        }
    }
}
