/*
 * Lets the member request a withdrawal of points. The typed amount is checked against a minimum
 * taken from admin settings, which arrive through a ViewModel, before the request goes to the
 * server. The minimum comes in through LiveData observed for the view's lifetime and is stored in
 * a field that sendRequest reads; it is 0 until the data arrives. Pressing the withdraw button
 * validates the amount, sends the request asynchronously and then closes the keyboard. A
 * "Processing" reply replaces the form with a success panel, and that panel's button brings back
 * an empty form.
 */
package com.velsaNix.NavigationPackage;

import static android.content.Context.MODE_PRIVATE;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.AdminDetaisModel;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Mvvm.DataViewModel;
import com.velsaNix.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawPointsFragment extends Fragment implements View.OnClickListener {

    TextView withdrawBtn,txt_minamount;
    EditText edt_withdrawPoints;
    View view;
    ProgressBar progressBar;
    RelativeLayout childRelativeLayout,parentRelativeLayout;
    String withdrawAmountString;
    Button okay;
    /**
     * Minimum accepted amount. It stays 0, so any non-negative number passes, until the admin
     * details are observed and parsed successfully.
     */
    int minimumwithdrwalamt=0;
    String memberId;
    DataViewModel mainViewModel;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_withdraw_points, container, false);
        // Member id from the "CustomerDetails" preferences, or an empty string if none is stored.
        // It is sent with every request.
        memberId = getActivity().getSharedPreferences("CustomerDetails", MODE_PRIVATE).getString("CustomerId", "");
        init();
        // Must run after init, because the observer writes to txt_minamount, which init binds.
        mutablelivedata();
        return view;
    }

    private void init() {

        HomePageActivity.isHomeFragment=false;

        progressBar = new ProgressBar(getActivity());
        edt_withdrawPoints = view.findViewById(R.id.edt_withdrawPoints);
        txt_minamount = view.findViewById(R.id.txt_minamount);
        withdrawBtn =view.findViewById(R.id.withdrawBtn);
        withdrawBtn.setOnClickListener(this);
        childRelativeLayout=view.findViewById(R.id.childRelativeLayout);
        parentRelativeLayout=view.findViewById(R.id.parentRelativeLayout);
        okay=view.findViewById(R.id.succesBtnWithdraw);
    }

    public void mutablelivedata(){
    // The ViewModel is scoped to this fragment, and getViewLifecycleOwner ties the observer to the
    // view, so it stops once the view is destroyed.
    mainViewModel= ViewModelProviders.of(this).get(DataViewModel.class);
    mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), new Observer<List<AdminDetaisModel>>() {
        @Override
        public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
            if (adminDetaisModels!=null&&adminDetaisModels.size()>0){
                try {
                    // Only the first admin record is used. If its value is not an integer, the
                    // exception is swallowed and the previous minimum and label stay as they were.
                    minimumwithdrwalamt=Integer.parseInt(adminDetaisModels.get(0).getMin_withdreal_rate());
                    txt_minamount.setText("Minimum Withdrawal Coins "+minimumwithdrwalamt);
                } catch (Exception e) {
                }
            }
        }
    });
}

    private void sendRequest() {
        withdrawAmountString = edt_withdrawPoints.getText().toString().trim();
        if (withdrawAmountString.isEmpty()) {
            edt_withdrawPoints.setError("Please Enter Points");
        } else if (Integer.parseInt(withdrawAmountString) < minimumwithdrwalamt) {
            edt_withdrawPoints.setError("Minimum Withdrawal points " + minimumwithdrwalamt);
        } else {

            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            // The server receives the trimmed text, not the parsed number.
            Call<DataResponse> call = apiConfig.withdrawPointRequest(memberId, withdrawAmountString);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (response.isSuccessful()) {

                        String status = response.body().getStatus();

                         // The status is compared without regard to case, and only "Processing"
                         // counts as an accepted request.
                         if (status.equalsIgnoreCase("Processing")) {
                            if (getContext() != null)
                                Toast.makeText(getContext(), "Request Successfully Send", Toast.LENGTH_SHORT).show();


                            childRelativeLayout.setVisibility(View.GONE);
                            parentRelativeLayout.setVisibility(View.VISIBLE);


                             // A new listener is set on each success and replaces the earlier one.
                             // It hides the panel, clears the input and shows the form again.
                             okay.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     parentRelativeLayout.setVisibility(View.GONE);
                                     edt_withdrawPoints.setText("");
                                     childRelativeLayout.setVisibility(View.VISIBLE);
                                 }
                             });

                        } else if (status.equalsIgnoreCase("Low Wallet Balance")) {
                            if (getContext() != null)
                                Toast.makeText(getContext(), "Insufficient Fund In Wallet", Toast.LENGTH_LONG).show();
                        } else {
                            if (getContext() != null)
                                Toast.makeText(getContext(), "Can't Not Send Request", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Runs for every HTTP response, successful or not. A non-2xx reply closes the
                    // dialog without showing any message.
                    progressBar.hideDiaolg();
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        }
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.findViewById(android.R.id.content).getWindowToken(), 0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdrawBtn:
                try {
                    sendRequest();
                } catch (NumberFormatException e) {
                    // Input that cannot be parsed gets the same message as empty input.
                    edt_withdrawPoints.setError("Please Enter Points");
                }
                // Runs after validation whatever the outcome, so the keyboard also closes when an
                // error is shown.
                closeKeyboard();

                break;
            default:
                break;

        }
    }

    /**
     * Hides the soft keyboard using the window token of the fragment's root view.
     */
    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }




}
