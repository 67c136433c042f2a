/*
 * Opens the app link stored in HomePageActivity.appUrl as soon as its view is created, using any
 * activity that handles ACTION_VIEW.
 */
package com.velsaNix.NavigationPackage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelvedor.Activity.HomePageActivity;
import com.velsaNix.R;

public class AppRateFragment extends Fragment {
    String appRatingUrl = "";
    View view;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // The link is read and opened every time the view is created, so returning to this fragment
      // opens it again.
      view=inflater.inflate(R.layout.fragment_app_rate, container, false);
       appRatingUrl = HomePageActivity.appUrl;
       appRating();
        return view;
    }

    private void appRating(){
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appRatingUrl)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "You did'n have any app can open this link", Toast.LENGTH_SHORT).show();
        }
    }
}
