/*
 * Edits the customer's bank account details and sends them to the server. onCreateView reads the
 * customer id and builds the progress dialog. init then fills six fields from static strings on
 * HomeFragment and wires the save button to validation. validation checks the fields in a fixed
 * order and stops at the first failure, so one tap shows at most one error. Only when every check
 * passes does it call updateBankDetails, which posts the values through Retrofit and reports the
 * result in a toast.
 */
package com.pelvedor.NavigationPackage;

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
import com.pelvedor.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManageBankDetailsFragment extends Fragment {

    View view;
    SharedPreferences sharedPreferences;
    String memberId,status,nameString,acNumberString,conAccNumberString,ifscString,bankNameString,brachNameString;
    EditText edt_HolderName,edt_AccountNumber,edt_ConfirmAccountNumber,edt_IFSCCode,edt_BankName,edt_BranchAddress;
    /**
     * Passed as the type argument on every update call made from this screen.
     */
    String type="bank";
    AppCompatButton btnSave;
    ProgressBar progressBar;
    public ManageBankDetailsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_manage_bank_details, container, false);
        sharedPreferences=getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId =sharedPreferences.getString("CustomerId","");
        progressBar=new ProgressBar(getActivity());
        init();
        return view;
    }

    public void init(){
        // Clears the shared home-screen flag on HomePageActivity, as the other screens in this
        // package also do when they open.
        HomePageActivity.isHomeFragment=false;
        edt_HolderName=view.findViewById(R.id.edt_HolderName);
        edt_AccountNumber=view.findViewById(R.id.edt_AccountNumber);
        edt_ConfirmAccountNumber=view.findViewById(R.id.edt_ConfirmAccountNumber);
        edt_IFSCCode=view.findViewById(R.id.edt_IFSCCode);
        edt_BankName=view.findViewById(R.id.edt_BankName);
        edt_BranchAddress=view.findViewById(R.id.edt_BranchAddress);
        // These are prefilled from static values on HomeFragment. If a value was never set,
        // setText receives null and the field shows empty.
        edt_HolderName.setText(HomeFragment.accountHolderNameString);
        edt_AccountNumber.setText(HomeFragment.accountNumberString);
        // The confirm field is seeded with the same number, so an untouched form passes the match
        // check at the end of validation.
        edt_ConfirmAccountNumber.setText(HomeFragment.accountNumberString);
        edt_IFSCCode.setText(HomeFragment.ifscCodeString);
        edt_BankName.setText(HomeFragment.bankNameString);
        edt_BranchAddress.setText(HomeFragment.branchAddressString);
        btnSave=view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validation();
            }
        });

    }

    /**
     * The fields are read again here. Since this runs only from validation's final branch, the
     * values are the ones just checked.
     */
    private void updateBankDetails(){
        nameString=edt_HolderName.getText().toString().trim();
        acNumberString=edt_AccountNumber.getText().toString().trim();
        conAccNumberString=edt_ConfirmAccountNumber.getText().toString().trim();
        ifscString=edt_IFSCCode.getText().toString().trim();
        bankNameString=edt_BankName.getText().toString().trim();
        brachNameString=edt_BranchAddress.getText().toString().trim();
        // The dialog stays up until one of the two callbacks below hides it.
        progressBar.showDialog();
        ApiConfig apiConfig= AppConfig.getRetrofit().create(ApiConfig.class);
        // type is always "bank". The confirm value is not part of this call, and only the
        // account number is sent.
        Call<DataResponse> call=apiConfig.updateBankDetails(memberId,type,nameString,acNumberString,ifscString,bankNameString,brachNameString);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // A non-2xx response shows no toast. It only hides the dialog.
                if (response.isSuccessful()){
                    status=response.body().getStatus();
                    // Only the text Banksuccess, in any letter case, counts as success. Any other
                    // status, including a plain success, shows the failure toast.
                    if (status.equalsIgnoreCase("Banksuccess")){
                        // getContext returns null once the fragment is detached, so the toast is
                        // skipped if the reply arrives after the user has left the screen.
                        if (getContext() != null)
                            Toast.makeText(getContext(), "Bank Account Details Updated Successfully", Toast.LENGTH_SHORT).show();
                    }else {
                        if (getContext() != null)
                            Toast.makeText(getContext(), "Bank Account Con't Updated", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs for both 2xx and error responses and closes the dialog opened before the
                // call.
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

    private void validation(){
        nameString=edt_HolderName.getText().toString().trim();
        acNumberString=edt_AccountNumber.getText().toString().trim();
        conAccNumberString=edt_ConfirmAccountNumber.getText().toString().trim();
        ifscString=edt_IFSCCode.getText().toString().trim();
        bankNameString=edt_BankName.getText().toString().trim();
        brachNameString=edt_BranchAddress.getText().toString().trim();
        // Each branch handles one failure and ends the check, so a blank name hides every later
        // problem until the next tap.
        if (nameString.isEmpty()){
            edt_HolderName.setError("Please Enter Name");
        }else if (acNumberString.isEmpty()){
            edt_AccountNumber.setError("Please Enter Account Number");
        }else if (acNumberString.length()<=9){
            // Length failures use a toast rather than setError, so no field is marked.
            Toast.makeText(getContext(), "Enter Valid Account Number", Toast.LENGTH_SHORT).show();
        }else if (conAccNumberString.isEmpty()){
            edt_ConfirmAccountNumber.setError("Please Enter Confirm Account Number");
        }else if (conAccNumberString.length()<=9){
            Toast.makeText(getContext(), "Enter Valid Confirm Account Number", Toast.LENGTH_SHORT).show();
        }
        else if (ifscString.isEmpty()){
            edt_IFSCCode.setError("Please Enter IFSC Code");
        }else if (bankNameString.isEmpty()){
            edt_BankName.setError("Please Enter Bank Name");
        }else if (brachNameString.isEmpty()){
            edt_BranchAddress.setError("Please Enter Branch Name");
        }else if (!acNumberString.equalsIgnoreCase(conAccNumberString)){
            Toast.makeText(getContext(), "Account Num And Confirm Account Num Can't Match", Toast.LENGTH_SHORT).show();
        }else {
            // Reached only when all eight checks pass.
            updateBankDetails();
        }

    }
}
