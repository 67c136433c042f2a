/*
 * Shows a list of markets as cards, each with a live countdown of the market's duration and a
 * layout chosen by the member's status and the market's active status. onBindViewHolder fills a
 * card from the MarketListModel at its position and starts a per-holder CountDownTimer. Taps on
 * the graph image and on the card go to the one listener passed in, which finds the market through
 * the position tag. Recycling a holder cancels its timer, the RecyclerView leaving the window
 * cancels the timers of every holder in holders, and returning to the window rebinds so new timers
 * start.
 */
package com.pelvedor.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.Models.MarketListModel;
import com.pelvedor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MarketListAdapter extends RecyclerView.Adapter<MarketListAdapter.Holder>
{
    Context context;
    List<MarketListModel> marketList;
    /**
     * Overwritten by every bind with the market at the position being bound; it is not tied to any
     * one holder.
     */
    MarketListModel model;
    View.OnClickListener onClickListener;
    String memberStatus, bettingStatus, market_type_string;
    CountDownTimer countDownTimer;
    Handler handler;
    int count = 30;
    /**
     * Every holder this adapter made, so their countdowns can be stopped together.
     */
    List<Holder> holders = new ArrayList<>();

    public MarketListAdapter(Context context, List<MarketListModel> marketList, View.OnClickListener onClickListener, String memberStatus) {
        this.context = context;
        this.marketList = marketList;
        this.onClickListener = onClickListener;
        // memberStatus is fixed here and checked on every bind to choose between the paused card
        // and the full card.
        this.memberStatus = memberStatus;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_makeet, parent, false);
        Holder holder = new Holder(view);
        // Holders are added here and not removed anywhere in the adapter, so the window listener
        // also reaches holders that are off screen or waiting in the recycled pool.
        holders.add(holder);
        return holder;
    }

    /**
     * A recycled holder's countdown stops; its next bind, maybe to another market, starts a new one.
     */
    @Override
    public void onViewRecycled(@NonNull Holder holder)
    {
        // The null check lets this run twice for one holder, as happens when the window listener
        // sweeps holders already recycled. Clearing the field is what makes the next bind build a
        // fresh timer.
        if (holder.counttimer != null)
        {
            holder.counttimer.cancel();
            holder.counttimer = null;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView)
    {
        // The listener is on the RecyclerView itself, so its window attach and detach drive the
        // timers. It is removed below so a RecyclerView that drops this adapter stops calling it.
        recyclerView.addOnAttachStateChangeListener(windowListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView)
    {
        recyclerView.removeOnAttachStateChangeListener(windowListener);
    }

    /**
     * The countdowns stop when the list leaves the window, as when another screen replaces the
     * home screen, and are bound again if it comes back.
     */
    final View.OnAttachStateChangeListener windowListener = new View.OnAttachStateChangeListener()
    {
        @Override
        public void onViewAttachedToWindow(View v)
        {
            // Timers were nulled on detach, so this rebind starts each visible card's countdown
            // again from the market's full duration, not from where it stopped.
            notifyDataSetChanged();
        }

        @Override
        public void onViewDetachedFromWindow(View v)
        {
            for (Holder holder : holders)
            {
                onViewRecycled(holder);
            }
        }
    };

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position)
    {
        model = marketList.get(position);


        // The timer is built on the first bind after the holder was made or recycled. Later binds
        // of the same holder, to the same market, keep the timer that is already running.
        if (holder.counttimer == null)
        {

            // The duration is in minutes and ticks come once a second, so a duration of 90 counts
            // down from 5,400,000 ms.
            holder.counttimer=  new CountDownTimer(TimeUnit.MINUTES.toMillis(model.getDuration()), 1000) {

                public void onTick(long millisUntilFinished) {
                     // Hours are not wrapped, minutes are taken mod 60 and seconds are the
                     // remainder within the minute. For example, 5,399,998 ms gives 1 hour, 89 %
                     // 60 = 29 minutes and 5,399 − 89 × 60 = 59 seconds, shown as "01 : 29 : 59".
                     // Locale.ENGLISH keeps the digits Latin whatever the device locale.
                     String hms = String.format(Locale.ENGLISH, "%02d : %02d : %02d",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),//hour
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),// min
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))); //sec
                    holder.timer.setText(hms);
                }

                public void onFinish() {

                }
            }.start();

        }



        if(marketList != null)
        {
            // Pending or banned members see only the name and the pause image. The times and the
            // timer are hidden, though the countdown built above keeps running, and no click
            // listener or tag is set on the card in this branch.
            if (memberStatus.equalsIgnoreCase("pending") || memberStatus.equalsIgnoreCase("banned"))
            {
                holder.playLayout.setVisibility(View.GONE);
                holder.pauseLayout.setVisibility(View.VISIBLE);
                holder.marketOpenTime.setVisibility(View.GONE);
                holder.timer.setVisibility(View.GONE);
                holder.marketCloseTime.setVisibility(View.GONE);
                holder.marketName.setText(model.getMarketName());
            }
            else
            {

                // Visibility and colour are reset on every bind because a recycled holder may
                // still carry a hidden timer from the pending branch or the dark colour from a
                // closed market.
                holder.timer.setVisibility(View.VISIBLE);
                holder.timer.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.text_color));
                holder.marketName.setText(model.getMarketName());
                holder.marketWinningNumber.setText(model.getMarketTodayOpenNumber());
                holder.marketOpenTime.setText("Open: " + model.getMarketOpenTime());
                holder.marketCloseTime.setText("Close: " + model.getMarketCloseTime());
                bettingStatus = model.getMarketActiveStatus();
                market_type_string = model.getMarket_type();
                holder.img_graph.setOnClickListener(onClickListener);
                // The listener reads the position back from this tag to find the market.
                holder.img_graph.setTag(position);

                // The title shown here stays visible only if the status below matches none of its
                // three cases, since each of those cases sets the title's visibility again.
                if (market_type_string.equalsIgnoreCase("delhi"))
                {
                    holder.marketBettingStatus.setVisibility(View.VISIBLE);
                }


            // equalsIgnoreCase already accepts any case, so "ACTIVE" lands here too. Active and
            // Close both show the play image and hide the title, and Close also darkens the timer.
            // Removed or betting shows the pause image with a red CLOSED title. Any other status
            // leaves the play and pause images as the holder last had them.
            if (bettingStatus.equalsIgnoreCase("Active") || bettingStatus.equalsIgnoreCase("active"))
            {
                holder.marketBettingStatus.setText("BETTING ON");
                holder.marketBettingStatus.setTextColor(Color.parseColor("#FFFFFF"));
                holder.playLayout.setVisibility(View.VISIBLE);
                holder.pauseLayout.setVisibility(View.GONE);
                holder.marketBettingStatus.setVisibility(View.GONE);

            }
            else if (bettingStatus.equalsIgnoreCase("Close") || bettingStatus.equalsIgnoreCase("close"))
            {
                holder.marketBettingStatus.setText("CLOSED");
                holder.marketBettingStatus.setTextColor(Color.parseColor("#F44336"));
                holder.playLayout.setVisibility(View.VISIBLE);
                holder.pauseLayout.setVisibility(View.GONE);
                holder.marketBettingStatus.setVisibility(View.GONE);
                holder.timer.setTextColor(Color.parseColor("#130F41"));

            }
            else if (bettingStatus.equalsIgnoreCase("Removed") || bettingStatus.equalsIgnoreCase("betting"))
            {
                holder.marketBettingStatus.setText("CLOSED");
                holder.marketBettingStatus.setTextColor(Color.parseColor("#F44336"));
                holder.playLayout.setVisibility(View.GONE);
                holder.pauseLayout.setVisibility(View.VISIBLE);
                holder.marketBettingStatus.setVisibility(View.VISIBLE);
            }
            holder.game_list_linear_layout.setOnClickListener(onClickListener);
            // The plain tag holds the position. The keyed tag uses a resource id as its key, as
            // View.setTag(int, Object) requires, and holds the card view itself.
            holder.game_list_linear_layout.setTag(position);
            holder.game_list_linear_layout.setTag(R.integer.game_list_recycler_position,holder.game_list_linear_layout);
        }

        }

    }

    @Override
    public int getItemCount()
    {
        return marketList.size();
    }

    /**
     * Views are looked up once per holder. counttimer, the countdown of the market bound to the
     * holder, is dropped when the holder is recycled.
     */
    public static class Holder extends RecyclerView.ViewHolder
    {
        TextView marketName, marketWinningNumber, marketOpenTime, marketCloseTime, marketBettingStatus,  timer;
        ConstraintLayout game_list_linear_layout;
        ImageView img_graph,playLayout,pauseLayout;
        CardView card;
        CountDownTimer counttimer;

        public Holder(@NonNull View itemView)
        {
            super(itemView);
            marketName = itemView.findViewById(R.id.market_name);
            marketWinningNumber = itemView.findViewById(R.id.market_winning_number);
            marketOpenTime = itemView.findViewById(R.id.market_open_time);
            marketCloseTime = itemView.findViewById(R.id.market_close_time);
            marketBettingStatus = itemView.findViewById(R.id.market_betting_status_title);
            game_list_linear_layout = itemView.findViewById(R.id.game_list_linear_layout);
            img_graph = itemView.findViewById(R.id.img_graph);
            timer = itemView.findViewById(R.id.timer);
            playLayout = itemView.findViewById(R.id.playLayout);
            pauseLayout = itemView.findViewById(R.id.pauseLayout);
            card = itemView.findViewById(R.id.card);
        }
    }
}
