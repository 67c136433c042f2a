/*
 * Gson target for a server reply that combines scalar fields, such as status, member details and
 * balance, with many optional lists of other models. Gson sets only the fields whose keys appear
 * in the JSON, so any field missing from a particular reply stays null. Callers read the getter
 * that fits their reply and must null-check it before iterating. Getters hand out the decoded
 * lists themselves, so changes made through one are seen by anything else holding this response.
 */
package com.pelvedor.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataResponse {

    /**
     * Kept as a String, so a JSON number such as 1 arrives as "1" and true arrives as "true".
     * Compare it with equals, not ==.
     */
    @SerializedName("status")
    String status;
    @SerializedName("member_id")
    String memberId;
    @SerializedName("name")
    String name;
    @SerializedName("mobile")
    String mobile;
    @SerializedName("transection_id")
    private String transection_id;
    /**
     * The key "newbalance" fills newWalletAmount. Gson copies a decimal literal such as 250.50 as
     * its text "250.50", so formatting and parsing are left to the caller.
     */
    @SerializedName("newbalance")
    String newWalletAmount;
    /**
     * doublepanalist and the four lists declared further down (singledigitlist, singlepanalist,
     * triplepanalist, doubledigitlist) share the element type GameNumberModel, so code that
     * handles one can handle the others. Which of them is filled depends on the keys present in
     * the reply.
     */
    @SerializedName("doublepanalist")
    private List<GameNumberModel> doublepanalist;
    @SerializedName("marketList")
    private List<MarketListModel> marketList;
    @SerializedName("gameList")
    private List<GameListModel> gameList;
    @SerializedName("tab_game_list")
    private List<TabGameList> tabGameLists;
    @SerializedName("profile_details")
    private List<ProfileDetailsModal> profileDetailsModals;
    @SerializedName("member_payment_details")
    private List<PaymentDetailsModel> memberPaymentList;
    @SerializedName("TransectionHistoryList")
    private List<TransectionHistoryModel> transectionHistoryList;
    /**
     * getRouttetGameList and getRouttetGameModels both return this same list, so they are
     * interchangeable.
     */
    @SerializedName("routtetGameList")
    private List<RouttetGameModel> routtetGameModels;
    @SerializedName("starLineMarketList")
    private List<StarLineMarketModel> starLineMarketList;
    @SerializedName("starLineTransectionHistory")
    private List<StarLineTrasactionHistoryModel> starLineMarketModels;
    @SerializedName("rouletteTransectionHistory")
    private List<RouletteTransactionHistoryModel> rouletteTransactionHistoryModels;
    @SerializedName("starLineRateList")
    private List<StarLineRateModel> starLineRateModels;
    @SerializedName("winningNumber")
    private List<WinningNumberModelRoulette> RouletteWinningNumber;
    @SerializedName("star_line_winning_date")
    private List<StarLineChartModel> starLineChartModels;
    /**
     * The JSON key contains a space, "admin Details", and must match exactly for Gson to fill the
     * list. The settings record comes wrapped in a list, so reading it needs a non-null, non-empty
     * check first.
     */
    @SerializedName("admin Details")
    private List<AdminDetaisModel> adminDetaisModels;
    @SerializedName("game_number_list")
    private List<GameNumberModel> numberList;
    @SerializedName("title")
    private String title;
    @SerializedName("sub_title")
    private String sub_title;
    @SerializedName("padding_ac_txt")
    String panddingUserText;
    @SerializedName("Message")
    String Message;
    @SerializedName("roulettwinningbat")
    String roulettwinningbat;
    @SerializedName("MemberStatus")
    String MemberStatus;
    /**
     * LastId and TotalRemainingrows are strings like the other counters. Parse them before doing
     * arithmetic, and expect null when a reply omits them.
     */
    @SerializedName("LastId")
    String LastId;
    @SerializedName("TotalRemainingrows")
    String TotalRemainingrows;
    @SerializedName("singledigitlist")
    private List<GameNumberModel> singledigitlist;
    @SerializedName("singlepanalist")
    private List<GameNumberModel> singlepanalist;
    @SerializedName("triplepanalist")
    private List<GameNumberModel> triplepanalist;
    @SerializedName("doubledigitlist")
    private List<GameNumberModel> doubledigitlist;
    /**
     * Decoded as a list of lists: the outer list holds groups, and each inner list holds
     * ChartDayListModel entries. An empty inner array becomes an empty inner list, while a missing
     * key leaves the outer field null.
     */
    @SerializedName("MarketChartList")
    private List<List<ChartDayListModel>> chartdaylistmodel;
    /**
     * The element type Message resolves to a class in this same package, since nothing else is
     * imported under that name. Its key "MessageList" is separate from the scalar key "Message"
     * that getMessage reads.
     */
    @SerializedName("MessageList")
    private List<Message> messages;
    @SerializedName("gameRateList")
    private List<GameRateModel> gameRateList;
    @SerializedName("DelhiRate")
    private String DelhiRate;

    @SerializedName("Notificationlist")
    private List<NotificationListModel> notificationListModels;

    @SerializedName("ReferDetailList")
    private List<ReferDetailModel> referDetailModels;

    public String getMemberId() {
        return memberId;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNewWalletAmount() {
        return newWalletAmount;
    }

    public String getTransection_id() {
        return transection_id;
    }

    public List<MarketListModel> getMarketList() {
        return marketList;
    }

    public List<GameRateModel> getGameRateList() {
        return gameRateList;
    }

    public List<PaymentDetailsModel> getMemberPaymentList() {
        return memberPaymentList;
    }

    public List<ProfileDetailsModal> getProfileDetailsModals() {
        return profileDetailsModals;
    }

    public List<TabGameList> getTabGameLists() {
        return tabGameLists;
    }

    public List<GameListModel> getGameList() {
        return gameList;
    }

    public List<GameNumberModel> getNumberList() {
        return numberList;
    }

    public List<TransectionHistoryModel> getTransectionHistoryList() {
        return transectionHistoryList;
    }

    public List<RouttetGameModel> getRouttetGameList() {
        return routtetGameModels;
    }

    public List<StarLineMarketModel> getStarLineMarketList() {
        return starLineMarketList;
    }

    public List<List<ChartDayListModel>> getChartdaylistmodel() {
        return chartdaylistmodel;
    }

    public List<StarLineTrasactionHistoryModel> getStarLineMarketModels() {
        return starLineMarketModels;
    }

    public List<RouletteTransactionHistoryModel> getRouletteTransactionHistoryModels() {
        return rouletteTransactionHistoryModels;
    }

    public List<StarLineRateModel> getStarLineRateModels() {
        return starLineRateModels;
    }

    public List<WinningNumberModelRoulette> getRouletteWinningNumber() {
        return RouletteWinningNumber;
    }

    public List<StarLineChartModel> getStarLineChartModels() {
        return starLineChartModels;
    }

    public List<AdminDetaisModel> getAdminDetaisModels() {
        return adminDetaisModels;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public List<RouttetGameModel> getRouttetGameModels() {
        return routtetGameModels;
    }

    public String getPanddingUserText() {
        return panddingUserText;
    }

    public String getMessage() {
        return Message;
    }

    public String getRoulettwinningbat() {
        return roulettwinningbat;
    }

    public String getMemberStatus() {
        return MemberStatus;
    }

    public List<NotificationListModel> getNotificationListModels() {
        return notificationListModels;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public String getLastId() {
        return LastId;
    }

    public String getTotalRemainingrows() {
        return TotalRemainingrows;
    }


    public List<ReferDetailModel> getReferDetailModels() {
        return referDetailModels;
    }

    public String getDelhiRate() {
        return DelhiRate;
    }

    public List<GameNumberModel> getDoubledigitlist() {
        return doubledigitlist;
    }

    public List<GameNumberModel> getDoublepanalist() {
        return doublepanalist;
    }

    public List<GameNumberModel> getSingledigitlist() {
        return singledigitlist;
    }

    public List<GameNumberModel> getSinglepanalist() {
        return singlepanalist;
    }

    public List<GameNumberModel> getTriplepanalist() {
        return triplepanalist;
    }
}
