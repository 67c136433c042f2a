/*
 * Shows a menu of three payment providers, Paytm, Google Pay and PhonePe, and opens a separate
 * management screen for whichever one is tapped. onCreateView inflates the layout, reads the
 * stored customer id, then calls init, which clears the host activity's home flag and wires each
 * entry to onClick.
 */
package com.velsaNix.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.ManagePaymentActivity.ManageGooglePayActivity;
import com.pelvedor.ManagePaymentActivity.ManagePaytmActivity;
import com.pelvedor.ManagePaymentActivity.ManagePhonePayActivity;
import com.velsaNix.R;

public class ManageAllPaymentFragment extends Fragment implements View.OnClickListener {

    View view;
    TextView txtManagePaytm,txtManageGooglePay,txtManagePhonePe;
     String memberId,status;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_manage_all_payment, container, false);
        //get shared preferences
        SharedPreferences sharedPreferencesCustomerDetails = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // Falls back to an empty string when no "CustomerId" has been saved under
        // "CustomerDetails".
        memberId = sharedPreferencesCustomerDetails.getString("CustomerId","");
        // Must run after the inflate, because init looks up its views inside the view field.
        init();
        return view;
    }
    public void init(){
        // Static flag shared with HomePageActivity, lowered so the host knows the home fragment is
        // no longer the one shown.
        HomePageActivity.isHomeFragment=false;
        txtManagePaytm=view.findViewById(R.id.txtManagePaytm);
        txtManageGooglePay=view.findViewById(R.id.txtManageGooglePay);
        txtManagePhonePe=view.findViewById(R.id.txtManagePhonePe);

        txtManagePaytm.setOnClickListener(this);
        txtManageGooglePay.setOnClickListener(this);
        txtManagePhonePe.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Chooses the target activity by the tapped view's id; any other id does nothing. Each
        // intent carries no extras.
        switch (v.getId()){
            case R.id.txtManagePaytm:
                intent=new Intent(getActivity(), ManagePaytmActivity.class);
                startActivity(intent);
                break;

            case R.id.txtManageGooglePay:
                intent =new Intent(getActivity(),ManageGooglePayActivity.class);
                startActivity(intent);
                break;

            case R.id.txtManagePhonePe:
                intent =new Intent(getActivity(), ManagePhonePayActivity.class);
                startActivity(intent);
                break;
        }
    }

}
