/*
 * Shows wallet transactions and manual payments mixed in one list. getItemViewType marks
 * TransectionHistoryModel items as wallet and anything else as manual, but both kinds inflate the
 * same row layout. onBindViewHolder chooses a bind method by each item's runtime class and fills
 * the same five text views with different content.
 */
package com.velsaNix.AdapterClasses;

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
import com.velsaNix.R;

import java.util.List;

public class CombinedTransactionAdapter extends RecyclerView.Adapter<CombinedTransactionAdapter.Holder> {
    Context context;
    /**
     * Holds TransectionHistoryModel and ManualPaymentHistoryModel items mixed, in display order.
     */
    List<Object> list;
    private static final int VIEW_TYPE_WALLET = 1;
    private static final int VIEW_TYPE_MANUAL = 2;

    public CombinedTransactionAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // A list of [wallet, manual, wallet] gives view types 1, 2, 1.
        if (list.get(position) instanceof TransectionHistoryModel) {
            return VIEW_TYPE_WALLET;
        } else {
            return VIEW_TYPE_MANUAL;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not read here; every row uses transection_history_row, and only the bound
        // text differs.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transection_history_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object item = list.get(position);
        if (item instanceof TransectionHistoryModel) {
            bindWalletHistory(holder, (TransectionHistoryModel) item);
        } else if (item instanceof ManualPaymentHistoryModel) {
            bindManualHistory(holder, (ManualPaymentHistoryModel) item);
        }
    }

    private void bindWalletHistory(Holder holder, TransectionHistoryModel model) {
        String trasectionType = model.getTransaction_type();
        holder.transection_title.setText(model.getTitle());
        // The text keeps a trailing space, for example "50 Points ".
        holder.batAmount.setText(model.getTransaction_amount() + " Points ");
        // Putting the constant first means a null type does not throw; "add" or "ADD" also shows
        // green, "Sub" shows red, and any other value sets no colour.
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
        // The title carries the model's status text, such as "Manual Payment (" + statusText +
        // ")".
        holder.transection_title.setText("Manual Payment (" + model.getStatusText() + ")");
        holder.batAmount.setText(model.getAmount() + " Points");

        String status = model.getStatus();
        // Status "1" is green, "2" is red, and anything else, including null, is orange.
        if ("1".equals(status)) {
            holder.batAmount.setTextColor(Color.parseColor("#006400"));
        } else if ("2".equals(status)) {
            holder.batAmount.setTextColor(Color.parseColor("#FF0000"));
        } else {
            holder.batAmount.setTextColor(Color.parseColor("#FFA500"));
        }

        holder.batNumber.setText("UTR: " + model.getUtrNumber());
        
        // Show only the first 8 characters of longer transaction IDs
        String transactionId = model.getTransactionId();
        // An id like "ABCDEFGHIJ" shows as "ABCDEFGH"; an 8-character id shows whole, and a null
        // or shorter id goes to the else branch unchanged.
        if (transactionId != null && transactionId.length() >= 8) {
            holder.batTransectionId.setText(transactionId.substring(0, 8));
        } else {
            holder.batTransectionId.setText(transactionId);
        }
        
        holder.batDate.setText(model.getCreatedAt());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView transection_title, batAmount, batNumber, batTransectionId, batDate;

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
