/*
 * Holds the backend address and builds a new Retrofit client for it on each call. Callbacks of
 * calls made through that client are posted to the main thread's Handler, so they may touch views.
 */
package com.pelvedor.Connection;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend's address and the Retrofit client. The address comes from the system property
 * "base.url" and ends with "/", since image paths are appended to it.
 */
public class AppConfig {
    public static String BASE_URL = System.getProperty("base.url", "http://localhost:8080/");

    public static Retrofit getRetrofit() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL whose path lacks a trailing slash.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .callbackExecutor(handler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
