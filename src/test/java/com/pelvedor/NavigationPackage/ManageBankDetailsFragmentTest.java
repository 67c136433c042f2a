/*
 * Tests the bank details form. It covers the fields prefilled from the payment details Home
 * already loaded, each field's empty check, the account-number length and match checks, and the
 * save request. openBankDetails waits for Home to store the account number in the static
 * HomeFragment.accountNumberString before opening the form, so the prefill has data. fill writes
 * six values in FIELDS order and then taps Save.
 */
package com.pelvedor.NavigationPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.AppTest;
import com.pelvedor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The bank account form of the drawer's Bank Details item, prefilled with what Home loaded.
 */
public class ManageBankDetailsFragmentTest extends AppTest {
    /**
     * The order matters: fill writes values by index, and eachFieldIsCheckedBeforeSaving expects
     * row i's error on FIELDS[i].
     */
    static final int[] FIELDS = {R.id.edt_HolderName, R.id.edt_AccountNumber, R.id.edt_ConfirmAccountNumber,
            R.id.edt_IFSCCode, R.id.edt_BankName, R.id.edt_BranchAddress};

    HomePageActivity openBankDetails() {
        loginAs("1");
        replies.put("getPaymentDetaislList", "{\"status\":\"success\",\"member_payment_details\":[{\"ac_holder_name\":\"Ravi Kumar\","
                + "\"account_no\":\"123456789012\",\"ifsc_code\":\"SBIN0001234\",\"bank_name\":\"SBI\",\"branch_name\":\"Andheri\"}]}");
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Opening the drawer item before this static is set would leave the form with nothing to
        // prefill.
        waitFor(() -> "123456789012".equals(HomeFragment.accountNumberString));
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_bank_details, 0);
        waitFor(() -> activity.findViewById(R.id.btnSave) != null);
        return activity;
    }

    String text(HomePageActivity activity, int field) {
        return ((EditText) activity.findViewById(field)).getText().toString();
    }

    /**
     * values needs at least six entries; anything after the sixth, such as each forms row's
     * expected error, is ignored.
     */
    void fill(HomePageActivity activity, String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) activity.findViewById(FIELDS[i])).setText(values[i]);
        }
        activity.findViewById(R.id.btnSave).performClick();
    }

    @Test
    public void savedDetailsArePrefilledAndSaved() {
        // The success status this screen accepts is Banksuccess, not success.
        replies.put("updateBankDetails", "{\"status\":\"Banksuccess\"}");
        HomePageActivity activity = openBankDetails();
        assertEquals("Ravi Kumar", text(activity, R.id.edt_HolderName));
        // The confirm field is prefilled with the saved account number as well.
        assertEquals("123456789012", text(activity, R.id.edt_ConfirmAccountNumber));
        assertEquals("Andheri", text(activity, R.id.edt_BranchAddress));
        ((EditText) activity.findViewById(R.id.edt_BankName)).setText("State Bank");
        activity.findViewById(R.id.btnSave).performClick();
        waitFor(() -> "Bank Account Details Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Values are percent-encoded, with a space becoming %20, and type bank marks this as the
        // bank save on the shared updateBankDetails endpoint.
        assertEquals("member_id=1&type=bank&name=Ravi%20Kumar&account_no=123456789012&ifsc_code=SBIN0001234"
                + "&bank_name=State%20Bank&branch_name=Andheri", bodyOf("updateBankDetails"));
    }

    @Test
    public void eachFieldIsCheckedBeforeSaving() {
        HomePageActivity activity = openBankDetails();
        // Each row blanks one field in turn, in form order, and its last entry is that field's
        // expected error text.
        String[][] forms = {
                {"", "1234567890", "1234567890", "IFSC1", "Bank", "Branch", "Please Enter Name"},
                {"Ravi", "", "1234567890", "IFSC1", "Bank", "Branch", "Please Enter Account Number"},
                {"Ravi", "1234567890", "", "IFSC1", "Bank", "Branch", "Please Enter Confirm Account Number"},
                {"Ravi", "1234567890", "1234567890", "", "Bank", "Branch", "Please Enter IFSC Code"},
                {"Ravi", "1234567890", "1234567890", "IFSC1", "", "Branch", "Please Enter Bank Name"},
                {"Ravi", "1234567890", "1234567890", "IFSC1", "Bank", "", "Please Enter Branch Name"}};
        for (int i = 0; i < forms.length; i++) {
            fill(activity, forms[i]);
            assertEquals(forms[i][6], ((EditText) activity.findViewById(FIELDS[i])).getError().toString());
        }
        // A nine-digit account number fails the length check with a toast rather than a field
        // error; ten digits passes.
        fill(activity, "Ravi", "123456789", "123456789", "IFSC1", "Bank", "Branch");
        assertEquals("Enter Valid Account Number", ShadowToast.getTextOfLatestToast());
        // The confirm number's length is checked on its own, before the two numbers are compared.
        fill(activity, "Ravi", "1234567890", "123456789", "IFSC1", "Bank", "Branch");
        assertEquals("Enter Valid Confirm Account Number", ShadowToast.getTextOfLatestToast());
        // Equal-length but different numbers get past both length checks and fail only the match
        // check.
        fill(activity, "Ravi", "1234567890", "1234567891", "IFSC1", "Bank", "Branch");
        assertEquals("Account Num And Confirm Account Num Can't Match", ShadowToast.getTextOfLatestToast());
        // No form in this test got past the checks, so nothing was sent.
        assertNull(bodyOf("updateBankDetails"));
    }
}
