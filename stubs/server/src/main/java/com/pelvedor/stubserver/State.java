// Part of the stand-in for the app's backend, which can't be had: the in-memory state, seeded at
// start from seed.json. Field names are the JSON keys of the seed and of the replies.
package com.pelvedor.stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class State {

    static final class Member {
        String member_id, mobile, password, name, member_status, member_bettingstatus;
        int wallet;
        String account_no, bank_name, ifsc_code, ac_holder_name, branch_name, paytm_no, google_pay_no, phone_pay_no;
    }

    static final class Market {
        String marketId, marketName, marketOpenTime, marketCloseTime, marketActiveStatus, marketTodayOpenNumber, market_type, delhiNumber;
        long Duration;
        List<Tab> tabs = new ArrayList<>();
        List<Result> results = new ArrayList<>();
    }

    static final class Tab {
        String market_game_id, tab_game_name;
    }

    /** One day's result of a market: the open pana and the close pana (yyyy-MM-dd date). */
    static final class Result {
        String date, open, close;
    }

    static final class Game {
        String game_choice_id, game_name, game_icon;
    }

    static final class Upi {
        String status, upi_id, upi_image;
    }

    static final class Banner {
        String offerid, offercode, offerimage, offertitle, offercondition, percentage, offer_type, status;
    }

    static final class Notice {
        String notificationid, title, cotent, profile_picture, created_time, seen_status;
    }

    static final class Chat {
        String type, content, username, timestamp;
    }

    static final class StarLine {
        String star_line_time, star_line_result, star_line_status;
    }

    static final class Ledger {
        String title, transaction_amount, transaction_type, bat_number, transaction_id, transaction_update_date;
    }

    static final class Deposit {
        String id, member_id, amount, transaction_id, payment_type, utr_number, receipt_image, status, status_text, created_at;
    }

    /** A placed bet. Kept in memory only; no call of the app reads bets back. */
    static final class Bet {
        String member_id, market_id, market_name, game_id, game_choice_id, game_name, bet_type, star_line_time, created_at;
        List<String[]> entries;
        int total;
    }

    List<Member> members = new ArrayList<>();
    Map<String, String> admin = new LinkedHashMap<>();
    List<Market> markets = new ArrayList<>();
    List<Game> games = new ArrayList<>();
    List<Map<String, String>> gameRateList = new ArrayList<>();
    List<Upi> upi = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    Map<String, String> offers = new LinkedHashMap<>();
    Map<String, String> refer = new LinkedHashMap<>();
    List<Notice> notifications = new ArrayList<>();
    Map<String, List<Chat>> chat = new HashMap<>();
    List<StarLine> starLine = new ArrayList<>();
    /** Wallet ledger per member id, oldest row first. */
    Map<String, List<Ledger>> ledger = new HashMap<>();
    List<Deposit> deposits = new ArrayList<>();
    List<Bet> bets = new ArrayList<>();

    static State load(Path seed) throws IOException {
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, State.class);
        }
    }

    Member member(String id) {
        for (Member m : members) {
            if (m.member_id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    Member memberByMobile(String mobile) {
        for (Member m : members) {
            if (m.mobile.equals(mobile)) {
                return m;
            }
        }
        return null;
    }

    Market market(String id) {
        for (Market m : markets) {
            if (m.marketId.equals(id)) {
                return m;
            }
        }
        return null;
    }

    List<Ledger> ledgerOf(String memberId) {
        return ledger.computeIfAbsent(memberId, k -> new ArrayList<>());
    }

    List<Chat> chatOf(String memberId) {
        return chat.computeIfAbsent(memberId, k -> new ArrayList<>());
    }

    int limit(String key) {
        return Integer.parseInt(admin.get(key).trim());
    }
}
