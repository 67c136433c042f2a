/*
 * Picks the first screen from the stored member id, and holds the offer code and amount that
 * HomePageActivity fills from the admin details.
 */
package com.pelvedor.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: a stored member opens the home screen, none opens the login.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Both offer fields stay null until a successful admin-details reply arrives.
     */
    public static String offerCode;
    public static String offerAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String memberId = getSharedPreferences("CustomerDetails", MODE_PRIVATE).getString("CustomerId", "");
        startActivity(new Intent(this, memberId.isEmpty() ? LoginActivity.class : HomePageActivity.class));
        // Finishing keeps this view-less launcher out of the back stack.
        finish();
    }
}
