/*
 * Lets a member add money to their wallet. It reads an amount, checks it against deposit limits
 * from the admin-details LiveData, and asks the server for a transaction id. It then launches a
 * UPI payment through EasyUpiPayment for the chosen app, or opens the manual payment screen. When
 * a UPI payment succeeds, it reports the deposit to the server and shows a success card. The
 * fields amount, transactionId, type and paymenttype carry data through the chain click handler →
 * tranId → pay method → onTransactionCompleted → addMoney, so each step relies on the one before
 * it. Profile details are also written to Room, and the wallet balance shown is read back from
 * that stored copy.
 */
package com.pelvedor.NavigationPackage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.Activity.ManualPaymentActivity;
import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.AdminDetaisModel;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Models.ProfileDetailsModal;
import com.pelvedor.Mvvm.DataViewModel;
import com.pelvedor.R;
import com.pelvedor.RoomDatabase.ProfileDetailListTable;
import com.pelvedor.RoomDatabase.RoomViewModel;

import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import dev.shreyaspatil.easyupipayment.model.PaymentApp;
import dev.shreyaspatil.easyupipayment.model.TransactionDetails;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is both the click listener for the payment option rows and the EasyUpiPayment
 * status listener, so a launched UPI app reports its result to onTransactionCompleted on this same
 * instance.
 */
