/*
 * Sends points from the stored customer to another user identified by mobile number. The transfer
 * button runs transferPoints, which validates the two inputs and posts them through Retrofit; a
 * success status swaps the form for a success panel. The okay button on that panel swaps back and
 * clears both inputs. Both buttons route to the fragment's own onClick, which dispatches on view
 * id.
 */
package com.velsaNix.NavigationPackage;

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
import com.velsaNix.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransferMoneyFragment extends Fragment implements View.OnClickListener {
    View view;
    EditText transferMobileEdt, transferPonitsEdt;
    String pointString,memberId, mobileNumString;
    TextView transferPointsBtn;
    ProgressBar progressBar;
    RelativeLayout transferMonyMainLayout, parentRelativeLayout;
    AppCompatButton transferOkay;
    RelativeLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_transfer_money, container, false);
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        progressBar = new ProgressBar(getActivity());

        parentRelativeLayout = view.findViewById(R.id.parentRelativeLayoutTransnfer);
        transferOkay = view.findViewById(R.id.succesBtnTransfer);
        layout = view.findViewById(R.id.layout);
        // Setting even an empty listener makes the layout clickable, so taps on it are consumed
        // instead of reaching views underneath.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        transferOkay.setOnClickListener(this);
        init();

        return view;
    }

    private void init() {
        HomePageActivity.isHomeFragment = false;
        transferMobileEdt = view.findViewById(R.id.transferMobileEdt);
        transferPonitsEdt = view.findViewById(R.id.transferPonitsEdt);
        transferPointsBtn = view.findViewById(R.id.transferPointsBtn);
        transferMonyMainLayout = view.findViewById(R.id.transferMonyMainLayout);
        transferPointsBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.transferPointsBtn) {
            transferPoints();
        } else if (v.getId() == R.id.succesBtnTransfer) {
            // Undoes the success state: the form is visible again, the success panel is hidden,
            // and both inputs are cleared for the next transfer.
            transferMonyMainLayout.setVisibility(View.VISIBLE);
            parentRelativeLayout.setVisibility(View.GONE);
            transferMobileEdt.setText("");
            transferPonitsEdt.setText("");
        }
    }

    private void transferPoints() {
        mobileNumString = transferMobileEdt.getText().toString().trim();
        pointString = transferPonitsEdt.getText().toString().trim();
        // Checks run in order and stop at the first failure. Example: the mobile number 98765 has
        // five characters, so the length test shows the toast; exactly ten characters pass, digits
        // or not. Points are only checked for being non-empty and are sent as the raw string.
        if (mobileNumString.isEmpty()) {
            transferMobileEdt.setError("Please enter mobile number");

        } else if (mobileNumString.length() != 10) {
            Toast.makeText(getContext(), "Enter valid phone number", Toast.LENGTH_SHORT).show();

        }else if (pointString.isEmpty()) {
            transferPonitsEdt.setError("Please enter coin");
        }
        else {

                progressBar.showDialog();
                ApiConfig apiInterface = AppConfig.getRetrofit().create(ApiConfig.class);
                Call<DataResponse> cal = apiInterface.moneyTransfer(memberId, mobileNumString, pointString);
                cal.enqueue(new Callback<DataResponse>() {
                    @Override
                    public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                        if (response.isSuccessful()) {
                            String status = response.body().getStatus();
                            // A status of success, ignoring case, means the transfer went through;
                            // any other status string is shown to the user as is.
                            if (status.equalsIgnoreCase("success")) {
                                if (getContext() != null) Toast.makeText(getContext(), "Points Transfer Successfully", Toast.LENGTH_SHORT).show();

                                // Any exception while toggling the panels is ignored, so the
                                // progress dialog below is still hidden.
                                try {
                                    transferMonyMainLayout.setVisibility(View.GONE);
                                    parentRelativeLayout.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                }

                            } else {
                                if (getContext() != null) Toast.makeText(getContext(), status, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A non-2xx response shows a generic message instead of a server
                            // status.
                            if (getContext() != null) Toast.makeText(getContext(), "Coins can't transfer", Toast.LENGTH_SHORT).show();
                        }
                        // Hidden after each response branch; onFailure hides it as well.
                        progressBar.hideDiaolg();
                    }
                    @Override
                    public void onFailure(Call<DataResponse> call, Throwable t) {
                        if (getContext() != null) Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                        progressBar.hideDiaolg();
                    }
                });

        }
    }

}
