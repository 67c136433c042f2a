/*
 * Shows game numbers that the user toggles on and off, drawing selected ones with the selection
 * background and white text. Taps on a row or its checkbox go to the listener passed in, with the
 * position as tag. setselected flips a number in selectedlist and redraws it. selectedlist is
 * static, so all instances share one selection. The filter searches a copy of the list taken at
 * construction and writes its matches into list1 in place.
 */
package com.pelvedor.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.Models.GameNumberModel;
import com.pelvedor.R;

import java.util.ArrayList;
import java.util.List;

public class NumberListAdapter extends RecyclerView.Adapter<NumberListAdapter.Holder>implements Filterable{
    Context context;
    /**
     * Static but assigned through the constructor and setData, so the latest such call sets the
     * selection seen by every instance and by getallSelectedItem.
     */
    public static List<GameNumberModel> selectedlist = new ArrayList<>();
    public static List<GameNumberModel> list = new ArrayList<>();
    GameNumberModel model;
    View.OnClickListener onClickListener;
    private List<GameNumberModel> mFilteredList;
    /**
     * The list actually shown. The constructor and setData keep the caller's list object here, and
     * the filter clears and refills it in place, so that object's contents change too.
     */
    public List<GameNumberModel> list1 = new ArrayList<>();
    public MyFilter mFilter;
    private List<GameNumberModel> listFull = new ArrayList<>();
    public NumberListAdapter(Context context, List<GameNumberModel> list,List<GameNumberModel> selectedlist,  View.OnClickListener onClickListener) {
        this.context = context;
        this.list1 = list;
        this.selectedlist = selectedlist;
        this.onClickListener = onClickListener;
        // A copy taken at construction. getFilter hands it to MyFilter as the list to search, so
        // lists given to setData are not searched.
        this.mFilteredList = new ArrayList<>(list);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.number_list_raw, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        model = list1.get(position);
        holder.txt_number.setText(model.getNumber());
        holder.check_select.setOnClickListener(onClickListener);
        holder.layout_Selection.setOnClickListener(onClickListener);
        // Both views carry the position so the listener can pass it to setselected(int).
        holder.layout_Selection.setTag(position);
        holder.check_select.setTag(position);

        // contains uses GameNumberModel's equals, which compares object identity unless that class
        // overrides it.
        if (selectedlist.contains(list1.get(position)))
        {
            holder.layout_Selection.setBackground(ContextCompat.getDrawable(context,R.drawable.background_selection));
            holder.txt_number.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        else
        {
            holder.layout_Selection.setBackground(ContextCompat.getDrawable(context,R.drawable.background_non_selected));
            holder.txt_number.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        return list1.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView txt_number;
        CheckBox check_select;
        RelativeLayout layout_Selection;

        public Holder(@NonNull View itemView) {
            super(itemView);
            txt_number = itemView.findViewById(R.id.txt_number);
            check_select = itemView.findViewById(R.id.check_select);
            layout_Selection = itemView.findViewById(R.id.layout_Selection);
        }
    }

    public void setData(List<GameNumberModel> list) {
        this.list1 = list;
        notifyDataSetChanged();
    }

    public void setData(List<GameNumberModel> list, List<GameNumberModel> selectedlist) {
        this.list1 = list;
        this.selectedlist = selectedlist;
        notifyDataSetChanged();
    }

    private static class MyFilter extends Filter
    {
        private final NumberListAdapter myAdapter;
        private final List<GameNumberModel> originalList;

        private MyFilter(NumberListAdapter myAdapter, List<GameNumberModel> originalList)
        {
            super();
            this.myAdapter = myAdapter;
            this.originalList = originalList;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence)
        {
            // A new result list on each run. performFiltering runs off the main thread.
            final List<GameNumberModel> filteredList = new ArrayList<>();
            final FilterResults results = new FilterResults();
            if (charSequence.length() == 0)
            {
                filteredList.addAll(originalList);
            }
            else
            {
                // The pattern is lower-cased, trimmed and matched anywhere in the number, so " 12
                // " finds 12, 120 and 312.
                final String filterPattern = charSequence.toString().toLowerCase().trim();
                for (final GameNumberModel item : originalList)
                {
                    if (item.getNumber().toLowerCase().contains(filterPattern))
                    {
                        filteredList.add(item);
                    }
                }
            }
            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults)
        {
            // Runs on the main thread. list1 is cleared and refilled rather than replaced, so the
            // list object passed to the constructor or setData ends up holding only the matches.
            myAdapter.list1.clear();
            myAdapter.list1.addAll((ArrayList) filterResults.values);
            myAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public Filter getFilter()
    {
        // Only on the first call, list1 is reset to the construction-time copy before the filter
        // is made; later calls return the same filter.
        if (mFilter == null)
        {
            list1.clear();
            list1.addAll(mFilteredList);
            mFilter = new MyFilter(this, mFilteredList);
        }
        return mFilter;
    }
    /**
     * Returns the shared static list itself, so changes the caller makes to it show in the
     * adapter.
     */
    public List<GameNumberModel> getallSelectedItem() {
        return selectedlist;
    }

    /**
     * pos is a position in the shown list, which may be filtered. A number not yet selected is
     * added and one already selected is removed, and only that row is rebound.
     */
    public void setselected(int pos) {
        if (selectedlist.contains(list1.get(pos))) {
            selectedlist.remove(list1.get(pos));
        } else {
            selectedlist.add(list1.get(pos));
        }
        notifyItemChanged(pos);
    }

    /**
     * Toggles by item rather than by position, then rebinds every row, since the item's row in the
     * shown list is not known here.
     */
    public void setselected(GameNumberModel item) {
        if (selectedlist.contains(item)) {
            selectedlist.remove(item);
        } else {
            selectedlist.add(item);
        }
        notifyDataSetChanged();
    }
}
