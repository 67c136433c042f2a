/*
 * Lets the user edit and submit bank account details. The form is prefilled from static strings
 * held by HomeFragment, with the confirm field set to the same account number. Save runs
 * validation, which checks the fields in a fixed order and stops at the first problem. Only when
 * every check passes does updateBankDetails send the member id, the fixed type and five other
 * values through Retrofit, then report the server status with a toast.
 */
package com.velsaNix.NavigationPackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public class ManageBankDetailsFragment extends Fragment {
    EditText edt_HolderName, edt_AccountNumber, edt_ConfirmAccountNumber, edt_IFSCCode, edt_BankName, edt_BranchAddress;
    AppCompatButton btnSave;
    /**
     * status keeps the last status string read from a successful response.
     */
    String  nameString, acNumberString, conAccNumberString, ifscString, bankNameString, brachNameString, status, type ="bank", memberId;
    View view;
    ProgressBar progressBar;
    SharedPreferences sharedPreferences;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_manage_bank_details, container, false);
        sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = sharedPreferences.getString("CustomerId", "");
        progressBar = new ProgressBar(getActivity());
        init();
        return view;
    }

    public void init() {
        HomePageActivity.isHomeFragment =false;
        edt_HolderName = view.findViewById(R.id.edt_HolderName);
        edt_AccountNumber = view.findViewById(R.id.edt_AccountNumber);
        edt_ConfirmAccountNumber = view.findViewById(R.id.edt_ConfirmAccountNumber);
        edt_IFSCCode = view.findViewById(R.id.edt_IFSCCode);
        edt_BankName = view.findViewById(R.id.edt_BankName);
        edt_BranchAddress = view.findViewById(R.id.edt_BranchAddress);

        // get data from HomeFragment....
        edt_HolderName.setText(HomeFragment.accountHolderNameString);
        edt_AccountNumber.setText(HomeFragment.accountNumberString);
        // Filling the confirm field with the stored number means an untouched form passes the
        // equality check in validation.
        edt_ConfirmAccountNumber.setText(HomeFragment.accountNumberString);
        edt_IFSCCode.setText(HomeFragment.ifscCodeString);
        edt_BankName.setText(HomeFragment.bankNameString);
        edt_BranchAddress.setText(HomeFragment.branchAddressString);

        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation();
            }
        });
    }

    /**
     * Rereads every field rather than reusing the values validation stored; the confirm number is
     * read here but not sent, since the request carries only one account number.
     */
    private void updateBankDetails() {
        nameString = edt_HolderName.getText().toString().trim();
        acNumberString = edt_AccountNumber.getText().toString().trim();
        conAccNumberString = edt_ConfirmAccountNumber.getText().toString().trim();
        ifscString = edt_IFSCCode.getText().toString().trim();
        bankNameString = edt_BankName.getText().toString().trim();
        brachNameString = edt_BranchAddress.getText().toString().trim();

        // The progress dialog is shown before the call is queued and hidden in both callbacks,
        // including after a non-2xx response, which shows no toast.
        progressBar.showDialog();
        ApiConfig apiInterface = AppConfig.getRetrofit().create(ApiConfig.class);
        // type is always "bank" and is sent as the second argument.
        Call<DataResponse> cal = apiInterface.updateBankDetails(memberId, type, nameString, acNumberString, ifscString, bankNameString, brachNameString);
        cal.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    status = response.body().getStatus();
                    // Only a status equal to Banksuccess, ignoring case, counts as saved; any
                    // other string gives the failure toast.
                    if (status.equalsIgnoreCase("Banksuccess")) {
                        // getContext is checked because the response can arrive after the fragment
                        // has detached.
                        if (getContext() != null) Toast.makeText(getContext(), "Bank Account Details Updated Successfully", Toast.LENGTH_SHORT).show();

                    } else {
                        if (getContext() != null) Toast.makeText(getContext(), "Bank Account Con't Updated", Toast.LENGTH_SHORT).show();
                    }


                }
                progressBar.hideDiaolg();
            }
            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                if (getContext() != null) Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });

    }

    /**
     * Every field is trimmed first, so input made only of spaces counts as empty. Checks stop at
     * the first failing field, so only one error is shown per tap.
     */
    private void validation() {
        nameString = edt_HolderName.getText().toString().trim();
        acNumberString = edt_AccountNumber.getText().toString().trim();
        conAccNumberString = edt_ConfirmAccountNumber.getText().toString().trim();
        ifscString = edt_IFSCCode.getText().toString().trim();
        bankNameString = edt_BankName.getText().toString().trim();
        brachNameString = edt_BranchAddress.getText().toString().trim();


        if (nameString.isEmpty()) {
            edt_HolderName.setError("Please Enter Name");

        } else if (acNumberString.isEmpty()) {
            edt_AccountNumber.setError("Please Enter Account Number");

        }

        else if(acNumberString.length()<=9){
            Toast.makeText(getContext(), "Enter Valid Account Number", Toast.LENGTH_SHORT).show();
        }

        else if (conAccNumberString.isEmpty()) {
            edt_ConfirmAccountNumber.setError("Please Enter Confirm Account Number");

        }

        else if(conAccNumberString.length()<=9){
            Toast.makeText(getContext(), "Enter Valid Confirm Account Number", Toast.LENGTH_SHORT).show();
        }

        else if (ifscString.isEmpty()) {
            edt_IFSCCode.setError("Please Enter IFSC Code");

        } else if (bankNameString.isEmpty()) {
            edt_BankName.setError("Please Enter Bank Name");

        } else if (brachNameString.isEmpty()) {
            edt_BranchAddress.setError("Please Enter Branch Name");

        }

        else if(!acNumberString.equalsIgnoreCase(conAccNumberString)){
            Toast.makeText(getContext(), "Account Num And Confirm Account Num Can't Match", Toast.LENGTH_SHORT).show();
        }

        else {
          // Reached only when every check above has passed.
          updateBankDetails();
        }
    }
}
