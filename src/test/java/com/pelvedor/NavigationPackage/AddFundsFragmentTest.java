/*
 * Tests the Add Funds deposit flow. It covers the amount checks against the server's minimum and
 * maximum, the transaction id fetched from getTransectionId, a UPI payment whose result the test
 * sets through EasyUpiPayment.outcome, and, on success, the report to addMoneyInfo. openAddFunds
 * primes the replies, opens the screen and waits until the limits have loaded; pay types an amount
 * and taps one payment option. outcome is a static shared by all tests, so the tests that set
 * SUCCESS rely on the @After reset.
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

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;

/**
 * Deposits through a UPI app from the Add Funds screen, opened by the home screen's button.
 */
public class AddFundsFragmentTest extends AppTest {

    @After
    public void unpaid() {
        // Puts the outcome back to failure after every test, since a static left at SUCCESS would
        // carry into the next test.
        EasyUpiPayment.outcome = TransactionStatus.FAILURE;
    }

    HomePageActivity openAddFunds() {
        loginAs("1");
        // The limits of 100 and 50000 checked in amountMustBeGivenAndWithinLimits come from this
        // reply.
        replies.put("getAdminDetails", "{\"status\":\"success\",\"admin Details\":[{\"min_deposit_rate\":\"100\",\"max_deposite_rate\":\"50000\","
                + "\"googlepay_upiid\":\"pay@okaxis\",\"phonpe_upiid\":\"pay@ybl\",\"otherupi_id\":\"pay@upi\"}]}");
        replies.put("getTransectionId", "{\"status\":\"success\",\"transection_id\":\"TXN77\"}");
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.btn_addpoint) != null);
        activity.findViewById(R.id.btn_addpoint).performClick();
        // Waiting until the minimum-amount text is non-empty makes sure the admin reply was
        // applied before any amount is checked.
        waitFor(() -> activity.findViewById(R.id.txt_minamount) != null
                && ((TextView) activity.findViewById(R.id.txt_minamount)).getText().length() > 0);
        return activity;
    }

    void pay(HomePageActivity activity, String amount, int option) {
        ((EditText) activity.findViewById(R.id.wallet_amount_add)).setText(amount);
        activity.findViewById(option).performClick();
    }

    @Test
    public void upiAppDepositAnsweredUnpaidIsNotRecorded() {
        HomePageActivity activity = openAddFunds();
        pay(activity, "500", R.id.layoutGoogle);
        // An unpaid result shows Failed. The transaction id was still fetched, but nothing was
        // reported and the success card stays hidden.
        waitFor(() -> "Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("member_id=1", bodyOf("getTransectionId"));
        assertNull(bodyOf("addMoneyInfo"));
        assertEquals(View.GONE, activity.findViewById(R.id.successAddmoneyCard).getVisibility());
    }

    @Test
    public void paidUpiAppDepositIsSentToAddMoneyInfo() {
        EasyUpiPayment.outcome = TransactionStatus.SUCCESS;
        replies.put("addMoneyInfo", "{\"status\":\"success\"}");
        HomePageActivity activity = openAddFunds();
        pay(activity, "500", R.id.layoutPhonepe);
        waitFor(() -> "Add Coins Request has been successfully send".equals(ShadowToast.getTextOfLatestToast()));
        // payment_type names the chosen app, PhonePay for this option, and transaction_id is the
        // one returned by getTransectionId.
        assertEquals("member_id=1&amount=500&transaction_id=TXN77&payment_type=PhonePay", bodyOf("addMoneyInfo"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.successAddmoneyCard).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_addFunds).getVisibility());
    }

    @Test
    public void amountMustBeGivenAndWithinLimits() {
        HomePageActivity activity = openAddFunds();
        pay(activity, "", R.id.layoutOther);
        assertEquals("enter amount", ((EditText) activity.findViewById(R.id.wallet_amount_add)).getError().toString());
        // 99 is one below the minimum and 50001 one above the maximum; each is refused with a
        // toast, and no transaction id is ever requested.
        pay(activity, "99", R.id.layoutPaytm);
        assertEquals("Minimum Deposit Amount is 100", ShadowToast.getTextOfLatestToast());
        pay(activity, "50001", R.id.layoutManualPayment);
        assertEquals("Maximum Deposit Amount is 50000", ShadowToast.getTextOfLatestToast());
        assertNull(bodyOf("getTransectionId"));
    }

    @Test
    public void addPointsWithNoAppChosenPaysThroughAnyAppAndARefusalShowsNoSuccess() {
        EasyUpiPayment.outcome = TransactionStatus.SUCCESS;
        replies.put("addMoneyInfo", "{\"status\":\"failure\",\"Message\":\"Transaction id already used\"}");
        HomePageActivity activity = openAddFunds();
        // An eleven-digit amount gets the same field error as an empty one, not the
        // maximum-deposit toast.
        pay(activity, "99999999999", R.id.addmoney);
        assertEquals("enter amount", ((EditText) activity.findViewById(R.id.wallet_amount_add)).getError().toString());
        pay(activity, "500", R.id.addmoney);
        waitFor(() -> "Transaction id already used".equals(ShadowToast.getTextOfLatestToast()));
        // Add Points with no app chosen reports payment_type Other.
        assertEquals("member_id=1&amount=500&transaction_id=TXN77&payment_type=Other", bodyOf("addMoneyInfo"));
        assertEquals(View.GONE, activity.findViewById(R.id.successAddmoneyCard).getVisibility());
        // When addMoneyInfo answers failure, the screen toasts the server's Message and keeps the
        // form in place, even though the payment itself succeeded.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_addFunds).getVisibility());
    }
}
