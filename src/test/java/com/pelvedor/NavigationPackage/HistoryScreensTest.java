/*
 * Tests the Transaction History and Winning History screens opened from the drawer. LEDGER is a
 * canned ledger reply used by both, holding a deposit, a bet and a win with timestamps out of
 * order. That lets one screen be checked for sorting and the other for keeping only winnings. open
 * logs in, opens a drawer item and waits for a given view. row forces a layout so the RecyclerView
 * binds the row being read. pickDate drives the date dialog.
 */
package com.pelvedor.NavigationPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.AppTest;
import com.pelvedor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The drawer's Transaction History and Winning History screens.
 */
public class HistoryScreensTest extends AppTest {
    /**
     * The entries are deliberately out of time order: the bet is the newest, the win is in the
     * middle and the deposit is the oldest.
     */
    static final String LEDGER = "{\"status\":\"success\",\"TransectionHistoryList\":["
            + "{\"title\":\"Deposit Approved\",\"transaction_amount\":\"1000\",\"transaction_type\":\"Add\",\"transaction_id\":\"TXN1\",\"transaction_update_date\":\"2024-03-01 09:00:00\"},"
            + "{\"title\":\"Bet Single Digit\",\"transaction_amount\":\"100\",\"transaction_type\":\"Sub\",\"bat_number\":\"5\",\"transaction_id\":\"TXN2\",\"transaction_update_date\":\"2024-03-06 09:00:00\"},"
            + "{\"title\":\"Winning Single Digit\",\"transaction_amount\":\"900\",\"transaction_type\":\"Add\",\"bat_number\":\"5\",\"transaction_id\":\"TXN3\",\"transaction_update_date\":\"2024-03-04 11:00:00\"}]}";

    HomePageActivity open(int item, int view) {
        loginAs("1");
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        waitFor(() -> activity.findViewById(view) != null);
        return activity;
    }

    String row(RecyclerView list, int position, int field) {
        // Measuring and then laying out at a fixed 1000 by 3000 makes RecyclerView bind holders
        // for the rows that fit. Without a layout, findViewHolderForAdapterPosition returns null
        // and the cast below throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(field)).getText().toString();
    }

    @Test
    public void transactionHistoryMergesManualDepositsAndLedgerNewestFirst() {
        // One pending manual deposit, timed between the bet and the win, so it must land second
        // once merged with the ledger.
        replies.put("getManualPaymentHistory", "{\"success\":true,\"data\":[{\"amount\":\"700\",\"status\":\"0\",\"status_text\":\"Pending\","
                + "\"utr_number\":\"402511223344\",\"transaction_id\":\"TXN123456789\",\"created_at\":\"2024-03-05 10:00:00\"}]}");
        replies.put("GetTransactionHistory", LEDGER);
        HomePageActivity activity = open(R.id.nav_transaction_history, R.id.transectionHistoryRecycler);
        RecyclerView list = activity.findViewById(R.id.transectionHistoryRecycler);
        waitFor(() -> list.getAdapter() != null);
        // Four rows: the three ledger entries plus the one manual deposit.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Bet Single Digit", row(list, 0, R.id.transection_title));
        // The amount text ends with a space after Points, which the expected string must keep.
        assertEquals("100 Points ", row(list, 0, R.id.history_bat_amount));
        assertEquals("Manual Payment (Pending)", row(list, 1, R.id.transection_title));
        assertEquals("UTR: 402511223344", row(list, 1, R.id.history_bat_number));
        // Only the first eight characters of the manual transaction id are shown.
        assertEquals("TXN12345", row(list, 1, R.id.history_trasection_id));
        assertEquals("Winning Single Digit", row(list, 2, R.id.transection_title));
        assertEquals("Deposit Approved", row(list, 3, R.id.transection_title));
    }

    @Test
    public void noTransactionsShowsMessage() {
        // No GetTransactionHistory reply is put here, and the screen ends on its empty message
        // without ever setting an adapter.
        HomePageActivity activity = open(R.id.nav_transaction_history, R.id.txt_history);
        TextView message = activity.findViewById(R.id.txt_history);
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("No Any Transactions", message.getText().toString());
        assertNull(((RecyclerView) activity.findViewById(R.id.transectionHistoryRecycler)).getAdapter());
    }

    void pickDate(HomePageActivity activity, int field, int day) {
        activity.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 2 is the third month. The request body below shows
        // it sent as 3, with no zero padding on month or day.
        dialog.updateDate(2024, 2, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's callback fill the date field before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void winningHistoryListsWinningsBetweenPickedDates() {
        replies.put("GetWinningTransactionDetails", LEDGER);
        HomePageActivity activity = open(R.id.nav_winning_history, R.id.showBidHistoryBtn);
        pickDate(activity, R.id.dateFrom, 1);
        pickDate(activity, R.id.dateTo, 6);
        activity.findViewById(R.id.showBidHistoryBtn).performClick();
        RecyclerView list = activity.findViewById(R.id.bidHistoryRecycler);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("member_id=1&from_date=2024-3-1&to_date=2024-3-6", bodyOf("GetWinningTransactionDetails"));
        // Of the three ledger entries in the reply, the screen keeps only the winning one.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Winning Single Digit", row(list, 0, R.id.transection_title));
        assertEquals("900 Points ", row(list, 0, R.id.history_bat_amount));

        // A second search, after the reply is changed, checks that a failure status clears the
        // list and shows the no-history message.
        replies.put("GetWinningTransactionDetails", "{\"status\":\"failure\",\"Message\":\"No winnings in these dates\"}");
        activity.findViewById(R.id.showBidHistoryBtn).performClick();
        TextView message = activity.findViewById(R.id.txt);
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("No Any Winning History", message.getText().toString());
        // A child count of zero means the earlier row was removed, not just hidden.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void winningHistoryFailureAfterLeavingIsQuiet() {
        // A reply that is not JSON arrives after the user has moved to another screen; the test
        // passes if that causes no crash and the progress dialog closes.
        replies.put("GetWinningTransactionDetails", "not json");
        HomePageActivity activity = open(R.id.nav_winning_history, R.id.showBidHistoryBtn);
        activity.findViewById(R.id.showBidHistoryBtn).performClick();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_wallet_statement, 0);
        // Forces the fragment switch to happen now, so the bad reply is handled after the history
        // screen is gone.
        activity.getSupportFragmentManager().executePendingTransactions();
        // getLatestDialog is not null here because the search tap opened a dialog.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
