package com.pelvedor.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.Models.TransectionHistoryModel;
import com.pelvedor.R;

import java.util.List;

/**
 * Wallet transactions, one row each, bound like the wallet rows of CombinedTransactionAdapter:
 * the amount green for "Add", red for "Sub".
 */
public class TransectionHistoryAdapter extends RecyclerView.Adapter<TransectionHistoryAdapter.Holder> {

    Context context;
    List<TransectionHistoryModel> list;

    public TransectionHistoryAdapter(Context context, List<TransectionHistoryModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transection_history_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TransectionHistoryModel model = list.get(position);
        holder.transection_title.setText(model.getTitle());
        holder.batAmount.setText(model.getTransaction_amount() + " Points ");
        if ("Add".equalsIgnoreCase(model.getTransaction_type())) {
            holder.batAmount.setTextColor(Color.parseColor("#006400"));
        } else if ("Sub".equalsIgnoreCase(model.getTransaction_type())) {
            holder.batAmount.setTextColor(Color.parseColor("#FF0000"));
        }
        holder.batNumber.setText(model.getBat_number());
        holder.batTransectionId.setText(model.getTransaction_id());
        holder.batDate.setText(model.getTransaction_update_date());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView batNumber, batAmount, batDate, batTransectionId, transection_title;

        public Holder(@NonNull View itemView) {
            super(itemView);
            transection_title = itemView.findViewById(R.id.transection_title);
            batAmount = itemView.findViewById(R.id.history_bat_amount);
            batNumber = itemView.findViewById(R.id.history_bat_number);
            batTransectionId = itemView.findViewById(R.id.history_trasection_id);
            batDate = itemView.findViewById(R.id.history_bat_date);
        }
    }
}
