/*
 * Builds rows that each pair a label from the list with an input field. It registers each created
 * row's views in the static JantariFragment.jantariViewmodels list so the fragment can read what
 * was typed. The list is shared state: the constructor empties it and onCreateViewHolder appends
 * to it. Its size therefore follows the number of holders RecyclerView creates, not the number of
 * items. The same TextWatcher goes on every input field, so edits in any row reach that one
 * watcher.
 */
package com.pelvedor.AdapterClasses;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.Models.JantariViewmodel;
import com.pelvedor.R;
import com.pelvedor.TabFragments.JantariFragment;

import java.util.List;

public class JantariAdapter extends RecyclerView.Adapter<JantariAdapter.Holder>{

    Context context;
    /**
     * The row labels, shown through String.valueOf.
     */
    List<String> list;
    TextWatcher textWatcher;
    View.OnClickListener onClickListener;

    public JantariAdapter(Context context, List<String> list, TextWatcher textWatcher) {
        this.context = context;
        this.list = list;
        this.textWatcher = textWatcher;
        // Building the adapter clears that shared list, so it only holds rows made by this
        // adapter.
        JantariFragment.jantariViewmodels.clear();

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jantari_counting_row, parent, false);
        Holder holder = new Holder(view);
        // Attached once when the holder is made, so rebinding never adds a second watcher to the
        // same field.
        holder.jan_enumber.addTextChangedListener(textWatcher);
        // One entry per row view, made once; it reads the number and amount the view shows.
        JantariFragment.jantariViewmodels.add(new JantariViewmodel(holder.listCounting,holder.jan_enumber));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Only the label changes on bind; text already typed in jan_enumber stays when the view is
        // recycled to another position.
        holder.listCounting.setText(String.valueOf(list.get(position)));
    }

    @Override
    public int getItemCount() {
        // One row per label in the list.
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder{
        TextView listCounting;
        EditText jan_enumber;

        public Holder(@NonNull View itemView) {
            super(itemView);
            listCounting = itemView.findViewById(R.id.listCounting);
            jan_enumber = itemView.findViewById(R.id.jan_enumber);
        }
    }
}
