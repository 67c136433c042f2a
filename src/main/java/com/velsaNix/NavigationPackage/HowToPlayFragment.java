/*
 * Shows the how-to-play screen, whose link text is filled from the first record delivered by
 * DataViewModel's refer-earn LiveData; tapping the text opens that link with a view intent. It
 * also sets HomePageActivity.isHomeFragment to false.
 */
package com.velsaNix.NavigationPackage;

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
import com.velsaNix.R;

import java.util.List;

public class HowToPlayFragment extends Fragment  {

    View view;
    LinearLayout layout;
    TextView youtube_link;
    /**
     * Holds the link until the observer supplies one; taps read it at click time, so they always
     * use the latest value.
     */
    String youlink="";
    DataViewModel mainViewModel;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_how_to_play, container, false);

        youtube_link=view.findViewById(R.id.youtube_link);
        layout=view.findViewById(R.id.layout);

        HomePageActivity.isHomeFragment = false;


        // Setting a listener makes the layout clickable, so taps on it are consumed here.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        youtube_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // Any exception, such as no app being able to handle the URI, is caught and
                    // ignored without a message.
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(youlink));

                    startActivity(in);

                } catch (Exception e) {

                }
            }
        });


        mutablelivedata();
        return view;
    }
    public void mutablelivedata() {


        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);

        // Tied to the view lifecycle and reads only the first record; a null or empty emission
        // leaves both the link and the text unchanged.
        mainViewModel.getReferEarnDetail().observe(getViewLifecycleOwner(), new Observer<List<ReferDetailModel>>() {


            @Override
            public void onChanged(List<ReferDetailModel> referDetailModels) {

                if (referDetailModels != null && referDetailModels.size() > 0) {

                    youlink=referDetailModels.get(0).getYoutubelink();
                    youtube_link.setText(youlink);
                }
            }
        });
    }

}
