/*
 * Displays the fixed wallet-statement layout with no data loading or listeners, inflating it
 * without attaching it to the container so the fragment manager can add it.
 */
package com.velsaNix.NavigationPackage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.velsaNix.R;

public class WalletStatementFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_statement, container, false);
    }
}
