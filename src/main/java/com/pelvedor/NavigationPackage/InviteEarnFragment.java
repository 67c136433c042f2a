/*
 * Turns an app URL from the server into a short Firebase Dynamic Link and opens the system share
 * sheet with it. onCreateView inflates the layout and reads ids and offer values from shared
 * preferences and static fields. init then reads the refer preferences, builds the progress dialog
 * and subscribes to the view model's refer-detail LiveData. Each non-empty update of that LiveData
 * passes the first item's URL to createlink, whose completion callback starts an ACTION_SEND
 * intent. The share sheet therefore opens without any click, each time an update arrives and the
 * short link builds.
 */
package com.pelvedor.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.Activity.MainActivity;
import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Models.ReferDetailModel;
import com.pelvedor.Mvvm.DataViewModel;
import com.pelvedor.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.util.List;

public class InviteEarnFragment extends Fragment {

    View view;
    SharedPreferences sharedPreferences;
    String memberId;
    String offerCode;
    String offerAmount;
    String memberIdRefer;
    ProgressBar progressBar;
    DataViewModel mainViewModel;
    String appUrl;
    String appurl;
    boolean isOffer=false;
    public InviteEarnFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_invite_earn, container, false);
        // This value is only a starting point. The observer replaces it with the server's URL
        // before any link is built from it.
        appUrl= HomePageActivity.appUrl;
        sharedPreferences=getActivity().getSharedPreferences("CustomerDetails",Context.MODE_PRIVATE);
        // This value does not last. init runs later in this method and overwrites memberId with
        // the referid value from the ReferAppData file.
        memberId =sharedPreferences.getString("CustomerId","");
        offerCode = MainActivity.offerCode;
        offerAmount = MainActivity.offerAmount;
        init();
        return view;
    }

    private void init() {
           // Preferences are read first and observation is started last, so the fields are set
           // before any update can reach the observer.
           getPreferenceData();
            progressBar=new ProgressBar(getActivity());
            mutablelivedata();

    }

    /**
     * The string is used as the long link unchanged, so whatever URL the server returned is what
     * Firebase shortens. The listener is bound to the activity, which means the Task API drops it
     * when that activity stops.
     */
    public void createlink(String sharelinktext) {
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse(sharelinktext))
                .buildShortDynamicLink()
                .addOnCompleteListener(getActivity(), new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {

                        // On failure the user sees nothing. The exception is only logged.
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            Log.e("main ", "short link "+shortLink.toString());
                            // share app dialog
                            Intent intent = new Intent();
                            // The SEND intent is not wrapped in a chooser, so the system decides
                            // how to pick the target app for plain text.
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT,shortLink.toString());
                            intent.setType("text/plain");
                            startActivity(intent);
                        } else {
                            // Error
                            Log.e("main", " error " + task.getException());
                        }
                    }
                });
    }

    public void mutablelivedata(){
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // The fragment is the lifecycle owner, so updates are delivered only while it is at least
        // started, and the observer is removed when the fragment is destroyed.
        mainViewModel.getReferEarnDetail().observe(this, new Observer<List<ReferDetailModel>>() {
            @Override
            public void onChanged(List<ReferDetailModel> referDetailModels) {
                // Null and empty lists are ignored. With several items only item 0 counts: a list
                // of three shares the first item's URL only.
                if(referDetailModels!=null && referDetailModels.size()>0) {
                    appUrl = referDetailModels.get(0).getAppurl();
                    createlink(appUrl);
                }
            }
        });
    }

    public void getPreferenceData() {
        // This reassigns the shared-preferences field to the ReferAppData file, so after init the
        // field no longer points at CustomerDetails. A missing referid yields an empty string.
        sharedPreferences = getActivity().getSharedPreferences("ReferAppData", Context.MODE_PRIVATE);
        memberId = sharedPreferences.getString("referid","");
    }
}
