/*
 * Shows numbers as betting rows whose taps go to the listener passed in, tagged with the row's
 * position. The shown list and the filter's snapshot are both copies of the constructor's list.
 * The filter matches a substring of each number's text against the snapshot and replaces the
 * contents of the shown list with the matches. The shown list is static, so a new instance
 * replaces what every instance shows.
 */
package com.pelvedor.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.Models.GameNumberModel;
import com.pelvedor.R;

import java.util.ArrayList;
import java.util.List;

public class NumberListAdapterSecond extends RecyclerView.Adapter<NumberListAdapterSecond.Holder>implements Filterable {
    Context context;
    public static List<GameNumberModel> list;
    GameNumberModel model;

    View.OnClickListener onClickListener;
    private List<GameNumberModel> listFull;
    public NumberListAdapterSecond(Context context, List<GameNumberModel> list,  View.OnClickListener onClickListener) {
        this.context = context;
        // A copy, so the filter narrows only what this adapter shows, not the caller's list.
        this.list = new ArrayList<>(list);
        this.onClickListener = onClickListener;
        // The filter always searches this snapshot. publishResults replaces the contents of list.
        this.listFull = new ArrayList<>(list);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.set_value_betting_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        model = list.get(position);
        holder.txt_number.setText(String.valueOf(model.getNumber()));
        holder.selectLayout.setOnClickListener(onClickListener);
        // The position is in the filtered list, so the listener must look the number up in list,
        // not in the full list.
        holder.selectLayout.setTag(position);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView txt_number;
        LinearLayout selectLayout;

        public Holder(@NonNull View itemView) {
            super(itemView);
            txt_number = itemView.findViewById(R.id.numberBetting);
            selectLayout = itemView.findViewById(R.id.selectLayout);
        }
    }

    @Override
    public Filter getFilter()
    {
        return exampleFilter;
    }

    private Filter exampleFilter = new Filter()
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            List<GameNumberModel> filteredList = new ArrayList<>();

            // A null or empty constraint restores the whole snapshot.
            if (constraint == null || constraint.length() == 0)
            {
                filteredList.addAll(listFull);
            }

            else
            {
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (GameNumberModel item : listFull)
                {
                    if (String.valueOf(item.getNumber()).toLowerCase().contains(filterPattern))
                    {
                        // This check matters when the constraint is only spaces: trimming leaves
                        // an empty pattern that every text contains, so only numbers with
                        // non-empty text are kept.
                        if(String.valueOf(item.getNumber()).length() != 0){
                            filteredList.add(item);
                        }
                    }
                }
            }

            FilterResults results = new FilterResults();
            // count is left unset, and publishResults reads only values.
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // Runs on the main thread and clears the static list before refilling it from the
            // matches.
            list.clear();
            try {
                list.addAll((List) results.values);
                notifyDataSetChanged();
            }catch (Exception e){

            }
        }
    };
}
