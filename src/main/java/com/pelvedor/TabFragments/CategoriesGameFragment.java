/*
 * Shows the games of one market in a two-column grid and opens ReplaceActivity for the game
 * tapped. The constructor's values are kept in fields. onCreateView sets up the grid with an
 * adapter over the fragment's own list, then getGameList refills that same list from the server
 * and tells the adapter. The fragment is also every tile's click listener: onBindViewHolder tags
 * each tile with its position, and onClick reads that tag back to find the game and passes the
 * market details on as intent extras.
 */
package com.pelvedor.TabFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvedor.Activity.ReplaceActivity;
import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Models.GameListModel;
import com.pelvedor.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The market's games from the server, with their icons. A tap opens the game's bet screen in
 * ReplaceActivity.
 */
public class CategoriesGameFragment extends Fragment implements View.OnClickListener {
    View view;
    RecyclerView gameCategoriesRecycler;
    ProgressBar progressBar;
    /**
     * Shared by reference with GameAdapter, so it must be changed in place; assigning a new list
     * here would leave the adapter drawing the old one.
     */
    List<GameListModel> list = new ArrayList<>();
    GameAdapter adapter;
    /**
     * These four keep the values given to the constructor and go unchanged into the request and
     * the tap intent.
     */
    String marketId = "";
    String gameId = "";
    String marketName = "";
    String marketStatus = "";

    public CategoriesGameFragment(String marketId, String gameId, String marketName, String marketStatus) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_categories_game, container, false);
        progressBar = new ProgressBar(getActivity());
        gameCategoriesRecycler = view.findViewById(R.id.gameCategoriesRecycler);
        // Two columns, so tiles fill row by row: positions 0 and 1 on the first row, 2 and 3 on
        // the next.
        gameCategoriesRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Built over the empty list first so the grid exists before the reply; the reply then
        // fills the same list.
        adapter = new GameAdapter(list, this);
        gameCategoriesRecycler.setAdapter(adapter);
        getGameList();
        return view;
    }

    public void getGameList() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        // The market and game ids given when the fragment was made select which games come back.
        Call<DataResponse> call = apiConfig.getGameList(marketId, gameId);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // Once the fragment leaves its activity getContext is null, so a late reply
                // returns here before touching the dialog or a toast.
                if (!isAdded()) return;
                progressBar.hideDiaolg();
                if (response.body() != null && "success".equalsIgnoreCase(response.body().getStatus())
                        && response.body().getGameList() != null) {
                    // Clearing before adding keeps the list object the adapter holds and drops
                    // games from an earlier load, so repeating the call never duplicates tiles.
                    list.clear();
                    list.addAll(response.body().getGameList());
                    // A full refresh, since the whole list may have changed.
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getContext(), "List Can't Fetch", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                if (!isAdded()) return;
                progressBar.hideDiaolg();
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A tapped game opens its bet screen for this market.
     */
    @Override
    public void onClick(View v) {
        // The id check keeps any other view using this listener from being read as a tile.
        if (v.getId() == R.id.gameCategoryLayout) {
            // The tag is the Integer position set in onBindViewHolder; tapping the third tile
            // gives tag 2 and list.get(2).
            GameListModel game = list.get((int) v.getTag());
            Intent intent = new Intent(getActivity(), ReplaceActivity.class);
            intent.putExtra("marketId", marketId);
            // gameId is this fragment's own value, while gameChoiceId comes from the tapped game.
            intent.putExtra("gameId", gameId);
            intent.putExtra("gameChoiceId", game.getGame_choice_id());
            intent.putExtra("marketName", marketName);
            intent.putExtra("marketStatus", marketStatus);
            intent.putExtra("gameIcon", game.getGame_icon());
            intent.putExtra("status", "market");
            startActivity(intent);
        }
    }

    /**
     * Static, so it holds no reference to the fragment beyond the listener passed in.
     */
    static class GameAdapter extends RecyclerView.Adapter<GameAdapter.Holder> {
        List<GameListModel> list;
        View.OnClickListener onClickListener;

        GameAdapter(List<GameListModel> list, View.OnClickListener onClickListener) {
            this.list = list;
            this.onClickListener = onClickListener;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_game_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            GameListModel game = list.get(position);
            holder.gameCategoryName.setText(game.getGame_name());
            // The icon path from the server is appended to AppConfig.BASE_URL, so the model must
            // hold a path relative to that base.
            Glide.with(holder.itemView.getContext()).load(AppConfig.BASE_URL + game.getGame_icon()).into(holder.gameCategoryIcon);
            // Set on every bind, so a recycled tile always carries the position it now shows, not
            // the one it was first made for.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(onClickListener);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up the name and icon views once per inflated tile, so binding doesn't search the
         * layout again.
         */
        static class Holder extends RecyclerView.ViewHolder {
            TextView gameCategoryName;
            ImageView gameCategoryIcon;

            Holder(@NonNull View itemView) {
                super(itemView);
                gameCategoryName = itemView.findViewById(R.id.gameCategoryName);
                gameCategoryIcon = itemView.findViewById(R.id.gameCategoryIcon);
            }
        }
    }
}