@SuppressLint("StaticFieldLeak")
public class AddFundsFragment extends Fragment implements PaymentStatusListener, View.OnClickListener {
    private TextView payButton;
    private EditText fieldAmount;
    /**
     * amount holds the trimmed text last read from fieldAmount, and transactionId holds the id
     * returned by the server. Both are written by click handlers and tranId, then read by the pay
     * methods and addMoney, so they must be set before those run.
     */
    String amount, transactionId;
    Double amountValue;
    LinearLayout layout;
    AppCompatButton btnSuccess;
    CardView success;
    private EasyUpiPayment easyUpiPayment;
    ProgressBar progressBar;
    View view;
    String memberId;
    TextView txtWalletBalance, txt_minamount;
    String paytm_upi, phonpe_upi, googlepay_upi, other_upi;
    DataViewModel mainViewModel;
    /**
     * Deposit limits come from the first admin-details record. Until that record arrives both stay
     * 0, so any amount above 0 is rejected as over the maximum; for example, 500 shows "Maximum
     * Deposit Amount is 0".
     */
    int minimumdepositamount = 0, maximumdepositamount = 0;
    RelativeLayout relativeLayout;
    private RoomViewModel roomViewModel;
    float amountFloat;
    /**
     * Selected payment route: 1 Google Pay, 2 PhonePe, 3 Paytm, 4 any UPI app, 5 manual payment.
     * It keeps its last value between taps, so the pay button reuses the option tapped before, or
     * 4 if none was tapped.
     */
    int type = 4;
    LinearLayout layoutPaytm, layoutPhonepe, layoutGoogle, layoutOther, layoutManualPayment;
    TextView txt_paytmnote, txt_phonepenote, txt_googlepaynote, txt_othernote;
    /**
     * paymenttype is the label addMoney sends to the server. Each pay method overwrites it, while
     * the manual route keeps "Manual".
     */
    String paymenttype = "", whatsappNumber;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_funds, container, false);

        // The member id is read from the CustomerDetails preferences, defaulting to an empty
        // string when absent. It is sent with both the transaction id request and the add money
        // request.
        SharedPreferences pref = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = pref.getString("CustomerId", "");

        initViews();
        // The observers are registered after initViews because they write into views and into
        // roomViewModel, which initViews sets up; roomdatabase also needs roomViewModel.
        mutablelivedata();
        roomdatabase();
        return view;
    }

    private void initViews() {
        // Static flag on HomePageActivity, cleared every time this screen builds its view.
        HomePageActivity.isHomeFragment = false;
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        relativeLayout = view.findViewById(R.id.addMoneytopLayout);
        txtWalletBalance = view.findViewById(R.id.txtWalletBalance);
        progressBar = new ProgressBar(getActivity());
        payButton = view.findViewById(R.id.addmoney);
        fieldAmount = view.findViewById(R.id.wallet_amount_add);
        success = view.findViewById(R.id.successAddmoneyCard);
        btnSuccess = view.findViewById(R.id.successAddMoneyBtn);
        view.findViewById(R.id.successAddMoneyBtn).setOnClickListener(this::onClick);
        txt_minamount = view.findViewById(R.id.txt_minamount);


        layout = view.findViewById(R.id.layout_addFunds);
        success.setVisibility(View.GONE);
        payButton.setOnClickListener(this::onClick);
        relativeLayout.setOnClickListener(this);
        layoutManualPayment = view.findViewById(R.id.layoutManualPayment);
        layoutManualPayment.setOnClickListener(this::onClick);
        layoutGoogle = view.findViewById(R.id.layoutGoogle);
        layoutPhonepe = view.findViewById(R.id.layoutPhonepe);
        layoutPaytm = view.findViewById(R.id.layoutPaytm);
        layoutOther = view.findViewById(R.id.layoutOther);
        for (View option : new View[]{layoutGoogle, layoutPhonepe, layoutPaytm, layoutOther}) option.setOnClickListener(this::onClick);

        // This listener replaces the this::onClick listener set on payButton above. Taps on the
        // pay button therefore run this block and call tranId with the current type instead of
        // going through onClick.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount = fieldAmount.getText().toString().trim();

                if (!amount.isEmpty()) {
                    try {
                        // parseInt accepts only whole numbers within int range. Input such as
                        // "100.5" or "99999999999" throws and ends in the "enter amount" error
                        // rather than a limit message.
                        if (Integer.parseInt(amount) < minimumdepositamount) {
                            Toast.makeText(getContext(), "Minimum Deposit Amount is " + minimumdepositamount, Toast.LENGTH_SHORT).show();
                        } else if (Integer.parseInt(amount) > maximumdepositamount) {
                            Toast.makeText(getContext(), "Maximum Deposit Amount is " + maximumdepositamount, Toast.LENGTH_SHORT).show();
                        } else {
                            tranId();
                        }
                    } catch (NumberFormatException e) {
                        fieldAmount.setError("enter amount");
                    }
                } else {
                    fieldAmount.setError("enter amount");
                }
            }
        });


    }

    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                // Only the first record is read. A parse failure is swallowed, so every field
                // assigned after the failing line keeps its earlier value.
                if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
                    try {
                        minimumdepositamount = Integer.parseInt(adminDetaisModels.get(0).getMin_deposit_rate());
                        maximumdepositamount = Integer.parseInt(adminDetaisModels.get(0).getMax_deposite_rate());
                        paytm_upi = adminDetaisModels.get(0).getPaytm_upiid();
                        phonpe_upi = adminDetaisModels.get(0).getPhonpe_upiid();
                        googlepay_upi = adminDetaisModels.get(0).getGooglepay_upiid();
                        other_upi = adminDetaisModels.get(0).getOtherupi_id();
                        txt_minamount.setText("Minimum Deposit Amount " + minimumdepositamount);

                    } catch (Exception e) {
                    }

                }
            }
        });
        // Fresh profile data from the network is not shown directly. It is wrapped and written to
        // Room, and the Room observer in roomdatabase then updates the balance.
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                }
            }
        });
    }

    public void roomdatabase() {
        roomViewModel.getprofiledetailslist().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables != null && profileDetailListTables.size() > 0) {
                    // Takes the balance from the first profile of the first stored row and copies
                    // it into the static HomePageActivity.wallet_amt before showing it, so other
                    // screens read the same value.
                    HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                    txtWalletBalance.setText(HomePageActivity.wallet_amt);
                }
            }
        });
    }


    /**
     * Generic route (type 4): PaymentApp.ALL lets the user pick any UPI app and pays to other_upi.
     * It must run after tranId has stored transactionId, which serves as both the transaction id
     * and the reference id.
     */
    private void pay() {
        try {
            paymenttype = "Other";
            amount = fieldAmount.getText().toString().trim();
            // The amount passes through Double, so "500" reaches the UPI app as "500.0". Any
            // exception from parsing or building the request is only printed, and the screen stays
            // unchanged.
            amountValue = Double.parseDouble(amount);
            String amt = String.valueOf(amountValue);
            String payeeName = HomePageActivity.adminName;
            String payeeMerchantCode = HomePageActivity.marchant_code;
            String transactionRefId = transactionId;
            String description = "OK";
            PaymentApp paymentApp = PaymentApp.ALL;

            EasyUpiPayment.Builder builder = new EasyUpiPayment.Builder(getActivity())
                    .with(paymentApp)
                    .setPayeeVpa(other_upi)
                    .setPayeeName(payeeName)
                    .setTransactionId(transactionId)
                    .setTransactionRefId(transactionRefId)
                    .setPayeeMerchantCode(payeeMerchantCode)
                    .setDescription(description)
                    .setAmount(amt);
            easyUpiPayment = builder.build();

            easyUpiPayment.setPaymentStatusListener(this);
            easyUpiPayment.startPayment();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Follows the same flow as pay, but targets Paytm with paytm_upi and records "Paytm" as the
     * payment type.
     */
    private void payPaytm() {
        try {
            paymenttype = "Paytm";
            amount = fieldAmount.getText().toString().trim();
            amountValue = Double.parseDouble(amount);
            String amt = String.valueOf(amountValue);
            String payeeName = HomePageActivity.adminName;
            String payeeMerchantCode = HomePageActivity.marchant_code;
            String transactionRefId = transactionId;
            String description = "OK";
            PaymentApp paymentApp = PaymentApp.PAYTM;
            EasyUpiPayment.Builder builder = new EasyUpiPayment.Builder(getActivity())
                    .with(paymentApp)
                    .setPayeeVpa(paytm_upi)
                    .setPayeeName(payeeName)
                    .setTransactionId(transactionId)
                    .setTransactionRefId(transactionRefId)
                    .setPayeeMerchantCode(payeeMerchantCode)
                    .setDescription(description)
                    .setAmount(amt);
            easyUpiPayment = builder.build();

            easyUpiPayment.setPaymentStatusListener(this);
            easyUpiPayment.startPayment();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Follows the same flow, targeting PhonePe with phonpe_upi and recording "PhonePay".
     */
    private void payPhonepe() {
        try {
            paymenttype = "PhonePay";
            amount = fieldAmount.getText().toString().trim();
            amountValue = Double.parseDouble(amount);
            String amt = String.valueOf(amountValue);
            String payeeName = HomePageActivity.adminName;
            String payeeMerchantCode = HomePageActivity.marchant_code;
            String transactionRefId = transactionId;
            String description = "OK";
            PaymentApp paymentApp = PaymentApp.PHONE_PE;

            EasyUpiPayment.Builder builder = new EasyUpiPayment.Builder(getActivity())
                    .with(paymentApp)
                    .setPayeeVpa(phonpe_upi)
                    .setPayeeName(payeeName)
                    .setTransactionId(transactionId)
                    .setTransactionRefId(transactionRefId)
                    .setPayeeMerchantCode(payeeMerchantCode)
                    .setDescription(description)
                    .setAmount(amt);

            easyUpiPayment = builder.build();

            easyUpiPayment.setPaymentStatusListener(this);
            easyUpiPayment.startPayment();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Follows the same flow, targeting Google Pay with googlepay_upi. It differs only in its
     * description text and its "Google Pay" type.
     */
    private void payGooglePay() {
        try {
            paymenttype = "Google Pay";
            amount = fieldAmount.getText().toString().trim();
            amountValue = Double.parseDouble(amount);
            String amt = String.valueOf(amountValue);
            String payeeName = HomePageActivity.adminName;
            String payeeMerchantCode = HomePageActivity.marchant_code;
            String transactionRefId = transactionId;
            String description = "Add coins";
            PaymentApp paymentApp = PaymentApp.GOOGLE_PAY;

            EasyUpiPayment.Builder builder = new EasyUpiPayment.Builder(getActivity())
                    .with(paymentApp)
                    .setPayeeVpa(googlepay_upi)
                    .setPayeeName(payeeName)
                    .setTransactionId(transactionId)
                    .setTransactionRefId(transactionRefId)
                    .setPayeeMerchantCode(payeeMerchantCode)
                    .setDescription(description)
                    .setAmount(amt);

            easyUpiPayment = builder.build();

            easyUpiPayment.setPaymentStatusListener(this);
            easyUpiPayment.startPayment();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reached through the listener registered in the pay methods. Only SUCCESS reports the deposit
     * to the server; FAILURE and SUBMITTED just show a toast, and any other status does nothing.
     */
    @Override
    public void onTransactionCompleted(TransactionDetails transactionDetails) {
        Log.d("TransactionDetails", transactionDetails.toString());
        switch (transactionDetails.getTransactionStatus()) {
            case SUCCESS:
                onTransactionSuccess();
                break;
            case FAILURE:
                onTransactionFailed();
                break;
            case SUBMITTED:
                onTransactionSubmitted();
                break;
        }
    }

    /**
     * A cancelled payment leaves the form as it is and sends nothing to the server.
     */
    @Override
    public void onTransactionCancelled() {
    }

    private void onTransactionSuccess() {
        addMoney();
    }

    private void onTransactionSubmitted() {
        toast("Pending | Submitted");
    }

    private void onTransactionFailed() {
        toast("Failed");
    }

    private void toast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches a new transaction id for memberId, then dispatches on type. The dialog is hidden
     * before the isAdded check so it never stays up, and nothing starts once the fragment is
     * detached.
     */
    public void tranId() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getTransectionId(memberId);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // A reply whose status is not "success" shows "Network Error"; an unsuccessful
                    // HTTP response shows nothing.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        transactionId = response.body().getTransection_id();

                        if (type == 1) {
                            payGooglePay();
                        } else if (type == 2) {
                            payPhonepe();
                        } else if (type == 3) {
                            payPaytm();
                        } else if (type == 4) {
                            pay();
                        } else if (type == 5) {

                                // The manual route passes the raw amount text, the new transaction
                                // id and other_upi to ManualPaymentActivity instead of launching a
                                // UPI app.
                                Intent intent = new Intent(getActivity(), ManualPaymentActivity.class);
                                intent.putExtra("member_id", memberId);
                                intent.putExtra("amount", amount);
                                intent.putExtra("transaction_id", transactionId);
                                intent.putExtra("upi_id", other_upi);
                                startActivity(intent);
                        }

                    } else
                        Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });

    }

    /**
     * Reports a completed UPI payment using the amount, transactionId and paymenttype set earlier,
     * so it only matches the payment if a pay method ran for the same input.
     */
    public void addMoney() {
        progressBar.showDialog();

        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.addMoneyInfo(memberId, amount, transactionId, paymenttype);
        call.enqueue(
                new Callback<DataResponse>() {
                    @Override
                    public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                        // message is read before the success check so it can serve as the toast
                        // when the status is not accepted.
                        String message = response.body() != null ? response.body().getMessage() : null;
                        progressBar.hideDiaolg();
                        // The success button's listener is set again on each response. It hides
                        // the card and opens HomePageActivity, the same as the onClick case.
                        btnSuccess.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                success.setVisibility(View.GONE);

                                startActivity(new Intent(getActivity(), HomePageActivity.class));
                            }
                        });
                        if (response.isSuccessful()) {

                            String status = response.body().getStatus();
                            // The status check ignores case and accepts "success", "true" or "1".
                            // For example, "TRUE" hides the entry form and shows the success card.
                            if (status != null && (status.equalsIgnoreCase("success")
                                    || status.equalsIgnoreCase("true")
                                    || status.equalsIgnoreCase("1"))) {
                                layout.setVisibility(View.GONE);
                                success.setVisibility(View.VISIBLE);
                                if (getContext() != null)
                                    Toast.makeText(getContext(),"Add Coins Request has been successfully send", Toast.LENGTH_SHORT).show();
                            } else if (getContext() != null) {
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<DataResponse> call, Throwable t) {
                        if (getContext() != null)
                            Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                        progressBar.hideDiaolg();

                    }
                }
        );
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Handles clicks routed through this::onClick and the listener set on relativeLayout. Ids
        // without a case, such as the top layout, do nothing.
        switch (v.getId()) {

            case R.id.successAddMoneyBtn:
                success.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), HomePageActivity.class));
                break;
            case R.id.layoutGoogle:
            case R.id.layoutPhonepe:
            case R.id.layoutPaytm:
            case R.id.layoutOther:
            case R.id.layoutManualPayment:
                // Applies the same empty, format and limit checks as the pay button, so
                // out-of-range or non-integer input never reaches tranId.
                amount = fieldAmount.getText().toString().trim();
                if (amount.isEmpty()) {
                    fieldAmount.setError("enter amount");
                } else {
                    try {
                        if (Integer.parseInt(amount) < minimumdepositamount) {
                            Toast.makeText(getContext(), "Minimum Deposit Amount is " + minimumdepositamount, Toast.LENGTH_SHORT).show();
                        } else if (Integer.parseInt(amount) > maximumdepositamount) {
                            Toast.makeText(getContext(), "Maximum Deposit Amount is " + maximumdepositamount, Toast.LENGTH_SHORT).show();
                        } else {
                            paymenttype = "Manual";
                            // indexOf(v) gives the tapped row's position in the list, so Google
                            // becomes 1 and manual payment becomes 5, matching the branches in
                            // tranId.
                            type = 1 + Arrays.asList(layoutGoogle, layoutPhonepe, layoutPaytm, layoutOther, layoutManualPayment).indexOf(v);
                            tranId();

                        }
                    } catch (NumberFormatException e) {
                        fieldAmount.setError("enter amount");
                    }

                }
                break;
        }
    }
}
