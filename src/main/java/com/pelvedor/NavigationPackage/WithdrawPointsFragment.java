/*
 * Lets the member request a withdrawal of points, checked against a minimum taken from admin
 * settings. Creating the view reads the member id from shared preferences and wires the views. It
 * then observes the view model's admin details, which set the minimum and its label. Pressing the
 * withdraw button validates the typed amount and, if it passes, sends it to the server. A
 * Processing status swaps the form for a success panel whose button restores an empty form, while
 * other statuses only show a toast. The keyboard is closed after each press.
 */
package com.pelvedor.NavigationPackage;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.pelvedor.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawPointsFragment extends Fragment implements View.OnClickListener{
    View view;
    String withdrawAmountString,memberId;
    EditText edt_withdrawPoints;
    TextView withdrawBtn,txt_minamount;
    ProgressBar progressBar;
    /**
     * Stays 0 until admin details arrive and parse, so until then any amount of zero or more
     * passes the minimum check.
     */
    int minimumwithdrwalamt=0;
    RelativeLayout childRelativeLayout,parentRelativeLayout;
    Button okay;
    DataViewModel mainViewModel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_withdraw_points, container, false);

        SharedPreferences preferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = preferences.getString("CustomerId", "");

        init();
        // Registered after init so the minimum label it writes to is already bound.
        mutablelivedata();
        return view;
    }

    private void init(){

        HomePageActivity.isHomeFragment=false;
        progressBar=new ProgressBar(getActivity());
        edt_withdrawPoints=view.findViewById(R.id.edt_withdrawPoints);
        txt_minamount=view.findViewById(R.id.txt_minamount);
        withdrawBtn=view.findViewById(R.id.withdrawBtn);
        withdrawBtn.setOnClickListener(this);

        childRelativeLayout=view.findViewById(R.id.childRelativeLayout);
        parentRelativeLayout=view.findViewById(R.id.parentRelativeLayout);
        okay=view.findViewById(R.id.succesBtnWithdraw);
    }

    public  void  mutablelivedata(){
        // The view model is scoped to this fragment. The observer is tied to the view lifecycle,
        // so it stops receiving updates once the view is destroyed.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                  // A null or empty list leaves the current minimum and label unchanged.
                  if(adminDetaisModels!=null && adminDetaisModels.size()>0){
                      try {
                          // Only the first admin record is read. A value that is not a whole
                          // number is ignored, and the previous minimum and label stay.
                          minimumwithdrwalamt=Integer.parseInt(adminDetaisModels.get(0).getMin_withdreal_rate());
                          txt_minamount.setText("Minimum Withdrawal Coins "+minimumwithdrwalamt);
                      }catch (Exception e){

                      }
                  }
            }
        });
    }

    private void sendRequest(){

        // Surrounding spaces are trimmed, so an entry of only spaces counts as empty.
        withdrawAmountString=edt_withdrawPoints.getText().toString().trim();

        if(withdrawAmountString.isEmpty()){
            edt_withdrawPoints.setError("Please Enter Points");
        }

        else if(Integer.parseInt(withdrawAmountString)<minimumwithdrwalamt){
            edt_withdrawPoints.setError("Minimum Withdrawal points "+minimumwithdrwalamt);
        }

        else {
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            final Call<DataResponse> call = apiConfig.withdrawPointRequest(memberId,withdrawAmountString);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                    if (response.isSuccessful()) {


                        String status = response.body().getStatus();

                        // Processing means the server accepted the request; the form is hidden and
                        // the success panel is shown.
                        if(status.equalsIgnoreCase("Processing")) {
                            if (getContext() != null)
                                Toast.makeText(getContext(), "Request Successfully Send", Toast.LENGTH_SHORT).show();

                            childRelativeLayout.setVisibility(View.GONE);
                            parentRelativeLayout.setVisibility(View.VISIBLE);

                            // The listener is set again on each accepted request. The okay button
                            // clears the entry and brings the form back.
                            okay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    parentRelativeLayout.setVisibility(View.GONE);
                                    edt_withdrawPoints.setText("");
                                    childRelativeLayout.setVisibility(View.VISIBLE);

                                }
                            });
                        }else if(status.equalsIgnoreCase("Low Wallet Balance")){
                            if (getContext() != null)
                                Toast.makeText(getContext(),"Insufficient Fund In Wallet", Toast.LENGTH_LONG).show();
                        }else{
                            if (getContext() != null)
                                Toast.makeText(getContext(), "Can't Not Send Request", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Closed for every HTTP response, including unsuccessful ones, which show no
                    // message.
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
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.findViewById(android.R.id.content).getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.withdrawBtn:
                    // sendRequest can only throw from its parse step, which runs before the dialog
                    // or request starts, so catching here leaves no dialog open.
                    try {
                        sendRequest();
                    } catch (NumberFormatException e) {
                        edt_withdrawPoints.setError("Please Enter Points");
                    }
                    // Runs whatever the validation outcome, including after an error prompt.
                    closeKeyboard();
                    break;
        }
    }
    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }
}
