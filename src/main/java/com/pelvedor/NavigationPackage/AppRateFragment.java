/*
 * Opens the URL held in HomePageActivity.appUrl with an ACTION_VIEW intent as soon as the view is
 * created, and shows a toast when no installed app can handle it.
 */
package com.pelvedor.NavigationPackage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.R;

public class AppRateFragment extends Fragment {
    View view;
    String appRatingUrl = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_app_rate, container, false);
        // The URL is read once, at view creation, so later changes to HomePageActivity.appUrl are
        // not picked up by this view.
        appRatingUrl = HomePageActivity.appUrl;
        appRating();
        return view;
    }

    private void appRating() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appRatingUrl)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "You did'n have any app can open this link", Toast.LENGTH_SHORT).show();
        }
    }
}
