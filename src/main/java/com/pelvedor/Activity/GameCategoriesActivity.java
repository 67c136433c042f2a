/*
 * Shows one tab per game category of a market. onCreate reads the three extras and fills the
 * toolbar with the market name and HomePageActivity's shared wallet balance. getTabGameList then
 * asks the server for the tabs by marketId and marketName. A successful, non-empty reply replaces
 * the local list, installs a MyAdapter with the list size as page count, and binds the TabLayout
 * to the ViewPager. Any other reply, or a network failure, shows a toast and leaves the pager
 * without an adapter.
 */
package com.pelvedor.Activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvedor.AdapterClasses.MyAdapter;
import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Models.TabGameList;
import com.pelvedor.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A market's games: the market's tabs from the server, one MyAdapter fragment each. Started
 * from a market row with the extras marketStatus, marketId and marketName.
 */
public class GameCategoriesActivity extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    ProgressBar progressBar;
    /**
     * Only a successful reply fills this list. It is cleared first, so a repeated fetch does not
     * duplicate tabs.
     */
    List<TabGameList> list = new ArrayList<>();
    /**
     * These empty defaults are overwritten in onCreate by the extras, which are null when the
     * extra is absent.
     */
    String marketId = "";
    String marketName = "";
    String marketStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_categories);
        marketId = getIntent().getStringExtra("marketId");
        marketName = getIntent().getStringExtra("marketName");
        marketStatus = getIntent().getStringExtra("marketStatus");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        // The navigation icon calls Back directly, so this screen needs no onSupportNavigateUp
        // override.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText(marketName);
        ((TextView) toolbar.findViewById(R.id.wallet_balanceToolbar)).setText(HomePageActivity.wallet_amt);
        tabLayout = findViewById(R.id.gameTabLayout);
        viewPager = findViewById(R.id.gameViewPager);
        progressBar = new ProgressBar(this);
        getTabGameList();
    }

    public void getTabGameList() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getTabGameList(marketId, marketName);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                // "success" is the receiver, so a null status fails the check instead of throwing.
                // A null or empty tab list counts as an error too.
                if (response.body() != null && "success".equalsIgnoreCase(response.body().getStatus())
                        && response.body().getTabGameLists() != null && response.body().getTabGameLists().size() > 0) {
                    list.clear();
                    list.addAll(response.body().getTabGameLists());
                    viewPager.setAdapter(new MyAdapter(GameCategoriesActivity.this, getSupportFragmentManager(),
                            list.size(), list, marketId, marketName, marketStatus));
                    // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the
                    // names below must be set after this call.
                    tabLayout.setupWithViewPager(viewPager);
                    // MyAdapter names only the first three tabs; every tab shows its name.
                    for (int i = 0; i < list.size() && i < tabLayout.getTabCount(); i++) {
                        // The loop is bound by both counts, since the tab count comes from the
                        // adapter rather than from the list.
                        tabLayout.getTabAt(i).setText(list.get(i).getTab_game_name());
                    }
                } else {
                    Toast.makeText(GameCategoriesActivity.this, "Fetch Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                Toast.makeText(GameCategoriesActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
