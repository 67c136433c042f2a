/*
 * Declares the backend endpoints for Retrofit, which builds an implementation from
 * AppConfig.getRetrofit and turns each method into a Call that screens enqueue. Paths are relative
 * to BASE_URL. Most answers parse into DataResponse, whose status string callers compare with
 * "success", while a few endpoints have their own response types.
 */
package com.pelvedor.Connection;

import com.pelvedor.Models.BannerResponse;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Models.ManualPaymentHistoryResponse;
import com.pelvedor.Models.UpiDetailsResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The backend's REST calls. Calls with arguments post them form-encoded; the bet calls post the
 * bet's JSON text as the field "data".
 */
public interface ApiConfig {

    @FormUrlEncoded
    @POST("login")
    Call<DataResponse> login(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * member_id is the id the calling screens read under CustomerId from the CustomerDetails
     * preferences.
     */
    @FormUrlEncoded
    @POST("getProfileDetails")
    Call<DataResponse> getProfileDetails(@Field("member_id") String memberId);

    /**
     * GET calls take no arguments and send no body.
     */
    @GET("getAdminDetails")
    Call<DataResponse> getAdminDetails();

    @FormUrlEncoded
    @POST("getReferDetails")
    Call<DataResponse> getReferDetails(@Field("member_id") String memberId);

    @GET("getGameNumberList")
    Call<DataResponse> getGameNumberList();

    @GET("getMarketDetailsList")
    Call<DataResponse> getMarketDetailsList();

    /**
     * Answers with a bare JSON array of banners rather than a DataResponse wrapper, so there is no
     * status to check.
     */
    @GET("slidermanagment")
    Call<List<BannerResponse>> slidermanagment();

    @GET("getOffersTitle")
    Call<DataResponse> getOffersTitle();

    @FormUrlEncoded
    @POST("getTabGameList")
    Call<DataResponse> getTabGameList(@Field("market_id") String marketId, @Field("market_name") String marketName);

    @FormUrlEncoded
    @POST("getGameList")
    Call<DataResponse> getGameList(@Field("market_id") String marketId, @Field("game_id") String gameId);

    @FormUrlEncoded
    @POST("getGameRateList")
    Call<DataResponse> getGameRateList(@Field("member_id") String memberId);

    @FormUrlEncoded
    @POST("getMarketChart")
    Call<DataResponse> getMarketChart(@Field("market_id") String marketId);

    @FormUrlEncoded
    @POST("getChatMessages")
    Call<DataResponse> getChatMessages(@Field("member_id") String memberId);

    @FormUrlEncoded
    @POST("sendChatMessage")
    Call<DataResponse> sendChatMessage(@Field("member_id") String memberId, @Field("message") String message);

    /**
     * The answer lists saved payment numbers under memberPaymentList, and
     * ManagePaymentNumberActivity reads only its first entry.
     */
    @FormUrlEncoded
    @POST("getPaymentDetaislList")
    Call<DataResponse> getPaymentDetaislList(@Field("member_id") String memberId);

    @FormUrlEncoded
    @POST("getNotificationList")
    Call<DataResponse> getNotificationList(@Field("member_id") String memberId, @Field("last_id") String lastId);

    /**
     * Parses into UpiDetailsResponse, whose status is a boolean rather than a string.
     */
    @GET("getUpiDetails")
    Call<UpiDetailsResponse> getUpiDetails();

    @Multipart
    @POST("addMoneyManual")
    Call<DataResponse> addMoneyManual(@Part("member_id") RequestBody memberId,
                                      @Part("amount") RequestBody amount,
                                      @Part("transaction_id") RequestBody transactionId,
                                      @Part("payment_type") RequestBody paymentType,
                                      @Part("utr_number") RequestBody utrNumber,
                                      @Part MultipartBody.Part receiptImage);

    @GET("getStarLineMarket")
    Call<DataResponse> getStarLineMarket();

    /**
     * Parses into ManualPaymentHistoryResponse, which reports its outcome with a boolean success
     * flag.
     */
    @FormUrlEncoded
    @POST("getManualPaymentHistory")
    Call<ManualPaymentHistoryResponse> getManualPaymentHistory(@Field("member_id") String memberId);

    @FormUrlEncoded
    @POST("GetTransactionHistory")
    Call<DataResponse> GetTransactionHistory(@Field("member_id") String memberId);

    /**
     * Both dates go as text, in whatever form the caller formats them.
     */
    @FormUrlEncoded
    @POST("GetWinningTransactionDetails")
    Call<DataResponse> GetWinningTransactionDetails(@Field("member_id") String memberId, @Field("from_date") String fromDate, @Field("to_date") String toDate);

    @FormUrlEncoded
    @POST("withdrawPointRequest")
    Call<DataResponse> withdrawPointRequest(@Field("member_id") String memberId, @Field("amount") String amount);

    @FormUrlEncoded
    @POST("moneyTransfer")
    Call<DataResponse> moneyTransfer(@Field("member_id") String memberId, @Field("mobile") String mobile, @Field("points") String points);

    /**
     * type is "bank" for the bank account, or "paytm", "googlepay" or "phonepe" for a payment
     * number, which then goes in the name field.
     */
    @FormUrlEncoded
    @POST("updateBankDetails")
    Call<DataResponse> updateBankDetails(@Field("member_id") String memberId, @Field("type") String type,
                                         @Field("name") String name, @Field("account_no") String accountNo,
                                         @Field("ifsc_code") String ifscCode, @Field("bank_name") String bankName,
                                         @Field("branch_name") String branchName);

    @FormUrlEncoded
    @POST("getTransectionId")
    Call<DataResponse> getTransectionId(@Field("member_id") String memberId);

    @FormUrlEncoded
    @POST("addMoneyInfo")
    Call<DataResponse> addMoneyInfo(@Field("member_id") String memberId, @Field("amount") String amount,
                                    @Field("transaction_id") String transactionId, @Field("payment_type") String paymentType);

    /**
     * The three bet calls send a single field, data, holding JSON text that the caller serializes
     * beforehand.
     */
    @FormUrlEncoded
    @POST("setOpenGameDetails")
    Call<DataResponse> setOpenGameDetails(@Field("data") String json);

    @FormUrlEncoded
    @POST("setCloseGameDetails")
    Call<DataResponse> setCloseGameDetails(@Field("data") String json);

    @FormUrlEncoded
    @POST("setStarLineBid")
    Call<DataResponse> setStarLineBid(@Field("data") String json);

    /**
     * Unlike the other bet calls, a sangam bet sends every value as its own form field.
     */
    @FormUrlEncoded
    @POST("sangamBat")
    Call<DataResponse> sangamBat(@Field("member_id") String memberId, @Field("market_id") String marketId,
                                 @Field("market_name") String marketName, @Field("game_name") String gameName,
                                 @Field("game_id") String gameId, @Field("game_choice_id") String gameChoiceId,
                                 @Field("digit") String digit, @Field("pana") String pana,
                                 @Field("bet_type") String betType, @Field("points") String points);
}
