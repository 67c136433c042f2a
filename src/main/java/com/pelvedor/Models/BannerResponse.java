/*
 * Gson model for one banner offer entry, with a getter and setter for each field so it can be
 * decoded from JSON or filled in code. Every field carries @Expose, which only matters when the
 * Gson instance is built with excludeFieldsWithoutExposeAnnotation; with that setting these fields
 * are still read and written.
 */
package com.pelvedor.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerResponse {

    @SerializedName("offerid")
    @Expose
    private String offerid;
    @SerializedName("offercode")
    @Expose
    private String offercode;
    @SerializedName("offerimage")
    @Expose
    private String offerimage;
    @SerializedName("offertitle")
    @Expose
    private String offertitle;
    @SerializedName("offercondition")
    @Expose
    private String offercondition;
    @SerializedName("percentage")
    @Expose
    private String percentage;
    @SerializedName("offer_type")
    @Expose
    private String offerType;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON value. A string stays a
     * String, a number such as 1 becomes the Double 1.0, true becomes a Boolean, and null or a
     * missing key leaves null. Check the type before casting.
     */
    @SerializedName("status")
    @Expose
    private Object status;

    public String getOfferid() {
        return offerid;
    }

    public void setOfferid(String offerid) {
        this.offerid = offerid;
    }

    public String getOffercode() {
        return offercode;
    }

    public void setOffercode(String offercode) {
        this.offercode = offercode;
    }

    public String getOfferimage() {
        return offerimage;
    }

    public void setOfferimage(String offerimage) {
        this.offerimage = offerimage;
    }

    public String getOffertitle() {
        return offertitle;
    }

    public void setOffertitle(String offertitle) {
        this.offertitle = offertitle;
    }

    public String getOffercondition() {
        return offercondition;
    }

    public void setOffercondition(String offercondition) {
        this.offercondition = offercondition;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

}
