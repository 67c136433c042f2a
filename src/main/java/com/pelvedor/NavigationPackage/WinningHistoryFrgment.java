/*
 * Shows the signed-in member's winning transactions between two dates the user picks. The member
 * id is read from shared preferences when the view is created. Both date fields start at today,
 * and each can be changed through a date picker. Pressing the show button reads the two fields and
 * asks the server for all transactions in that range. Only those whose title mentions winning are
 * kept, and they are bound to the recycler; otherwise a no-history message is shown. The progress
 * dialog opened before the request is closed on failure and on every response.
 */
package com.pelvedor.NavigationPackage;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.pelvedor.R;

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
    RecyclerView recyclerView;
    LinearLayoutManager llm;
    /**
     * status holds the last response's status text. memberId is empty when no customer id was
     * saved, and that empty id is still sent with the request.
     */
    String status, memberId, currentDate;
    ProgressBar progressBar;

    AppCompatButton showBidHistoryBtn;
    TransectionHistoryModel model;
    TextView txt,dateFrom,dateTo;
     RelativeLayout layout;

    /**
     * Backing list handed to the adapter. It is cleared before each successful result is filtered,
     * so rows from an earlier search never mix with new ones.
     */
    List<TransectionHistoryModel> list = new ArrayList<>();
    TransectionHistoryAdapter adapter;
    /**
     * Scratch values for the pickers' starting selection, overwritten with today's date each time
     * either picker opens.
     */
    int year,month, dayOfMonth;
    /**
     * Copied from the two text fields at request time and sent as the query range.
     */
    String dateToString="",dateFromString="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_winning_history_frgment, container, false);

        SharedPreferences preferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = preferences.getString("CustomerId", "");
        init();
        return view;
    }

    private void init() {
        // Sets HomePageActivity's static isHomeFragment flag to false whenever this view is built.
        HomePageActivity.isHomeFragment = false;
        progressBar = new ProgressBar(getActivity());

        dateFrom=view.findViewById(R.id.dateFrom);
        dateTo=view.findViewById(R.id.dateTo);
        layout=view.findViewById(R.id.layout);

        showBidHistoryBtn = view.findViewById(R.id.showBidHistoryBtn);
        recyclerView = view.findViewById(R.id.bidHistoryRecycler);
        txt = view.findViewById(R.id.txt);

        showBidHistoryBtn.setOnClickListener(this);
        dateFrom.setOnClickListener(this);
        dateTo.setOnClickListener(this);

        // Both fields start at today in zero-padded year-month-day form, so pressing show without
        // picking dates queries a single day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = sdf.format(new Date());
        dateTo.setText(currentDate);
        dateFrom.setText(currentDate);


        // Registering any listener makes the layout clickable, so taps on it are consumed here and
        // do nothing.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * Sends whatever text the two date fields hold, so that text must be in a form the server
     * accepts.
     */
    private void getListWinningHistory() {

        dateToString=dateTo.getText().toString().trim();
        dateFromString=dateFrom.getText().toString().trim();

        progressBar.showDialog();

        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        final Call<DataResponse> call = apiConfig.GetWinningTransactionDetails(memberId,dateFromString,dateToString);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    progressBar.hideDiaolg();
                    status = response.body().getStatus();
                    // Any status other than success, compared case-insensitively, is handled the
                    // same way as an empty result.
                    if (status.equalsIgnoreCase("success")) {

                        List<TransectionHistoryModel>fullList=response.body().getTransectionHistoryList();

                        list.clear();

                        // keep only winning transactions
                        for (TransectionHistoryModel m : fullList) {
                            // Case-insensitive substring test on the title. A title such as Bid
                            // Won or Winning Amount is kept, while Deposit is dropped.
                            if (m.getTitle().toLowerCase().contains("winning") || m.getTitle().toLowerCase().contains("won"))
                            {
                                list.add(m);
                            }
                        }


                        // A new layout manager and adapter are built for every non-empty result
                        // rather than refreshing an existing adapter.
                        if (list.size() > 0) {
                            txt.setVisibility(View.GONE);
                            llm = new LinearLayoutManager(getContext());
                            recyclerView.setLayoutManager(llm);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setNestedScrollingEnabled(false);
                            adapter = new TransectionHistoryAdapter(getContext(), list);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Detaching the adapter removes rows left from an earlier search
                            // before the empty message appears.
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
                    // An HTTP error only closes the dialog, leaving the previous rows or message
                    // on screen.
                    progressBar.hideDiaolg();
                }
            }
            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // The toast needs a context, which is null once the fragment has been detached
                // before the reply arrives.
                if (getContext() != null)
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }



    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.dateFrom) {

            // Each picker opens on today's date rather than on the date already in its field.
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            // Calendar months run 0 to 11, so 1 is added: month index 0 is written
                            // as 1. The result is not zero-padded, so single-digit months and days
                            // appear as one digit, unlike the starting value.
                            dateFrom.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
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
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            dateTo.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        }
                    }, year, month, dayOfMonth);
            datePickerDialog.show();
        }


        else if (v.getId() == R.id.showBidHistoryBtn) {
            // Only this button starts a request; changing dates alone does not reload the list.
            getListWinningHistory();
        }
    }
}
