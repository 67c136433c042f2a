/*
 * Lets the user pick a from/to date range and, when the button is pressed, fetches the member's
 * transaction history for that range from the server, then lists only the entries whose title
 * mentions winning. Both date fields start at today's date, and tapping either one opens a date
 * picker that rewrites its text. The request reads the dates back from those text views, so the
 * views are the only store of the chosen range. The call runs asynchronously through Retrofit: a
 * progress dialog is shown before the call is queued and hidden in each callback branch.
 */
package com.velsaNix.NavigationPackage;

import static android.content.Context.MODE_PRIVATE;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.AdapterClasses.TransectionHistoryAdapter;
import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Models.TransectionHistoryModel;
import com.velsaNix.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WinningHistoryFrgment extends Fragment implements View.OnClickListener {
    View view;
    TextView dateFrom,dateTo;
    AppCompatButton showBidHistoryBtn;
    /**
     * Holds the picker's starting date. Each tap overwrites these with today's date, so the picker
     * opens on today rather than on the date already shown.
     */
    int year, month, dayOfMonth;
    RelativeLayout layout;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    LinearLayoutManager llm;
    TransectionHistoryAdapter adapter;
    String status,memberId,currentDate;
    TextView txt;
    TransectionHistoryModel model;
    /**
     * This list is handed to the adapter and reused across searches. It is cleared before each
     * refill, so results never pile up.
     */
    List<TransectionHistoryModel> list=new ArrayList<>();
    String dateToString="",dateFromString="";


    @Override
    public   View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_winning_history_frgment, container, false);
        // Member id read from the "CustomerDetails" preferences. If no id was stored, an empty
        // string is sent to the server.
        memberId=getActivity().getSharedPreferences("CustomerDetails",MODE_PRIVATE).getString("CustomerId","");
        init();
        return  view;
    }

    private void init() {

        HomePageActivity.isHomeFragment=false;

        progressBar=new ProgressBar(getActivity());
        dateFrom=view.findViewById(R.id.dateFrom);
        dateTo=view.findViewById(R.id.dateTo);
        layout=view.findViewById(R.id.layout);
        showBidHistoryBtn=view.findViewById(R.id.showBidHistoryBtn);
        recyclerView=view.findViewById(R.id.bidHistoryRecycler);
        txt=view.findViewById(R.id.txt);
        showBidHistoryBtn.setOnClickListener(this);
        dateFrom.setOnClickListener(this);
        dateTo.setOnClickListener(this);

        // The initial text uses zero-padded yyyy-MM-dd, so the default range runs from today to
        // today.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = sdf.format(new Date());
        dateTo.setText(currentDate);
        dateFrom.setText(currentDate);

        // Swallows taps so they don't reach views underneath
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void getListWinningHistory() {

        // The dates come from the visible text, so the server receives whatever the picker or the
        // initial setup last wrote.
        dateToString = dateTo.getText().toString().trim();
        dateFromString = dateFrom.getText().toString().trim();

        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.GetWinningTransactionDetails(memberId,dateFromString,dateToString);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    // The dialog is dismissed before the body is read, so it closes even when the
                    // status is not "success".
                    progressBar.hideDiaolg();

                    status = response.body().getStatus();

                    if (status.equalsIgnoreCase("success")) {

                        List<TransectionHistoryModel> fullList = response.body().getTransectionHistoryList();

                        // Clearing first means a search with no matches leaves the list empty
                        // instead of showing old rows.
                        list.clear();

                        // Keep only winning entries
                        for (TransectionHistoryModel m : fullList){

                            // This is a case-insensitive substring match on the title. "Game
                            // Winning" and "You WON" are both kept, and a title containing neither
                            // word is dropped.
                            if(m.getTitle().toLowerCase().contains("winning") || m.getTitle().toLowerCase().contains("won")){
                                list.add(m);
                            }
                        }

                            if(list.size()>0){
                                txt.setVisibility(View.GONE);
                                // Each search that finds rows attaches a new layout manager and a
                                // new adapter, both built on the same list instance.
                                llm = new LinearLayoutManager(getContext());
                                recyclerView.setLayoutManager(llm);
                                adapter = new TransectionHistoryAdapter(getContext(), list);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }else {
                                // Removing the adapter clears rows from an earlier search before
                                // the empty message appears.
                                recyclerView.setAdapter(null);
                                txt.setText("No Any Winning History");
                                txt.setVisibility(View.VISIBLE);
                            }


                    } else {
                        recyclerView.setAdapter(null);
                        txt.setText("No Any Winning History");
                        txt.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On an HTTP error only the dialog closes, and the previous results or message
                    // stay on screen.
                    progressBar.hideDiaolg();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // The fragment may already be detached when the callback arrives, so the toast is
                // skipped when there is no context.
                if (getContext() != null)
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();

            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.dateFrom) {
            final Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            dayOfMonth = calendar.get(Calendar.DATE);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months are zero-based, hence the +1. Month and day are not
                    // zero-padded, so the fifth of March in year Y becomes "Y-3-5", unlike the
                    // padded initial text.
                    dateFrom.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                }
            }, year, month, dayOfMonth);
            datePickerDialog.show();
        }
        else if (v.getId() == R.id.dateTo) {
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    dateTo.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                }
            }, year, month, dayOfMonth);
            datePickerDialog.show();
        }
        else if (v.getId() == R.id.showBidHistoryBtn) {
            getListWinningHistory();
        }
    }
}
