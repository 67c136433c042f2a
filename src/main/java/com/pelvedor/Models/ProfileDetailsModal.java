/*
 * The member's profile as listed in the getProfileDetails answer. Every value, the wallet balance
 * included, arrives and stays a string, so code that compares or adds amounts must parse them
 * first.
 */
package com.pelvedor.Models;

import com.google.gson.annotations.SerializedName;

public class ProfileDetailsModal {
    @SerializedName("member_name")
    String member_name;
    @SerializedName("member_mobile")
    String member_mobile;
    @SerializedName("member_status")
    String member_status;
    @SerializedName("member_wallet_balance")
    String member_wallet_balance;
    @SerializedName("member_bettingstatus")
    String member_bettingstatus;

    public String getMember_name() {
        return member_name;
    }

    public String getMember_mobile() {
        return member_mobile;
    }

    public String getMember_status() {
        return member_status;
    }

    public String getMember_wallet_balance() {
        return member_wallet_balance;
    }

    public String getMember_bettingstatus() {
        return member_bettingstatus;
    }
}
