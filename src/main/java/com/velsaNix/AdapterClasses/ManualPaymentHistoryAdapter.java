/*
 * Lists manual payment records in the shared transection_history_row layout, filling its five text
 * views with a status title, the amount in points coloured by status, the UTR number, the
 * transaction id and the creation date. Unlike the manual branch of CombinedTransactionAdapter, it
 * shows the transaction id in full.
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
import com.velsaNix.R;

import java.util.List;

public class ManualPaymentHistoryAdapter extends RecyclerView.Adapter<ManualPaymentHistoryAdapter.Holder> {
    Context context;
    /**
     * Order here is display order; rows are bound straight from it by position.
     */
    List<ManualPaymentHistoryModel> list;

    public ManualPaymentHistoryAdapter(Context context, List<ManualPaymentHistoryModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transection_history_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ManualPaymentHistoryModel model = list.get(position);
        
        // Reuse layout but adapt content
        holder.transection_title.setText("Manual Payment (" + model.getStatusText() + ")");
        // An amount of "200" shows as "200 Points".
        holder.batAmount.setText(model.getAmount() + " Points");
        
        String status = model.getStatus();
        // The literal comes first so a null status falls to the orange branch instead of throwing;
        // "1" is green and "2" is red.
        if ("1".equals(status)) {
            holder.batAmount.setTextColor(Color.parseColor("#006400"));
        } else if ("2".equals(status)) {
            holder.batAmount.setTextColor(Color.parseColor("#FF0000"));
        } else {
            holder.batAmount.setTextColor(Color.parseColor("#FFA500"));
        }

        // The UTR gets a "UTR: " prefix because the layout's number field is reused for it.
        holder.batNumber.setText("UTR: " + model.getUtrNumber());
        // The full id is shown, with no 8-character cut.
        holder.batTransectionId.setText(model.getTransactionId());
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
