/*
 * Bet detail object with a getter and setter for each field, a full constructor for building one
 * in code, and an empty constructor Gson can call when decoding. Most keys start with a capital
 * letter ("MemberId", "MarketId"), but "totalAmountGame", "status" and "openGame" do not, so each
 * annotation must match the server's spelling exactly. Every field carries @Expose, so it is kept
 * even when Gson is set to exclude unexposed fields.
 */
package com.pelvedor.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpenGameBetDatails {

    @SerializedName("MemberId")
    @Expose
    private String memberId;
    @SerializedName("MarketId")
    @Expose
    private String marketId;
    @SerializedName("GameId")
    @Expose
    private String gameId;
    @SerializedName("GamechoiceId")
    @Expose
    private String gamechoiceId;
    @SerializedName("MarketName")
    @Expose
    private String marketName;
    @SerializedName("GameName")
    @Expose
    private String gameName;
    /**
     * The total is a String, so the caller formats it and Gson writes it out as a JSON string, not
     * a number.
     */
    @SerializedName("totalAmountGame")
    @Expose
    private String totalAmountGame;
    @SerializedName("BetType")
    @Expose
    private String betType;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Starts null. Gson leaves it null when the key is absent and sets a list when present, so
     * check it before iterating.
     */
    @SerializedName("openGame")
    @Expose
    private List<OpenGame> openGame = null;

    /**
     * Lets Gson create the object through a constructor, which runs the openGame initializer,
     * instead of allocating it without one.
     */
    public OpenGameBetDatails() {
    }

    public OpenGameBetDatails(String memberId, String marketId, String gameId, String gamechoiceId, String marketName, String gameName, String totalAmountGame, String betType, String status, List<OpenGame> openGame) {
        super();
        this.memberId = memberId;
        this.marketId = marketId;
        this.gameId = gameId;
        this.gamechoiceId = gamechoiceId;
        this.marketName = marketName;
        this.gameName = gameName;
        this.totalAmountGame = totalAmountGame;
        this.betType = betType;
        this.status = status;
        // The list is stored by reference, so later changes to the caller's list show up here and
        // in anything serialized from this object.
        this.openGame = openGame;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGamechoiceId() {
        return gamechoiceId;
    }

    public void setGamechoiceId(String gamechoiceId) {
        this.gamechoiceId = gamechoiceId;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getTotalAmountGame() {
        return totalAmountGame;
    }

    public void setTotalAmountGame(String totalAmountGame) {
        this.totalAmountGame = totalAmountGame;
    }

    public String getBetType() {
        return betType;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<OpenGame> getOpenGame() {
        return openGame;
    }

    public void setOpenGame(List<OpenGame> openGame) {
        this.openGame = openGame;
    }

}
