package com.pelvedor.NavigationPackage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.Models.ReferDetailModel;
import com.pelvedor.Mvvm.DataViewModel;
import com.pelvedor.R;

import java.util.List;

/**
 * Shows a tutorial link taken from the first refer-detail record.
 */
public class HowToPlayFragment extends Fragment {
    LinearLayout layout;
    View view;
    /**
     * Stays "" until the first non-empty refer-detail list arrives.
     */
    String youlink = "";
    DataViewModel mainViewModel;
    TextView youtube_link;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_how_to_play, container, false);
        youtube_link = view.findViewById(R.id.youtube_link);
        layout = view.findViewById(R.id.layout);
        // HomeFragment.init sets this flag back to true.
        HomePageActivity.isHomeFragment=false;

        // Setting a listener makes the layout clickable, so taps on it are consumed here.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        youtube_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(youlink));
                    startActivity(in);
                } catch (Exception e) {
                    // No app can open the link; ignore the tap
                }
            }
        });
        mutablelivedata();

        return view;
    }



    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(HowToPlayFragment.this).get(DataViewModel.class);
        mainViewModel.getReferEarnDetail().observe(getViewLifecycleOwner(), new Observer<List<ReferDetailModel>>() {
            @Override
            public void onChanged(List<ReferDetailModel> referDetailModels) {
                // Only the first record is used. A null or empty list keeps the current link.
                if (referDetailModels != null && referDetailModels.size() > 0){

                    youlink=referDetailModels.get(0).getYoutubelink();
                    youtube_link.setText(youlink);

                }

            }
        });

    }
}
