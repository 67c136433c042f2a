/*
 * Read-only Gson model for one record of settings, contact details and limits sent by the server;
 * DataResponse receives it as a list under the key "admin Details". Gson creates it through the
 * implicit no-argument constructor and fills each field whose JSON key matches its @SerializedName
 * value, and keys missing from the reply leave that field null. Every field is a String, including
 * limits and amounts, so callers parse numbers themselves and must handle null or non-numeric
 * text. There are no setters, so the values change only when a new reply is decoded.
 */
package com.pelvedor.Models;

import com.google.gson.annotations.SerializedName;

public class AdminDetaisModel {
    @SerializedName("name")
    String name;
    @SerializedName("mobile")
    String mobile;
    @SerializedName("whatsapp_number")
    String whatsappNumber;
    @SerializedName("telegram")
    String telegram;
    @SerializedName("upi_id")
    String upi_id;
    /**
     * Mapped from the key "marchant_code", while the getter follows the field name as
     * getMarchant_conde. Searching the Java code for the key therefore finds only this annotation.
     */
    @SerializedName("marchant_code")
    String marchant_conde;
    @SerializedName("app_content")
    String app_content;
    @SerializedName("app_url")
    String app_url;
    /**
     * Unlike most keys in this class, "offerAmount" and "offerCode" are camelCase. Each annotation
     * must keep the server's exact spelling and case, or the field stays null.
     */
    @SerializedName("offerAmount")
    String offerAmount;
    @SerializedName("offerCode")
    String offerCode;
    /**
     * The minimum and maximum limits from here down to maximum_bid_amount are text, and Gson hands
     * a JSON number such as 100 over as the string "100". Compared as strings, "50" sorts after
     * "100", so parse them before comparing.
     */
    @SerializedName("min_betting_rate")
    String min_betting_rate;
    @SerializedName("min_deposit_rate")
    String min_deposit_rate;
    @SerializedName("min_withdreal_rate")
    String min_withdreal_rate;
    @SerializedName("offer_description")
    String offer_description;
    @SerializedName("max_deposite_rate")
    String max_deposite_rate;
    @SerializedName("max_withdrawal_rate")
    String max_withdrawal_rate;
    @SerializedName("minimum_transfer")
    String minimum_transfer;
    @SerializedName("maximum_transfer")
    String maximum_transfer;
    @SerializedName("minimum_bid_money")
    String minimum_bid_money;
    @SerializedName("welcome_bonus")
    String welcome_bonus;
    /**
     * Stored exactly as received; nothing in this class checks that the link text is well formed.
     */
    @SerializedName("youtube_link")
    String youtube_link;
    @SerializedName("youtube_description")
    String youtube_description;
    @SerializedName("refer_description")
    String refer_description;
    @SerializedName("refer_amount")
    String refer_amount;
    @SerializedName("welcome_title")
    String welcome_title;
    @SerializedName("welcome_description")
    String welcome_description;
    @SerializedName("home_title_message1")
    String home_title_message1;
    @SerializedName("home_title_message2")
    String home_title_message2;
    @SerializedName("pending_account_message")
    String pending_account_message;
    @SerializedName("maximum_bid_amount")
    String maximum_bid_amount;
    @SerializedName("contact_email")
    String contact_email;
    /**
     * The four UPI ids below and the four notes after them come as separate keys, one per payment
     * option. Each can be null on its own when its key is absent.
     */
    @SerializedName("paytm_upiid")
    String paytm_upiid;
    @SerializedName("phonpe_upiid")
    String phonpe_upiid;
    @SerializedName("googlepay_upiid")
    String googlepay_upiid;
    @SerializedName("otherupi_id")
    String otherupi_id;
    @SerializedName("paytm_upinote")
    String paytm_upinote;
    @SerializedName("phonepe_upinote")
    String phonepe_upinote;
    @SerializedName("google_paynote")
    String google_paynote;
    @SerializedName("other_paynote")
    String other_paynote;

    /**
     * Getters return the decoded reference unchanged, so an absent key yields null rather than an
     * empty string.
     */
    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWhatsappNumber() {
        return whatsappNumber;
    }

    public String getTelegram() {
        return telegram;
    }

    public String getUpi_id() {
        return upi_id;
    }

    public String getMarchant_conde() {
        return marchant_conde;
    }

    public String getApp_content() {
        return app_content;
    }

    public String getApp_url() {
        return app_url;
    }

    public String getOfferAmount() {
        return offerAmount;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public String getMin_betting_rate() {
        return min_betting_rate;
    }

    public String getMin_deposit_rate() {
        return min_deposit_rate;
    }

    public String getMin_withdreal_rate() {
        return min_withdreal_rate;
    }

    public String getOffer_description() {
        return offer_description;
    }

    public String getMax_deposite_rate() {
        return max_deposite_rate;
    }

    public String getMax_withdrawal_rate() {
        return max_withdrawal_rate;
    }

    public String getMinimum_transfer() {
        return minimum_transfer;
    }

    public String getMaximum_transfer() {
        return maximum_transfer;
    }

    public String getMinimum_bid_money() {
        return minimum_bid_money;
    }

    public String getWelcome_bonus() {
        return welcome_bonus;
    }

    public String getYoutube_link() {
        return youtube_link;
    }

    public String getYoutube_description() {
        return youtube_description;
    }

    public String getRefer_description() {
        return refer_description;
    }

    public String getRefer_amount() {
        return refer_amount;
    }

    public String getWelcome_title() {
        return welcome_title;
    }

    public String getWelcome_description() {
        return welcome_description;
    }

    public String getHome_title_message1() {
        return home_title_message1;
    }

    public String getHome_title_message2() {
        return home_title_message2;
    }

    public String getPending_account_message() {
        return pending_account_message;
    }

    public String getMaximum_bid_amount() {
        return maximum_bid_amount;
    }

    public String getContact_email() {
        return contact_email;
    }

    public String getPaytm_upiid() {
        return paytm_upiid;
    }

    public String getPhonpe_upiid() {
        return phonpe_upiid;
    }

    public String getGooglepay_upiid() {
        return googlepay_upiid;
    }

    public String getOtherupi_id() {
        return otherupi_id;
    }

    public String getPaytm_upinote() {
        return paytm_upinote;
    }

    public String getPhonepe_upinote() {
        return phonepe_upinote;
    }

    public String getGoogle_paynote() {
        return google_paynote;
    }

    public String getOther_paynote() {
        return other_paynote;
    }
}
