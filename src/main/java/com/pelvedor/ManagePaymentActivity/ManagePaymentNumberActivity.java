/*
 * Base of the per-app payment number screens. onCreate builds the toolbar and form from kind, then
 * fetches the member's saved payment details once and shows the number that savedNumber picks.
 * Saving sends the typed number through updateBankDetails under type and, on success, shows it as
 * saved without fetching again. Both calls use the member id read from the CustomerDetails
 * preferences and share one wait dialog.
 */
package com.pelvedor.ManagePaymentActivity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Models.PaymentDetailsModel;
import com.pelvedor.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the member's saved number for one payment app and saves a new one. The three screens
 * differ only in the app's name, the type the server files the number under and which saved
 * number they read.
 */
public abstract class ManagePaymentNumberActivity extends AppCompatActivity {
    /**
     * kind is the display name used in every label and message, so "Paytm" gives the title "Paytm
     * Number". type is the value sent as the type field.
     */
    final String kind, type;
    String memberId;
    TextView txtSavedNumber;
    EditText edtPaymentNumber;
    ProgressBar progressBar;

    /**
     * Package-private: subclasses supply the two strings from their public no-argument
     * constructors, which Android needs in order to create an activity.
     */
    ManagePaymentNumberActivity(String kind, String type) {
        this.kind = kind;
        this.type = type;
    }

    /**
     * The saved number of this screen's app.
     */
    abstract String savedNumber(PaymentDetailsModel details);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_payment_number);
        memberId = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        progressBar = new ProgressBar(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText(kind + " Number");

        txtSavedNumber = findViewById(R.id.txtSavedNumber);
        edtPaymentNumber = findViewById(R.id.edtPaymentNumber);
        edtPaymentNumber.setHint(kind + " number");
        Button btnSave = findViewById(R.id.btnSavePaymentNumber);
        btnSave.setOnClickListener(v -> save());
        // Runs after the views are bound, because its callback writes into them.
        getSavedNumber();
    }

    private void getSavedNumber() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        apiConfig.getPaymentDetaislList(memberId).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                // Only the first entry of the payment list is read. An empty or missing list, a
                // non-success status and an HTTP error all end in the same toast.
                if (response.isSuccessful() && response.body() != null && "success".equalsIgnoreCase(response.body().getStatus())
                        && response.body().getMemberPaymentList() != null && response.body().getMemberPaymentList().size() > 0) {
                    showSaved(savedNumber(response.body().getMemberPaymentList().get(0)));
                } else {
                    Toast.makeText(ManagePaymentNumberActivity.this, "Can't fetch saved number", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                Toast.makeText(ManagePaymentNumberActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showSaved(String number) {
        // A null or empty number leaves the edit box as it is, so an earlier entry stays.
        if (number == null || number.isEmpty()) {
            txtSavedNumber.setText("No " + kind + " number saved");
        } else {
            txtSavedNumber.setText("Saved " + kind + " number: " + number);
            // Prefills the box so the saved number can be edited in place.
            edtPaymentNumber.setText(number);
        }
    }

    private void save() {
        // The text is trimmed, so spaces alone count as empty.
        String number = edtPaymentNumber.getText().toString().trim();
        if (number.isEmpty()) {
            edtPaymentNumber.setError("Please enter " + kind + " number");
        } else {
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            // The number travels in the name field and the four bank fields go empty, the shape
            // updateBankDetails takes for payment numbers.
            apiConfig.updateBankDetails(memberId, type, number, "", "", "", "").enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    progressBar.hideDiaolg();
                    if (response.isSuccessful() && response.body() != null && "success".equalsIgnoreCase(response.body().getStatus())) {
                        Toast.makeText(ManagePaymentNumberActivity.this, kind + " Number Updated Successfully", Toast.LENGTH_SHORT).show();
                        // number is the trimmed text captured when Save was tapped, not the box's
                        // current content.
                        showSaved(number);
                    } else {
                        Toast.makeText(ManagePaymentNumberActivity.this, kind + " Number Can't Update", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    progressBar.hideDiaolg();
                    Toast.makeText(ManagePaymentNumberActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
