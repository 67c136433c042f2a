/*
 * login() trims both fields and stops at the first empty one, setting an error on it. Otherwise it
 * posts mobile and password while the progress dialog shows. A success reply stores the member id
 * and status in the CustomerDetails prefs, which MainActivity and HomePageActivity read, then
 * opens the home screen. Any other reply shows the server's message or a fallback, and a network
 * failure shows its own toast.
 */
package com.pelvedor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Mobile and password, checked by the server. On success the member is stored and the home
 * screen opens.
 */
public class LoginActivity extends AppCompatActivity {
    EditText edtMobile, edtPassword;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edtMobile = findViewById(R.id.edt_mobile);
        edtPassword = findViewById(R.id.edt_password);
        progressBar = new ProgressBar(this);
        Button btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(v -> login());
    }

    void login() {
        // Because of the trim, a password of only spaces counts as empty, and leading or trailing
        // spaces are never sent.
        String mobile = edtMobile.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        // Mobile is checked first, so when both fields are empty only the mobile field shows an
        // error.
        if (TextUtils.isEmpty(mobile)) {
            edtMobile.setError("Please enter mobile number");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            edtPassword.setError("Please enter password");
            return;
        }
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        apiConfig.login(mobile, password).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                DataResponse body = response.body();
                if (body != null && "success".equalsIgnoreCase(body.getStatus())) {
                    // apply writes to disk in the background but updates the in-memory prefs at
                    // once, so HomePageActivity's onCreate reads the new id.
                    getSharedPreferences("CustomerDetails", MODE_PRIVATE).edit()
                            .putString("CustomerId", body.getMemberId())
                            .putString("CustomerStatus", body.getMemberStatus()).apply();
                    startActivity(new Intent(LoginActivity.this, HomePageActivity.class));
                    // Finishing removes the login from the task, so Back from the home screen does
                    // not return here.
                    finish();
                } else {
                    // The server's message is preferred; "Login failed" is used when the body or
                    // its message is missing.
                    Toast.makeText(LoginActivity.this, body != null && body.getMessage() != null ? body.getMessage() : "Login failed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                Toast.makeText(LoginActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
