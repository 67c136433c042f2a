/*
 * Loads the member's game rates once, when the view is created, and shows them in a vertical list.
 * onCreateView reads the member id from the "CustomerDetails" preferences, sets up the
 * RecyclerView and calls getGameRateList. That method shows the progress dialog, enqueues the
 * request and hides the dialog again in both callbacks. A good reply puts a new GameRateAdapter on
 * the list; anything else ends in a toast.
 */
package com.pelvedor.NavigationPackage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.AdapterClasses.GameRateAdapter;
import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists each game with its rate, as the server gives them.
 */
public class GameRateFragment extends Fragment {

    RecyclerView recyclerView;
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_rate, container, false);
        // Empty string when no "CustomerId" is stored; it is still sent with the request.
        String memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE)
                .getString("CustomerId", "");
        progressBar = new ProgressBar(getActivity());
        recyclerView = view.findViewById(R.id.gameRateRecycler);
        // A RecyclerView shows no rows without a layout manager, so this is set before the adapter
        // arrives from the callback.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        getGameRateList(memberId);
        return view;
    }

    private void getGameRateList(String memberId) {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        apiConfig.getGameRateList(memberId).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // Hidden first, so the dialog closes on every reply, good or not.
                progressBar.hideDiaolg();
                // All three must hold: a body, a status of "success" in any case, and a non-null
                // list. An empty list still gets an adapter and simply shows no rows.
                if (response.body() != null && "success".equalsIgnoreCase(response.body().getStatus())
                        && response.body().getGameRateList() != null) {
                    recyclerView.setAdapter(new GameRateAdapter(response.body().getGameRateList(), getContext()));
                } else {
                    // getContext is null once the fragment is detached, so the toast is skipped
                    // when the reply comes late.
                    if (getContext() != null)
                        Toast.makeText(getContext(), "List Can't Fetch", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                if (getContext() != null)
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
