/*
 * Read-only Gson model for a member's bank and wallet payout details. Each JSON key maps to a
 * differently named field, for example "account_no" to accountNum.
 */
package com.pelvedor.Models;

import com.google.gson.annotations.SerializedName;

public class PaymentDetailsModel {
    /**
     * Kept as text so that leading zeros and long digit strings in account numbers survive
     * decoding, which a numeric type would lose. The same holds for the other number fields below.
     */
    @SerializedName("account_no")
    String accountNum;
    @SerializedName("bank_name")
    String bankName;
    @SerializedName("ifsc_code")
    String ifscCode;
    @SerializedName("ac_holder_name")
    String accountHolderName;
    @SerializedName("branch_name")
    String branchName;
    @SerializedName("paytm_no")
    String paytmNum;
    @SerializedName("google_pay_no")
    String googlePayNum;
    @SerializedName("phone_pay_no")
    String phonePayNum;

    public String getAccountNum() {
        return accountNum;
    }

    public String getBankName() {
        return bankName;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getPaytmNum() {
        return paytmNum;
    }

    public String getGooglePayNum() {
        return googlePayNum;
    }

    public String getPhonePayNum() {
        return phonePayNum;
    }
}
