/*
 * Shows one list that merges manual payments and wallet transactions, with the latest entries
 * first. init sets up the RecyclerView and starts getCombinedHistory. That method clears
 * combinedList, fetches manual payments and, from both of its callbacks, chains to
 * fetchWalletHistory. fetchWalletHistory adds wallet entries and always ends in displayList, which
 * sorts the list and binds it or shows an empty message. The two requests run one after the other,
 * so the single progress dialog closes only after the second ends, and a failure in either source
 * still shows what the other returned.
 */
package com.pelvedor.NavigationPackage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.AdapterClasses.CombinedTransactionAdapter;
import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Models.ManualPaymentHistoryModel;
import com.pelvedor.Models.ManualPaymentHistoryResponse;
import com.pelvedor.Models.TransectionHistoryModel;
import com.pelvedor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransectionHistory extends Fragment {

    View view;
    TextView txt;
    RelativeLayout layout;
    RecyclerView recyclerView;
    LinearLayoutManager llm;
    String memberId;
    CombinedTransactionAdapter adapter;
    /**
     * Holds both ManualPaymentHistoryModel and TransectionHistoryModel entries, hence the Object
     * type. The comparator tells them apart with instanceof.
     */
    List<Object> combinedList = new ArrayList<>();
    ProgressBar progressBar;

    public TransectionHistory() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_transection_history, container, false);
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE)
                .getString("CustomerId", "");
        init();
        return view;
    }

    private void init() {
        HomePageActivity.isHomeFragment = false;
        progressBar = new ProgressBar(getActivity());
        recyclerView = view.findViewById(R.id.transectionHistoryRecycler);
        llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);

        // The fetch starts before txt is looked up. This works because Retrofit delivers its
        // callbacks later on the main thread, after init has returned and txt is assigned.
        getCombinedHistory();
        txt = view.findViewById(R.id.txt_history);
        layout = view.findViewById(R.id.layout);
    }

    private void getCombinedHistory() {
        progressBar.showDialog();
        // Cleared so that a repeat call does not keep entries from an earlier fetch.
        combinedList.clear();

        // The same instance is passed on to fetchWalletHistory for the second request.
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);

        // Fetch Manual Payments
        apiConfig.getManualPaymentHistory(memberId).enqueue(new Callback<ManualPaymentHistoryResponse>() {
            @Override
            public void onResponse(Call<ManualPaymentHistoryResponse> call, Response<ManualPaymentHistoryResponse> response) {
                // Manual entries are added only when the body also reports success. Otherwise this
                // source contributes nothing.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    List<ManualPaymentHistoryModel> manualList = response.body().getData();
                    if (manualList != null) {
                        combinedList.addAll(manualList);
                    }
                }
                // Fetch Wallet History regardless of manual payment success
                fetchWalletHistory(apiConfig);
            }

            @Override
            public void onFailure(Call<ManualPaymentHistoryResponse> call, Throwable t) {
                // Continue to wallet history even if manual payment fails
                fetchWalletHistory(apiConfig);
            }
        });
    }

    private void fetchWalletHistory(ApiConfig apiConfig) {
        // Every path through this method ends in displayList, so the screen always settles on
        // either the list or the empty message.
        apiConfig.GetTransactionHistory(memberId).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // The dialog is hidden here rather than in the first request's callbacks, because
                // this is the last request in the chain.
                progressBar.hideDiaolg();
                // Wallet entries need only a 2xx response with a body. There is no success-flag
                // check like the one for manual payments.
                if (response.isSuccessful() && response.body() != null) {
                    List<TransectionHistoryModel> walletList = response.body().getTransectionHistoryList();
                    if (walletList != null) {
                        combinedList.addAll(walletList);
                    }
                }
                displayList();
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                displayList();
            }
        });
    }

    private void displayList() {
        if (!combinedList.isEmpty()) {
            // Sort combined list by date/time descending
            Collections.sort(combinedList, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    // The dates are compared as plain strings. The order is therefore
                    // chronological only if both models share one sortable text format; for
                    // example, "10" sorts before "9".
                    String d1 = getDate(o1);
                    String d2 = getDate(o2);
                    return d2.compareTo(d1); // Descending
                }

                private String getDate(Object o) {
                    if (o instanceof ManualPaymentHistoryModel) {
                        return ((ManualPaymentHistoryModel) o).getCreatedAt();
                    } else if (o instanceof TransectionHistoryModel) {
                        return ((TransectionHistoryModel) o).getTransaction_update_date();
                    }
                    // Unknown types get an empty string, which sorts last in this descending order
                    // because an empty string compares below any non-empty one.
                    return "";
                }
            });

            txt.setVisibility(View.GONE);
            // A new adapter is built on each display, wrapping the same list instance.
            adapter = new CombinedTransactionAdapter(getContext(), combinedList);
            recyclerView.setAdapter(adapter);
        } else {
            // Reached only when both sources returned nothing or failed. In that case the
            // RecyclerView gets no adapter.
            txt.setText("No Any Transactions");
            txt.setVisibility(View.VISIBLE);
        }
    }
}
