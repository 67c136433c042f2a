/*
 * Shows manual payment history in the transaction row layout. Each row has a title with the status
 * text, the amount in points colored by status code, the UTR number, a shortened transaction ID
 * and the creation date. The binding matches the manual branch of CombinedTransactionAdapter, so a
 * change to how manual payments look needs making in both.
 */
package com.pelvedor.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.Models.ManualPaymentHistoryModel;
import com.pelvedor.R;

import java.util.List;

public class ManualPaymentHistoryAdapter extends RecyclerView.Adapter<ManualPaymentHistoryAdapter.Holder> {

    Context context;
    List<ManualPaymentHistoryModel> list;

    /**
     * Keeps the caller's list reference, so later changes to it show only after the caller
     * notifies the adapter.
     */
    public ManualPaymentHistoryAdapter(Context context, List<ManualPaymentHistoryModel> list) {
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
        // Every item must be a non-null ManualPaymentHistoryModel, because its getters are called
        // without a check.
        ManualPaymentHistoryModel model = list.get(position);

        // Set Title
        holder.transection_title.setText("Manual Payment (" + model.getStatusText() + ")");

        // Set Amount
        holder.batAmount.setText(model.getAmount() + " Points");

        // Set Color based on status
        String status = model.getStatus();
        // "1" gives dark green, "2" red, and anything else, null included, orange; comparing on
        // the literal keeps a null status from throwing.
        if ("1".equals(status)) {
            holder.batAmount.setTextColor(Color.parseColor("#006400"));
        } else if ("2".equals(status)) {
            holder.batAmount.setTextColor(Color.parseColor("#FF0000"));
        } else {
            holder.batAmount.setTextColor(Color.parseColor("#FFA500"));
        }

        // Set UTR Number
        holder.batNumber.setText("UTR: " + model.getUtrNumber());

        // Set Transaction ID (truncated)
        String transactionId = model.getTransactionId();
        // Example: "TXN9876543210" shows as "TXN98765"; an ID of exactly 8 characters is shown
        // whole, and null is passed to setText unchanged.
        if (transactionId != null && transactionId.length() >= 8) {
            holder.batTransectionId.setText(transactionId.substring(0, 8));
        } else {
            holder.batTransectionId.setText(transactionId);
        }

        // Set Date
        holder.batDate.setText(model.getCreatedAt());
    }

    @Override
    public int getItemCount() {
        // One row per payment entry.
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView batNumber, batAmount, batDate, batTransectionId, transection_title;

        public Holder(View itemView) {
            super(itemView);

            transection_title = itemView.findViewById(R.id.transection_title);
            batAmount = itemView.findViewById(R.id.history_bat_amount);
            batNumber = itemView.findViewById(R.id.history_bat_number);
            batTransectionId = itemView.findViewById(R.id.history_trasection_id);
            batDate = itemView.findViewById(R.id.history_bat_date);
        }
    }
}
