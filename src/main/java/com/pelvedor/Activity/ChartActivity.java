/*
 * Fetches a market's chart from the server and lists it vertically. onCreate sets up the toolbar
 * and an empty WeekChartListAdapter, then getChart requests the chart for the "MarketId" extra.
 * getChart hands the reply's day list to the adapter's setData. The progress dialog is shown
 * before the request and hidden first thing in both callbacks, so every outcome closes it. The
 * activity itself is passed to the adapter as its click listener.
 */
package com.pelvedor.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A market's result chart (extra "MarketId"): one row per week, one cell per day.
 */
public class ChartActivity extends AppCompatActivity implements View.OnClickListener {
    WeekChartListAdapter adapter;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText("Chart");
        // This screen hides the wallet view of the shared toolbar layout.
        toolbar.findViewById(R.id.wallet).setVisibility(View.GONE);

        RecyclerView recyclerView = findViewById(R.id.list_chart);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The RecyclerView gets an adapter with an empty list at once, so it has something to lay
        // out before the reply arrives.
        adapter = new WeekChartListAdapter(this, new ArrayList<>(), this);
        recyclerView.setAdapter(adapter);
        progressBar = new ProgressBar(this);
        // A missing extra passes null as the market id to the request.
        getChart(getIntent().getStringExtra("MarketId"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts as Back and returns to the previous screen; returning true marks the
        // navigation as handled.
        onBackPressed();
        return true;
    }

    private void getChart(String marketId) {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        apiConfig.getMarketChart(marketId).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                // All three checks must hold. A non-2xx reply, an empty body or any status other
                // than success (in any letter case) shows the same toast, and the list is left as
                // it was.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    adapter.setData(response.body().getChartdaylistmodel());
                } else {
                    Toast.makeText(getApplicationContext(), "Chart Can't Fetch", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                // onFailure covers network errors and replies that could not be parsed; the list
                // stays empty.
                Toast.makeText(getApplicationContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
