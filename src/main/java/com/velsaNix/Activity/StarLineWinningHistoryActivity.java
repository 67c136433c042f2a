/*
 * Fetches the star line market list over the network, shows it in a vertical list, and keeps the
 * toolbar wallet balance in step with stored profile details. onCreate calls init, which sets up
 * the toolbar and list view and starts the fetch; a successful reply builds a fresh adapter over
 * the returned list. Profile details observed from DataViewModel are written through
 * roomViewModel, and a second observer reads the stored table back. It copies the first entry's
 * wallet balance into the static HomePageActivity.wallet_amt and the toolbar text, so data flows
 * network, then view model, then store, then toolbar.
 */
package com.velsaNix.Activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.AdapterClasses.StarLineWinningHistoryAdapter;
import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Models.ProfileDetailsModal;
import com.pelvedor.Models.StarLineMarketModel;
import com.pelvedor.Mvvm.DataViewModel;
import com.velsaNix.R;
import com.pelvedor.RoomDatabase.ProfileDetailListTable;
import com.pelvedor.RoomDatabase.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarLineWinningHistoryActivity extends AppCompatActivity{
    /**
     * The project's own Classes.ProgressBar, used as a dialog through showDialog and hideDiaolg,
     * not the Android widget.
     */
    ProgressBar progressBar;
    DataViewModel mainViewModel;
    LinearLayoutManager llm;
    StarLineWinningHistoryAdapter adapter;
    /**
     * Replaced as a whole by the server's list on each successful reply, never appended to.
     */
    List<StarLineMarketModel> list=new ArrayList<>();
    RecyclerView recyclerView;
    TextView wallet_balanceToolbar;
    TextView toolbarTitle;
    /**
     * Status text of the latest market-list reply, compared case-insensitively with "success".
     */
    String status;
    private RoomViewModel roomViewModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_winning_history);
        // init must run first: it sets roomViewModel, which both observers registered below read,
        // and the toolbar TextView the balance is written into.
        init();
        mutablelivedata();
        roomdatabase();
    }

    // Function Call For Init
    private void init() {
        // ViewModelProviders.of(this) scopes the view model to this activity, so the same instance
        // survives configuration changes.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        Toolbar toolbar= findViewById(R.id.toolbar);
        wallet_balanceToolbar=toolbar.findViewById(R.id.wallet_balanceToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView textView=toolbar.findViewById(R.id.toolbarTitle);
        textView.setText(getString(R.string.star));
        recyclerView=findViewById(R.id.starLineWinningHistory);
        progressBar=new ProgressBar(StarLineWinningHistoryActivity.this);
        // Called last because the fetch callback uses recyclerView and progressBar, both assigned
        // just above.
        getGameList();
    }

    // Function Call For Back
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    // Function For Getting Star Line Market List..
    private void getGameList() {
        // The dialog is shown before the request is queued and hidden in both the response and
        // failure callbacks.
        progressBar.showDialog();
        ApiConfig apiConfig= AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call=apiConfig.getStarLineMarket();
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks back on the main thread, so views can be touched there.
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // Hidden before the status check, so it closes whatever the reply contains.
                progressBar.hideDiaolg();
                // A non-2xx reply leaves the list as it was and shows no message.
                if(response.isSuccessful()){
                    status=response.body().getStatus();
                    if(status.equalsIgnoreCase("success")){
                        list=response.body().getStarLineMarketList();
                        // A new layout manager and adapter are made on every successful reply, so
                        // the list shows only the latest server data.
                        llm=new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(llm);
                        adapter=new StarLineWinningHistoryAdapter(getApplicationContext(),list);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }else {
                        Toast.makeText(getApplicationContext(), "List Can't Fetch", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // Called for transport errors such as no connection; HTTP error codes go to
                // onResponse instead.
                Toast.makeText(getApplicationContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }



    //Function Call for Getting Data From Viewmodel
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(this, new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                // Null or empty results are skipped, so a stored profile is not replaced by
                // nothing.
                if(profileDetailsModals!=null && profileDetailsModals.size()>0){
                    ProfileDetailListTable profileDetailListTable=new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                }
            }
        });
    }

    //Function call for getting data from Room Database...
    public void roomdatabase() {
        // Fires whenever the stored table changes, including after the insert in mutablelivedata,
        // which is how a fresh balance reaches the toolbar.
        roomViewModel.getprofiledetailslist().observe(StarLineWinningHistoryActivity.this, new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables != null && profileDetailListTables.size() > 0) {
                    // Takes the first stored row and its first profile; with two rows, the second
                    // is ignored.
                    HomePageActivity.wallet_amt=profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                    wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);
                }
            }
        });
    }
}
