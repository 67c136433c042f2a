/*
 * Shows each chosen number beside one shared stake string. The list and stake change only through
 * setData, which swaps both and notifies a full refresh. Deleting is left to the screen's
 * listener, which reads the position from the button's tag.
 */
package com.pelvedor.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.Models.GameNumberModel;
import com.pelvedor.R;

import java.util.List;

/**
 * The numbers chosen for a bet, each with the stake per number and a delete button. The delete
 * button carries its row position as tag and goes to the listener the screen passed.
 */
public class OpenGameListAdapter extends RecyclerView.Adapter<OpenGameListAdapter.Holder> {
    List<GameNumberModel> list;
    Context context;
    View.OnClickListener onClickListener;
    /**
     * "-" shows until setData supplies a stake; a null or empty stake also shows "-".
     */
    String amount = "-";

    public OpenGameListAdapter(List<GameNumberModel> list, Context context, View.OnClickListener onClickListener) {
        this.list = list;
        this.context = context;
        this.onClickListener = onClickListener;
    }

    /**
     * Keeps the list given (the screen's own list) and the stake shown on every row.
     */
    public void setData(List<GameNumberModel> list, String amount) {
        this.list = list;
        this.amount = amount;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.open_game_list_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.number.setText(list.get(position).getNumber());
        holder.amount.setText(amount == null || amount.isEmpty() ? "-" : amount);
        // The tag is the position at bind time. Example: after deleting row 0 of 3, the remaining
        // buttons still carry tags 1 and 2 until a full refresh, so the screen must call setData
        // after each removal.
        holder.deleteMultiList.setTag(position);
        holder.deleteMultiList.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so setData with null simply empties the view.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView number, amount;
        View deleteMultiList;

        public Holder(@NonNull View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.openGameNumber);
            amount = itemView.findViewById(R.id.openGameAmount);
            deleteMultiList = itemView.findViewById(R.id.deleteMultiList);
        }
    }
}
