/*
 * Shows wallet transactions and manual payment entries mixed in one list of Object, all in the
 * same row layout and Holder. getItemViewType tags TransectionHistoryModel items as wallet and any
 * other item as manual. onCreateViewHolder ignores that type, and onBindViewHolder picks the
 * binder by checking the item's class again. Wallet rows color the amount by transaction type.
 * Manual rows color it by status code, prefix the UTR and shorten the transaction ID.
 */
package com.pelvedor.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.Models.ManualPaymentHistoryModel;
import com.pelvedor.Models.TransectionHistoryModel;
import com.pelvedor.R;

import java.util.List;

public class CombinedTransactionAdapter extends RecyclerView.Adapter<CombinedTransactionAdapter.Holder> {

    /**
     * Both type values inflate the same layout, so they only keep wallet and manual rows in
     * separate recycling pools.
     */
    private static final int VIEW_TYPE_WALLET = 1;
    private static final int VIEW_TYPE_MANUAL = 2;

    Context context;
    List<Object> list;

    public CombinedTransactionAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // A ManualPaymentHistoryModel, or any other non-wallet object, is reported as
        // VIEW_TYPE_MANUAL.
        if (list.get(position) instanceof TransectionHistoryModel) {
            return VIEW_TYPE_WALLET;
        } else {
            return VIEW_TYPE_MANUAL;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transection_history_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object item = list.get(position);

        // An item of neither class is not bound, so a recycled holder keeps the text it last
        // showed.
        if (item instanceof TransectionHistoryModel) {
            // Wallet Transaction
            TransectionHistoryModel model = (TransectionHistoryModel) item;
            bindWalletHistory(holder, model);
        } else if (item instanceof ManualPaymentHistoryModel) {
            // Manual Payment
            ManualPaymentHistoryModel model = (ManualPaymentHistoryModel) item;
            bindManualHistory(holder, model);
        }
    }

    private void bindWalletHistory(Holder holder, TransectionHistoryModel model) {
        String trasectionType = model.getTransaction_type();
        holder.transection_title.setText(model.getTitle());
        // Example: amount 500 shows as "500 Points " with a trailing space, unlike the manual
        // branch.
        holder.batAmount.setText(model.getTransaction_amount() + " Points ");

        // Dark green for "Add" and red for "Sub", case-insensitive; any other or null type leaves
        // the color the recycled view already had.
        if ("Add".equalsIgnoreCase(trasectionType)) {
            holder.batAmount.setTextColor(Color.parseColor("#006400"));
        } else if ("Sub".equalsIgnoreCase(trasectionType)) {
            holder.batAmount.setTextColor(Color.parseColor("#FF0000"));
        }

        holder.batNumber.setText(model.getBat_number());
        holder.batTransectionId.setText(model.getTransaction_id());
        holder.batDate.setText(model.getTransaction_update_date());
    }

    private void bindManualHistory(Holder holder, ManualPaymentHistoryModel model) {
        // Set Title with Status
        holder.transection_title.setText("Manual Payment (" + model.getStatusText() + ")");

        // Set Amount
        holder.batAmount.setText(model.getAmount() + " Points");

        // Set Color based on status
        String status = model.getStatus();
        // Status "1" gives dark green and "2" gives red; any other value, including null, gives
        // orange.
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
        // Example: "ABCDEFGH1234" shows as "ABCDEFGH"; IDs of 8 characters or fewer show in full,
        // and null is passed through unchanged.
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
        // One row per object in the mixed list.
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
