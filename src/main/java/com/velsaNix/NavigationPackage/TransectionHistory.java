/*
 * Shows one newest-first list merging manual payment records and wallet transactions for the
 * stored customer. The two requests run one after the other: the manual-payment callback starts
 * the wallet request whether it succeeds or fails. The wallet callback then hides the progress
 * dialog and calls displayList. Both results are appended to the shared combinedList. displayList
 * sorts that list by each record's date string and hands it to the adapter, or shows a
 * no-transactions message when the list is empty.
 */
package com.velsaNix.NavigationPackage;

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
import com.velsaNix.AdapterClasses.CombinedTransactionAdapter;
import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Models.ManualPaymentHistoryModel;
import com.pelvedor.Models.ManualPaymentHistoryResponse;
import com.pelvedor.Models.TransectionHistoryModel;
import com.velsaNix.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransectionHistory extends Fragment {
    View view;
    String memberId;
    RecyclerView recyclerView;
    LinearLayoutManager llm;
    TextView txt;
    CombinedTransactionAdapter adapter;
    ProgressBar progressBar;
    // List to hold all fetched transactions
    List<Object> combinedList = new ArrayList<>();
    RelativeLayout layout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_transection_history, container, false);
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        init();
        return view;
    }

    private void init() {
        HomePageActivity.isHomeFragment = false;
        progressBar = new ProgressBar(getActivity());
        recyclerView = view.findViewById(R.id.transectionHistoryRecycler);
        llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);

        // Called before txt is looked up; this works because the callbacks that use txt run later
        // on the main thread, after init has returned.
        getCombinedHistory();

        txt = view.findViewById(R.id.txt_history);
        layout = view.findViewById(R.id.layout);
    }

    /**
     * Combines results from ManualPayment and Wallet APIs
     */
    private void getCombinedHistory() {
        progressBar.showDialog();
        // Clearing first keeps a repeated load from duplicating entries.
        combinedList.clear();

        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);

        // 1. Fetch Manual Payment History
        Call<ManualPaymentHistoryResponse> manualPayCall = apiConfig.getManualPaymentHistory(memberId);
        manualPayCall.enqueue(new Callback<ManualPaymentHistoryResponse>() {
            @Override
            public void onResponse(Call<ManualPaymentHistoryResponse> call, Response<ManualPaymentHistoryResponse> response) {
                // Manual records are added only when the body's success flag is true; any other
                // outcome adds nothing but still continues to the wallet call.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    List<ManualPaymentHistoryModel> manualList = response.body().getData();
                    if (manualList != null) {
                        combinedList.addAll(manualList);
                    }
                }

                // 2. After Manual Payment history is loaded, fetch Wallet History
                fetchWalletHistory(apiConfig);
            }

            @Override
            public void onFailure(Call<ManualPaymentHistoryResponse> call, Throwable t) {
                // Even if this fails, try to get wallet history
                fetchWalletHistory(apiConfig);
            }
        });
    }

    /**
     * The only place the progress dialog is hidden, so every path through getCombinedHistory has
     * to end here.
     */
    private void fetchWalletHistory(ApiConfig apiConfig) {
        Call<DataResponse> call = apiConfig.GetTransactionHistory(memberId);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();

                // Unlike the manual call, the wallet body has no success flag check; a null list
                // simply adds nothing.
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
                displayList(); // Show whatever is in combinedList (could be just manual payments)
            }
        });
    }

    /**
     * Sorts and displays the combined list
     */
    private void displayList() {
        if (!combinedList.isEmpty()) {
            // Sort: Newest first
            Collections.sort(combinedList, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    String d1 = getDate(o1);
                    String d2 = getDate(o2);
                    return d2.compareTo(d1); // Comparing dates as strings
                }

                private String getDate(Object o) {
                    if (o instanceof ManualPaymentHistoryModel) {
                        return ((ManualPaymentHistoryModel) o).getCreatedAt();
                    } else if (o instanceof TransectionHistoryModel) {
                        return ((TransectionHistoryModel) o).getTransaction_update_date();
                    }
                    // An object of any other type gets an empty key, which sorts after every
                    // non-empty date in this descending order.
                    return "";
                }
            });

            txt.setVisibility(View.GONE);
            // A new adapter is built on every load instead of updating an existing one.
            adapter = new CombinedTransactionAdapter(getContext(), combinedList);
            recyclerView.setAdapter(adapter);
        } else {
            txt.setText("No Any Transactions");
            txt.setVisibility(View.VISIBLE);
        }
    }
}
