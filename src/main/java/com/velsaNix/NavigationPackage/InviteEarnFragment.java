/*
 * Turns a referral app link into a short Firebase Dynamic Link and hands it to the system share
 * sheet. When the view is created, the fragment reads stored ids, builds a progress dialog, then
 * subscribes to the view model's refer-and-earn detail list. Each non-empty list it receives
 * replaces appUrl with the first entry's app URL and passes it to createlink. createlink shortens
 * the link asynchronously and, only on success, starts an ACTION_SEND intent carrying the short
 * link as plain text.
 */
package com.velsaNix.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.Activity.MainActivity;
import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Models.ReferDetailModel;
import com.pelvedor.Mvvm.DataViewModel;
import com.velsaNix.R;

import java.util.List;

public class InviteEarnFragment extends Fragment {
    View view;
    DataViewModel mainViewModel;
    String appUrl, memberId,memberIdRefer, offerCode, offerAmount, appurl;
    boolean isOffer = false;
    SharedPreferences sharedPreferences;
    ProgressBar progressBar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_invite_earn, container, false);
        // Seed value only; appUrl is overwritten as soon as the view model delivers a non-empty
        // list.
        appUrl = HomePageActivity.appUrl;
        sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // This CustomerId value does not last: init calls getPreferenceData, which reassigns
        // memberId from the ReferAppData file.
        memberId = sharedPreferences.getString("CustomerId", "");
        offerCode = MainActivity.offerCode;
        offerAmount = MainActivity.offerAmount;
        init();
        return view;
    }

    private void init() {
        getPreferenceData();
        progressBar = new ProgressBar(getActivity());
        mutablelivedata();
    }

    public void createlink(String sharelinktext) {

        // The listener is registered with the activity as its scope, so the Tasks API drops it
        // when that activity stops, and a link finished after that is not shared.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse(sharelinktext))
                .buildShortDynamicLink().addOnCompleteListener(getActivity(), new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        // On failure the exception is only logged; no share sheet opens and
                        // nothing is retried.
                        if (task.isSuccessful()) {
                            Uri shortLink = task.getResult().getShortLink();
                            Log.e("main ", "short link " + shortLink.toString());

                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, shortLink.toString());
                            intent.setType("text/plain");
                            startActivity(intent);

                        } else {
                            Log.e("main", " error " + task.getException());
                        }
                    }
                });
    }
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // With the fragment as lifecycle owner, callbacks arrive only while it is at least
        // started, and every new non-empty emission builds and shares another link.
        mainViewModel.getReferEarnDetail().observe(this, new Observer<List<ReferDetailModel>>() {
            @Override
            public void onChanged(List<ReferDetailModel> referDetailModels) {
                // A null or empty list is ignored, which leaves appUrl at its seed value and
                // shares nothing.
                if (referDetailModels != null && referDetailModels.size() > 0) {
                    appUrl = referDetailModels.get(0).getAppurl();
                    createlink(appUrl);
                }
            }
        });
    }

    public void getPreferenceData() {
        // Reads a different preferences file than onCreateView does; a missing referid key yields
        // an empty memberId.
        sharedPreferences = getActivity().getSharedPreferences("ReferAppData", Context.MODE_PRIVATE);
        memberId = sharedPreferences.getString("referid", "");
       }

}
