package com.velsaNix.AdapterClasses;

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
import com.velsaNix.R;
import com.pelvedor.TabFragments.JantariFragment;

import java.util.List;

/**
 * Rows of numbers, each with an input box. Every created row's label and input are also put into
 * the static JantariFragment.jantariViewmodels list.
 */
public class JantariAdapter extends RecyclerView.Adapter<JantariAdapter.Holder> {

    Context context;
    List<String> list;
    TextWatcher textWatcher;
    View.OnClickListener onClickListener;

    public JantariAdapter(Context context, List<String> list, TextWatcher textWatcher) {
        this.context = context;
        this.list = list;
        this.textWatcher = textWatcher;
        // Creating an adapter empties the shared static list, so it then only holds pairs added by
        // this adapter's rows.
        JantariFragment.jantariViewmodels.clear();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jantari_counting_row, parent, false);
        Holder holder = new Holder(view);
        // The one textWatcher passed in is attached to every row's input box.
        holder.jan_enumber.addTextChangedListener(textWatcher);
        JantariFragment.jantariViewmodels.add(new JantariViewmodel(holder.listCounting, holder.jan_enumber));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.listCounting.setText(String.valueOf(list.get(position)));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView listCounting;
        EditText jan_enumber;

        public Holder(@NonNull View itemView) {
            super(itemView);
            listCounting = itemView.findViewById(R.id.listCounting);
            jan_enumber = itemView.findViewById(R.id.jan_enumber);
        }
    }
}
