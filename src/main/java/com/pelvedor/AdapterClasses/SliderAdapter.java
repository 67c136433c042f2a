/*
 * Feeds a RecyclerView with banner images: each row inflates slider_row, and Glide loads that
 * banner's image from the server into the row's ImageView. The list is the caller's own and is
 * read at bind time, so later changes show after a notify call.
 */
package com.pelvedor.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.BannerResponse;
import com.pelvedor.R;

import java.util.List;

/**
 * The home screen's banner pages, one image per banner, loaded from the server.
 */
public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.Holder> {
    Context context;
    List<BannerResponse> list;

    public SliderAdapter(Context context, List<BannerResponse> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Glide.with(context).load(AppConfig.BASE_URL + list.get(position).getOfferimage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        ImageView image;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // The view is looked up once per holder, so binding only swaps the image.
            image = itemView.findViewById(R.id.slider_image);
        }
    }
}
