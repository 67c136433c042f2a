/*
 * Asks the user to confirm logout in a dialog shown as soon as the fragment's view is created.
 * Confirming wipes the CustomerDetails preferences and restarts at the login screen with the old
 * activity stack finished. Declining starts a fresh home activity and finishes the current one.
 */
package com.velsaNix.NavigationPackage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.Activity.LoginActivity;
import com.pelvedor.Classes.ProgressBar;
import com.velsaNix.R;

public class LogoutFragment extends Fragment {
    String memberId;
    ProgressBar progressBar;
    Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_logout, container, false);
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        progressBar = new ProgressBar(getActivity());
        init();
        return view;
    }
    public void init() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage("Are you sure you want logout in this application");
        builder.setTitle("Logout");
        builder.setIcon(R.drawable.baseline_login_24);
        // With cancel disabled, back presses and outside taps do not dismiss the dialog, so the
        // user must pick Yes or No.
        builder.setCancelable(false);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences share = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = share.edit();
                // clear removes every key in CustomerDetails, including the CustomerId that other
                // fragments read as memberId; apply commits in memory at once and writes to disk
                // in the background.
                edit.clear();
                edit.apply();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                // finishAffinity closes this activity and those below it in the task with the same
                // affinity, so Back from the login screen does not return to logged-in screens.
                getActivity().finishAffinity();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Returns to the home screen by starting a new HomePageActivity in place of this one.
                startActivity(new Intent(getActivity(), HomePageActivity.class));
                getActivity().finish();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
