/*
 * Drives the withdraw screen from the home screen. openWithdraw logs in as member 1 and sets the
 * admin-details reply to a 500 minimum. It then builds HomePageActivity, presses the withdraw
 * button and waits until the minimum label shows that value. withdraw types an amount and presses
 * the submit button. Each test sets the withdrawPointRequest reply before anything is sent. It
 * then checks the request body with bodyOf, the latest toast and which layouts are visible.
 */
package com.pelvedor.NavigationPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.AppTest;
import com.pelvedor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A withdrawal request from the Withdraw screen, opened by the home screen's button.
 */
public class WithdrawPointsFragmentTest extends AppTest {

    HomePageActivity openWithdraw() {
        loginAs("1");
        replies.put("getAdminDetails", "{\"status\":\"success\",\"admin Details\":[{\"min_withdreal_rate\":\"500\"}]}");
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.btn_withdrawlpoints) != null);
        activity.findViewById(R.id.btn_withdrawlpoints).performClick();
        // Waiting for the label text, and not only for the view, makes sure the 500 from the admin
        // reply has reached the screen before any amount is checked against it.
        waitFor(() -> activity.findViewById(R.id.txt_minamount) != null
                && "Minimum Withdrawal Coins 500".equals(((TextView) activity.findViewById(R.id.txt_minamount)).getText().toString()));
        return activity;
    }

    EditText withdraw(HomePageActivity activity, String points) {
        EditText field = activity.findViewById(R.id.edt_withdrawPoints);
        field.setText(points);
        activity.findViewById(R.id.withdrawBtn).performClick();
        return field;
    }

    @Test
    public void acceptedRequestShowsPanelUntilOk() {
        replies.put("withdrawPointRequest", "{\"status\":\"Processing\",\"newbalance\":\"4400\"}");
        HomePageActivity activity = openWithdraw();
        EditText field = withdraw(activity, "600");
        waitFor(() -> "Request Successfully Send".equals(ShadowToast.getTextOfLatestToast()));
        // The body is form-encoded: member_id comes from loginAs("1") and amount is the typed
        // "600".
        assertEquals("member_id=1&amount=600", bodyOf("withdrawPointRequest"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.parentRelativeLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.childRelativeLayout).getVisibility());
        // Pressing OK on the success panel shows the form again and empties the amount field,
        // which the next two assertions check.
        activity.findViewById(R.id.succesBtnWithdraw).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.childRelativeLayout).getVisibility());
        assertEquals("", field.getText().toString());
    }

    @Test
    public void emptyBelowMinimumAndLowBalanceAreRefused() {
        replies.put("withdrawPointRequest", "{\"status\":\"Low Wallet Balance\",\"newbalance\":\"5000\"}");
        HomePageActivity activity = openWithdraw();
        assertEquals("Please Enter Points", withdraw(activity, "").getError().toString());
        // 499 is one below the 500 minimum. Both this refusal and the empty one are raised on the
        // field, and the assertNull below shows that neither sent a request.
        assertEquals("Minimum Withdrawal points 500", withdraw(activity, "499").getError().toString());
        assertNull(bodyOf("withdrawPointRequest"));
        // 9000 passes the screen's own checks, so the request goes out. The reply's "Low Wallet
        // Balance" status gives the toast, and the success panel stays hidden.
        withdraw(activity, "9000");
        waitFor(() -> "Insufficient Fund In Wallet".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.parentRelativeLayout).getVisibility());
    }

    @Test
    public void amountBeyondIntRangeIsRefusedAndAReplyAfterLeavingIsQuiet() {
        HomePageActivity activity = openWithdraw();
        // 99999999999 is beyond the int range (at most 2147483647), and it gets the same error as
        // an empty field, with no request sent.
        assertEquals("Please Enter Points", withdraw(activity, "99999999999").getError().toString());
        assertNull(bodyOf("withdrawPointRequest"));
        withdraw(activity, "600");
        // Leaves the screen right after submitting. The test waits for the latest dialog to stop
        // showing, then checks that the request still went out with its body.
        activity.onBackPressed();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("member_id=1&amount=600", bodyOf("withdrawPointRequest"));
    }
}
