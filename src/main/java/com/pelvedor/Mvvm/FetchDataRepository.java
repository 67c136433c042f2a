/*
 * Wraps any Retrofit call that returns a DataResponse so its reply arrives in a LiveData, with a
 * caller-given function picking out one part of the reply. The member id is read from the
 * "CustomerDetails" preferences once, when the repository is built, and apiConfig is created once
 * per instance. fetch returns its LiveData at once; the value is set later, by whichever of the
 * two callbacks runs.
 */
package com.pelvedor.Mvvm;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.DataResponse;

import java.util.function.Function;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the server's lists for the stored member and posts each to a LiveData.
 */
public class FetchDataRepository {
    /**
     * Static, so one value is shared by every instance and every caller of the class.
     */
    public static MutableLiveData<String> walletbalance = new MutableLiveData<>();
    final String memberId;
    final ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);

    public FetchDataRepository(Context context) {
        // Empty string when no "CustomerId" is stored.
        memberId = context.getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
    }

    /**
     * Posts the part of the reply that field picks, or null when the call fails.
     */
    public <T> MutableLiveData<T> fetch(Call<DataResponse> call, Function<DataResponse, T> field) {
        MutableLiveData<T> liveData = new MutableLiveData<>();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // Retrofit gives no body for a non-2xx reply, so such a reply also posts null;
                // field is applied only to a body that is present.
                liveData.setValue(response.body() == null ? null : field.apply(response.body()));
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                liveData.setValue(null);
            }
        });
        // Returned before the call completes; observers see nothing until a callback sets the
        // value.
        return liveData;
    }
}
