/*
 * Sends points from the current customer to another customer, identified by a mobile number, and
 * then swaps to a success panel. The fragment is the click listener for both the transfer button
 * and the okay button on that panel, and onClick routes each click by view id. transferPoints
 * validates the two inputs, calls the moneyTransfer endpoint and, on a success status, hides the
 * form and shows the panel. The okay button reverses that swap and clears both inputs, so the next
 * transfer starts blank. Views are found partly in onCreateView and partly in init, and both
 * finish before any click can arrive.
 */
package com.pelvedor.NavigationPackage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransferMoneyFragment extends Fragment implements View.OnClickListener {
    View view;
    EditText transferMobileEdt,transferPonitsEdt;
    TextView transferPointsBtn;
    /**
     * The member id from CustomerDetails identifies the sender. The mobile number and points are
     * read fresh on each tap.
     */
    String memberId,pointString,mobileNumString;
    ProgressBar progressBar;
    RelativeLayout transferMonyMainLayout,layout;
    AppCompatButton transferOkay;
    RelativeLayout parentRelativeLayout;
    public TransferMoneyFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_transfer_money, container, false);
        memberId= getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE)
                .getString("CustomerId","");
        progressBar=new ProgressBar(getActivity());
        // The success panel, shown only after a transfer succeeds.
        parentRelativeLayout=view.findViewById(R.id.parentRelativeLayoutTransnfer);
        transferOkay=view.findViewById(R.id.succesBtnTransfer);
        layout=view.findViewById(R.id.layout);
        // Consumes clicks so they don't reach views underneath
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Handled by onClick below, like the transfer button wired in init.
        transferOkay.setOnClickListener(this);
        init();
        return view;
    }

    private void init(){
        HomePageActivity.isHomeFragment=false;
        transferMobileEdt=view.findViewById(R.id.transferMobileEdt);
        transferPonitsEdt=view.findViewById(R.id.transferPonitsEdt);
        transferPointsBtn=view.findViewById(R.id.transferPointsBtn);
        transferMonyMainLayout=view.findViewById(R.id.transferMonyMainLayout);
        transferPointsBtn.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.transferPointsBtn){
            transferPoints();
        }else if (v.getId()==R.id.succesBtnTransfer){
            // Returns to the form and clears both inputs, so the old values are not sent again by
            // mistake.
            transferMonyMainLayout.setVisibility(View.VISIBLE);
            parentRelativeLayout.setVisibility(View.GONE);
            transferMobileEdt.setText("");
            transferPonitsEdt.setText("");
        }
    }

    private void transferPoints(){
        mobileNumString=transferMobileEdt.getText().toString().trim();
        pointString=transferPonitsEdt.getText().toString().trim();
        if (mobileNumString.isEmpty()){
            transferMobileEdt.setError("Please enter mobile number");
        }else if (mobileNumString.length()!=10){
            Toast.makeText(getContext(), "Enter valid phone number", Toast.LENGTH_SHORT).show();
        }
        else if (pointString.isEmpty()){
            // Points only need to be non-empty. The raw string is sent as typed, with no numeric
            // check in this code.
            transferPonitsEdt.setError("Please enter coins");
        }else {
            // The dialog is hidden at the end of whichever callback runs.
            progressBar.showDialog();
            ApiConfig apiConfig= AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call=apiConfig.moneyTransfer(memberId,mobileNumString,pointString);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (response.isSuccessful()){
                        String status=response.body().getStatus();
                        // Any other status text is shown to the user as it came in a toast.
                        if (status.equalsIgnoreCase("success")){
                            if (getContext() != null)
                                Toast.makeText(getContext(), "Points Transfer Successfully", Toast.LENGTH_SHORT).show();
                            // Any exception from the layout swap is swallowed, so the code still
                            // reaches the dialog-hiding call below.
                            try{
                                transferMonyMainLayout.setVisibility(View.GONE);
                                parentRelativeLayout.setVisibility(View.VISIBLE);
                            }catch (Exception e){
                            }
                        }else {
                            if (getContext() != null)
                                Toast.makeText(getContext(), status, Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // A non-2xx response gets a fixed message instead of the server status.
                        if (getContext() != null)
                            Toast.makeText(getContext(), "CoinsF can't transfer", Toast.LENGTH_SHORT).show();
                    }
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


}
