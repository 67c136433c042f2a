/*
 * Shows the star line market list fetched from the server in a RecyclerView, and keeps the toolbar
 * wallet balance in step with cached profile details. init sets up the toolbar, list view and
 * progress dialog, then starts the asynchronous market request. After that, two observers are
 * registered. The first writes each non-empty profile list from DataViewModel into Room through
 * RoomViewModel. The second reads the Room list back and copies the first profile's wallet balance
 * into HomePageActivity.wallet_amt and the toolbar. On a successful response the callback replaces
 * the list and builds a new adapter.
 */
package com.pelvedor.Activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.AdapterClasses.StarLineWinningHistoryAdapter;
import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Models.ProfileDetailsModal;
import com.pelvedor.Models.StarLineMarketModel;
import com.pelvedor.Mvvm.DataViewModel;
import com.pelvedor.R;
import com.pelvedor.RoomDatabase.ProfileDetailListTable;
import com.pelvedor.RoomDatabase.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarLineWinningHistoryActivity extends AppCompatActivity {

    LinearLayoutManager llm;
    private RoomViewModel roomViewModel;
    DataViewModel mainViewModel;
    /**
     * The toolbar balance, set from the Room cache.
     */
    TextView wallet_balanceToolbar;
    RecyclerView recyclerView;
    /**
     * Starts empty; on success it is replaced by the server's list rather than appended to.
     */
    List<StarLineMarketModel> list = new ArrayList<>();
    StarLineWinningHistoryAdapter adapter ;
    ProgressBar progressBar ;
    /**
     * Holds the status string of the last response, compared case-insensitively with "success".
     */
    String status;
    TextView toolbarTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_winning_history);
        // init() must run first because it creates roomViewModel, which both mutablelivedata() and
        // roomdatabase() use.
        init();
        mutablelivedata();
        roomdatabase();

    }

    private void init() {
        roomViewModel= ViewModelProviders.of(this).get(RoomViewModel.class);

        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        setSupportActionBar(toolbar);
        // The back arrow is shown and the default title hidden because the custom toolbarTitle
        // view carries the title text.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText(getString(R.string.star));

        recyclerView = findViewById(R.id.starLineWinningHistory);

        progressBar = new ProgressBar(this);

        // Called last so that progressBar already exists when getGameList calls showDialog on it.
        getGameList();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar arrow does the same as the system back button, and returning true marks the
        // event handled.
        onBackPressed();
        return true;
    }



    /**
     * Shows the dialog, then enqueues the Retrofit call so it does not block; the dialog is hidden
     * in each of the three outcomes (success, non-success reply, transport failure).
     */
    private void getGameList() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call =apiConfig.getStarLineMarket();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // isSuccessful covers HTTP 2xx only; a 2xx reply whose status is not "success"
                // still gets the "List Can't Fetch" toast.
                if(response.isSuccessful()){
                    progressBar.hideDiaolg();
                    status = response.body().getStatus();
                    if(status.equalsIgnoreCase("success")){
                           list = response.body().getStarLineMarketList();

                        // A new layout manager and adapter are built on every successful reply, so
                        // the previous adapter is dropped rather than updated.
                        llm = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(llm);
                        adapter = new StarLineWinningHistoryAdapter(getApplicationContext(),list);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }else {
                        Toast.makeText(getApplicationContext(), "List Can't Fetch", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressBar.hideDiaolg();
                    Toast.makeText(getApplicationContext(), "List Can't Fetch", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // onFailure runs when no usable HTTP response arrived, such as a network error, so
                // no status is read here.
                Toast.makeText(getApplicationContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });

    }


    public void mutablelivedata() {

        mainViewModel= ViewModelProviders.of(StarLineWinningHistoryActivity.this).get(DataViewModel.class);
        // Each profile list published by DataViewModel is stored in Room; the toolbar is updated
        // only by the Room observer below, not here.
        mainViewModel.profileDetails().observe(StarLineWinningHistoryActivity.this, new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profiledetailmodel) {

                // Null or empty lists are skipped, so Room keeps whatever profile entry it last
                // held.
                if (profiledetailmodel != null && profiledetailmodel.size() > 0) {
                    // The whole list is wrapped in a single table entry.
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profiledetailmodel);
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                }
            }
        });
    }

    public void roomdatabase() {
        // This observer fires with the current stored value when registered and again after each
        // insert from mutablelivedata.
        roomViewModel.getprofiledetailslist().observe(StarLineWinningHistoryActivity.this, new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables != null && profileDetailListTables.size() > 0) {
                    // Reads only the first table entry and its first profile; an empty inner list
                    // would make get(0) throw.
                    HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                    // The static field lets other screens show the same balance without querying
                    // again.
                    wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);
                }
            }
        });
    }

}
