/*
 * Shows the wallet statement layout with no logic of its own. onCreateView only inflates
 * fragment_wallet_statement and returns it, so everything on screen comes from that layout.
 */
package com.pelvedor.NavigationPackage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelvedor.R;

public class WalletStatementFragment extends Fragment {

    public WalletStatementFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wallet_statement, container, false);
    }
}
