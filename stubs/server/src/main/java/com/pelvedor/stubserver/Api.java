// Part of the stand-in for the app's backend, which can't be had: one handler per call of the app's
// ApiConfig, each computing its reply from the in-memory State.
package com.pelvedor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvedor.stubserver.Main.Req;
import com.pelvedor.stubserver.Main.Upload;
import com.pelvedor.stubserver.State.Bet;
import com.pelvedor.stubserver.State.Chat;
import com.pelvedor.stubserver.State.Deposit;
import com.pelvedor.stubserver.State.Ledger;
import com.pelvedor.stubserver.State.Market;
import com.pelvedor.stubserver.State.Member;
import com.pelvedor.stubserver.State.Notice;
import com.pelvedor.stubserver.State.Result;
import com.pelvedor.stubserver.State.StarLine;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Api {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int PAGE = 5;

    private final State state;
    private final Path receipts;
    private long nextTxn = System.currentTimeMillis();

    Api(State state, Path receipts) {
        this.state = state;
        this.receipts = receipts;
    }

    /** Answers the call named by the path, or null when there is no such call. */
    Object call(String name, Req r) {
        switch (name) {
            case "login": return login(r);
            case "getProfileDetails": return profile(r);
            case "getAdminDetails": return list("admin Details", state.admin);
            case "getReferDetails": return withMember(r, m -> list("ReferDetailList", state.refer));
            case "getGameNumberList": return gameNumbers();
            case "getMarketDetailsList": return marketList();
            case "slidermanagment": return state.banners;
            case "getOffersTitle": return offersTitle();
            case "getTabGameList": return tabGames(r);
            case "getGameList": return list("gameList", state.games);
            case "getGameRateList": return withMember(r, m -> list("gameRateList", state.gameRateList));
            case "getMarketChart": return chart(r);
            case "getChatMessages": return withMember(r, m -> list("MessageList", state.chatOf(m.member_id)));
            case "sendChatMessage": return sendChat(r);
            case "getPaymentDetaislList": return withMember(r, this::paymentDetails);
            case "getNotificationList": return notifications(r);
            case "getUpiDetails": return upiDetails();
            case "addMoneyManual": return addMoneyManual(r);
            case "getStarLineMarket": return list("starLineMarketList", state.starLine);
            case "getManualPaymentHistory": return manualHistory(r);
            case "GetTransactionHistory": return withMember(r, m -> list("TransectionHistoryList", newestFirst(state.ledgerOf(m.member_id))));
            case "GetWinningTransactionDetails": return winnings(r);
            case "withdrawPointRequest": return withdraw(r);
            case "moneyTransfer": return transfer(r);
            case "updateBankDetails": return updateBank(r);
            case "getTransectionId": return withMember(r, m -> with(reply("success"), "transection_id", newTxnId()));
            case "addMoneyInfo": return addMoneyInfo(r);
            case "setOpenGameDetails": return marketBet(r, "Open");
            case "setCloseGameDetails": return marketBet(r, "Close");
            case "setStarLineBid": return starLineBet(r);
            case "sangamBat": return sangam(r);
            default: return null;
        }
    }

    // ---- small helpers ----

    private static Map<String, Object> reply(String status) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        return m;
    }

    private static Map<String, Object> fail(String message) {
        return with(reply("failure"), "Message", message);
    }

    private static Map<String, Object> with(Map<String, Object> m, String key, Object value) {
        m.put(key, value);
        return m;
    }

    /** A success reply holding one list; a single object is wrapped as a one-element list. */
    private static Map<String, Object> list(String key, Object items) {
        return with(reply("success"), key, items instanceof List ? items : List.of(items));
    }

    private Object withMember(Req r, java.util.function.Function<Member, Object> then) {
        Member m = state.member(r.get("member_id"));
        return m == null ? fail("Unknown member") : then.apply(m);
    }

    private static Integer wholeNumber(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String blankToEmpty(String s) {
        return s == null ? "" : s.trim();
    }

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    private String newTxnId() {
        return "TXN" + (++nextTxn);
    }

    private void addLedger(Member m, String title, int amount, String type, String batNumber) {
        Ledger l = new Ledger();
        l.title = title;
        l.transaction_amount = String.valueOf(amount);
        l.transaction_type = type;
        l.bat_number = batNumber;
        l.transaction_id = newTxnId();
        l.transaction_update_date = now();
        state.ledgerOf(m.member_id).add(l);
    }

    /** Rows are kept oldest first; this gives them newest first, later rows first on equal dates. */
    private static List<Ledger> newestFirst(List<Ledger> rows) {
        List<Ledger> out = new ArrayList<>(rows);
        Collections.reverse(out);
        out.sort(Comparator.comparing((Ledger l) -> l.transaction_update_date).reversed());
        return out;
    }

    // ---- member, admin and lists ----

    private Object login(Req r) {
        Member m = state.memberByMobile(blankToEmpty(r.get("mobile")));
        if (m == null || !m.password.equals(r.get("password"))) {
            return fail("Invalid mobile or password");
        }
        Map<String, Object> out = reply("success");
        out.put("member_id", m.member_id);
        out.put("name", m.name);
        out.put("mobile", m.mobile);
        out.put("MemberStatus", m.member_status);
        out.put("Message", "Login successful");
        return out;
    }

    private Object profile(Req r) {
        return withMember(r, m -> {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("member_name", m.name);
            p.put("member_mobile", m.mobile);
            p.put("member_status", m.member_status);
            p.put("member_wallet_balance", String.valueOf(m.wallet));
            p.put("member_bettingstatus", m.member_bettingstatus);
            return list("profile_details", p);
        });
    }

    private Object paymentDetails(Member m) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("account_no", m.account_no);
        p.put("bank_name", m.bank_name);
        p.put("ifsc_code", m.ifsc_code);
        p.put("ac_holder_name", m.ac_holder_name);
        p.put("branch_name", m.branch_name);
        p.put("paytm_no", m.paytm_no);
        p.put("google_pay_no", m.google_pay_no);
        p.put("phone_pay_no", m.phone_pay_no);
        return list("member_payment_details", p);
    }

    private Object offersTitle() {
        Map<String, Object> out = reply("success");
        out.putAll(state.offers);
        return out;
    }

    private Object upiDetails() {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", !state.upi.isEmpty());
        out.put("data", state.upi);
        return out;
    }

    /** The single, jodi and pana number sets, generated. Panas rank 0 as 10 (so 1 < 9 < 0). */
    private Object gameNumbers() {
        List<Map<String, Object>> single = new ArrayList<>(), jodi = new ArrayList<>();
        List<Map<String, Object>> singlePana = new ArrayList<>(), doublePana = new ArrayList<>(), triplePana = new ArrayList<>();
        for (int i = 0; i <= 9; i++) {
            single.add(number(String.valueOf(i)));
            triplePana.add(number(String.valueOf(i).repeat(3)));
        }
        for (int i = 0; i <= 99; i++) {
            jodi.add(number(String.format("%02d", i)));
        }
        for (int i = 0; i <= 999; i++) {
            String n = String.format("%03d", i);
            int a = rank(n.charAt(0)), b = rank(n.charAt(1)), c = rank(n.charAt(2));
            if (a > b || b > c) {
                continue;
            }
            if (a != b && b != c) {
                singlePana.add(number(n));
            } else if (!(a == b && b == c)) {
                doublePana.add(number(n));
            }
        }
        Map<String, Object> out = reply("success");
        out.put("singledigitlist", single);
        out.put("doubledigitlist", jodi);
        out.put("singlepanalist", singlePana);
        out.put("doublepanalist", doublePana);
        out.put("triplepanalist", triplePana);
        return out;
    }

    private static int rank(char digit) {
        return digit == '0' ? 10 : digit - '0';
    }

    private static Map<String, Object> number(String n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("number", n);
        m.put("isCheck", false);
        return m;
    }

    // ---- markets ----

    private Object marketList() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Market mk : state.markets) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("marketId", mk.marketId);
            m.put("marketName", mk.marketName);
            m.put("marketOpenTime", mk.marketOpenTime);
            m.put("marketCloseTime", mk.marketCloseTime);
            m.put("marketActiveStatus", mk.marketActiveStatus);
            m.put("marketTodayOpenNumber", mk.marketTodayOpenNumber);
            m.put("market_type", mk.market_type);
            m.put("Duration", mk.Duration);
            m.put("delhiNumber", blankToEmpty(mk.delhiNumber));
            rows.add(m);
        }
        return rows.isEmpty() ? fail("No markets") : list("marketList", rows);
    }

    private Object tabGames(Req r) {
        Market mk = state.market(r.get("market_id"));
        if (mk == null) {
            for (Market other : state.markets) {
                if (other.marketName.equalsIgnoreCase(blankToEmpty(r.get("market_name")))) {
                    mk = other;
                }
            }
        }
        return mk == null ? fail("Unknown market") : list("tab_game_list", mk.tabs);
    }

    /** Weeks (Monday to Sunday) of {panelfirst: open pana, panelsecond: jodi, panelthird: close pana, Date}. */
    private Object chart(Req r) {
        Market mk = state.market(r.get("market_id"));
        if (mk == null) {
            return fail("Unknown market");
        }
        List<Result> results = new ArrayList<>(mk.results);
        results.sort(Comparator.comparing((Result x) -> x.date));
        List<List<Map<String, Object>>> weeks = new ArrayList<>();
        LocalDate week = null;
        for (Result x : results) {
            LocalDate monday = LocalDate.parse(x.date).with(DayOfWeek.MONDAY);
            if (!monday.equals(week)) {
                weeks.add(new ArrayList<>());
                week = monday;
            }
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("panelfirst", x.open);
            day.put("panelsecond", "" + digitSum(x.open) + digitSum(x.close));
            day.put("panelthird", x.close);
            day.put("Date", x.date);
            weeks.get(weeks.size() - 1).add(day);
        }
        return list("MarketChartList", weeks);
    }

    private static int digitSum(String pana) {
        int sum = 0;
        for (char c : pana.toCharArray()) {
            sum += c - '0';
        }
        return sum % 10;
    }

    // ---- chat and notifications ----

    private Object sendChat(Req r) {
        return withMember(r, m -> {
            String text = blankToEmpty(r.get("message"));
            if (text.isEmpty()) {
                return fail("Empty message");
            }
            Chat c = new Chat();
            c.type = "1";
            c.content = text;
            c.username = m.name;
            c.timestamp = now();
            state.chatOf(m.member_id).add(c);
            return list("MessageList", state.chatOf(m.member_id));
        });
    }

    /** Pages of five, newest (highest id) first; last_id "0" starts at the top. */
    private Object notifications(Req r) {
        return withMember(r, m -> {
            Integer lastId = wholeNumber(r.get("last_id"));
            if (lastId == null) {
                return fail("Bad last_id");
            }
            List<Notice> older = new ArrayList<>();
            for (Notice n : state.notifications) {
                if (lastId == 0 || Integer.parseInt(n.notificationid) < lastId) {
                    older.add(n);
                }
            }
            older.sort(Comparator.comparing((Notice n) -> Integer.parseInt(n.notificationid)).reversed());
            if (older.isEmpty()) {
                return with(fail("No notifications"), "TotalRemainingrows", "0");
            }
            List<Notice> page = older.subList(0, Math.min(PAGE, older.size()));
            Map<String, Object> out = list("Notificationlist", new ArrayList<>(page));
            out.put("LastId", page.get(page.size() - 1).notificationid);
            out.put("TotalRemainingrows", String.valueOf(older.size() - page.size()));
            return out;
        });
    }

    // ---- wallet: history, withdrawals, transfers, deposits, bank details ----

    private Object winnings(Req r) {
        return withMember(r, m -> {
            LocalDate from = lenientDate(r.get("from_date")), to = lenientDate(r.get("to_date"));
            if (from == null || to == null) {
                return fail("Dates must look like yyyy-MM-dd");
            }
            List<Ledger> rows = new ArrayList<>();
            for (Ledger l : newestFirst(state.ledgerOf(m.member_id))) {
                LocalDate day = LocalDate.parse(l.transaction_update_date.substring(0, 10));
                if (l.title.toLowerCase().contains("winning") && !day.isBefore(from) && !day.isAfter(to)) {
                    rows.add(l);
                }
            }
            return rows.isEmpty() ? fail("No winnings in these dates") : list("TransectionHistoryList", rows);
        });
    }

    /** Reads yyyy-M-d with or without zero padding. */
    private static LocalDate lenientDate(String s) {
        try {
            String[] p = blankToEmpty(s).split("-");
            return LocalDate.of(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Object withdraw(Req r) {
        return withMember(r, m -> {
            Integer amount = wholeNumber(r.get("amount"));
            if (amount == null || amount <= 0) {
                return fail("Amount must be a whole number above zero");
            }
            if (amount < state.limit("min_withdreal_rate")) {
                return fail("Minimum withdrawal is " + state.limit("min_withdreal_rate"));
            }
            if (amount > m.wallet) {
                return with(reply("Low Wallet Balance"), "newbalance", String.valueOf(m.wallet));
            }
            m.wallet -= amount;
            addLedger(m, "Withdraw Request", amount, "Sub", "");
            return with(with(reply("Processing"), "newbalance", String.valueOf(m.wallet)), "Message", "Withdrawal request queued");
        });
    }

    /** Every refusal is a readable sentence in status: the app shows it as it is. */
    private Object transfer(Req r) {
        Member from = state.member(r.get("member_id"));
        if (from == null) {
            return reply("Unknown member");
        }
        Integer points = wholeNumber(r.get("points"));
        int min = state.limit("minimum_transfer"), max = state.limit("maximum_transfer");
        if (points == null || points <= 0) {
            return reply("Points must be a whole number above zero");
        }
        if (points < min || points > max) {
            return reply("Points must be between " + min + " and " + max);
        }
        Member to = state.memberByMobile(blankToEmpty(r.get("mobile")));
        if (to == null) {
            return reply("No member with this mobile number");
        }
        if (to == from) {
            return reply("You cannot transfer points to your own number");
        }
        if (points > from.wallet) {
            return reply("Insufficient wallet balance");
        }
        from.wallet -= points;
        to.wallet += points;
        addLedger(from, "Transfer to " + to.mobile, points, "Sub", "");
        addLedger(to, "Transfer from " + from.mobile, points, "Add", "");
        return with(reply("success"), "newbalance", String.valueOf(from.wallet));
    }

    private Object updateBank(Req r) {
        return withMember(r, m -> {
            String type = blankToEmpty(r.get("type")).toLowerCase();
            String name = blankToEmpty(r.get("name"));
            switch (type) {
                case "bank":
                    m.ac_holder_name = name;
                    m.account_no = blankToEmpty(r.get("account_no"));
                    m.ifsc_code = blankToEmpty(r.get("ifsc_code"));
                    m.bank_name = blankToEmpty(r.get("bank_name"));
                    m.branch_name = blankToEmpty(r.get("branch_name"));
                    return with(reply("Banksuccess"), "Message", "Bank details saved");
                case "paytm":
                    m.paytm_no = name;
                    break;
                case "googlepay":
                    m.google_pay_no = name;
                    break;
                case "phonepe":
                    m.phone_pay_no = name;
                    break;
                default:
                    return fail("Unknown type");
            }
            return with(reply("success"), "Message", "Number saved");
        });
    }

    private Deposit deposit(Member m, int amount, String txn, String paymentType) {
        Deposit d = new Deposit();
        d.id = String.valueOf(state.deposits.size() + 1);
        d.member_id = m.member_id;
        d.amount = String.valueOf(amount);
        d.transaction_id = blankToEmpty(txn);
        d.payment_type = blankToEmpty(paymentType);
        d.status = "0";
        d.status_text = "Pending";
        d.created_at = now();
        state.deposits.add(d);
        return d;
    }

    private Object depositAmountProblem(Integer amount) {
        int min = state.limit("min_deposit_rate"), max = state.limit("max_deposite_rate");
        if (amount == null || amount < min || amount > max) {
            return fail("Amount must be a whole number between " + min + " and " + max);
        }
        return null;
    }

    private Object addMoneyInfo(Req r) {
        return withMember(r, m -> {
            Integer amount = wholeNumber(r.get("amount"));
            Object problem = depositAmountProblem(amount);
            if (problem != null) {
                return problem;
            }
            deposit(m, amount, r.get("transaction_id"), r.get("payment_type"));
            return with(reply("success"), "Message", "Deposit recorded, waiting for approval");
        });
    }

    private Object addMoneyManual(Req r) {
        return withMember(r, m -> {
            Integer amount = wholeNumber(r.get("amount"));
            Object problem = depositAmountProblem(amount);
            if (problem != null) {
                return problem;
            }
            String utr = blankToEmpty(r.get("utr_number"));
            if (utr.isEmpty()) {
                return fail("UTR number is required");
            }
            for (Deposit d : state.deposits) {
                if (utr.equals(d.utr_number)) {
                    return fail("UTR number already used");
                }
            }
            Upload receipt = r.files().get("receipt_image");
            if (receipt == null || receipt.data().length == 0) {
                return fail("Receipt image is required");
            }
            String file = "receipt_" + (state.deposits.size() + 1) + "_" + receipt.filename().replaceAll("[^A-Za-z0-9._-]", "_");
            try {
                Files.write(receipts.resolve(file), receipt.data());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Deposit d = deposit(m, amount, r.get("transaction_id"), r.get("payment_type"));
            d.utr_number = utr;
            d.receipt_image = file;
            return with(reply("success"), "Message", "Payment submitted, waiting for approval");
        });
    }

    private Object manualHistory(Req r) {
        Member m = state.member(r.get("member_id"));
        List<Deposit> rows = new ArrayList<>();
        if (m != null) {
            for (Deposit d : state.deposits) {
                if (d.member_id.equals(m.member_id) && d.utr_number != null) {
                    rows.add(0, d);
                }
            }
            rows.sort(Comparator.comparing((Deposit d) -> d.created_at).reversed());
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", m != null);
        out.put("data", rows);
        return out;
    }

    // ---- bets ----

    private static boolean phaseAllows(Market mk, String betType) {
        String phase = blankToEmpty(mk.marketActiveStatus);
        if (phase.equalsIgnoreCase("active")) {
            return betType.equalsIgnoreCase("Open") || betType.equalsIgnoreCase("Close");
        }
        return phase.equalsIgnoreCase("Close") && betType.equalsIgnoreCase("Close");
    }

    private static JsonObject parseBet(String data) {
        try {
            JsonElement e = JsonParser.parseString(data == null ? "" : data);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The {number, amount} entries under key, or under other when key is absent. */
    private static List<String[]> entries(JsonObject o, String key, String other) {
        JsonElement arr = o.has(key) ? o.get(key) : o.get(other);
        List<String[]> out = new ArrayList<>();
        if (arr != null && arr.isJsonArray()) {
            for (JsonElement e : (JsonArray) arr) {
                if (e.isJsonObject()) {
                    JsonObject entry = e.getAsJsonObject();
                    out.add(new String[] {blankToEmpty(text(entry, "number")), blankToEmpty(text(entry, "amount"))});
                }
            }
        }
        return out;
    }

    /** Refusal for a member who may not bet, or null. */
    private static Object memberProblem(Member m) {
        if (m == null) {
            return fail("Unknown member");
        }
        if (!"Active".equalsIgnoreCase(m.member_bettingstatus)) {
            return fail("Betting is not active for your account");
        }
        return null;
    }

    /** Checks the amounts and the wallet, then stores the bet, debits the wallet and writes the ledger. */
    private Object place(Member m, Bet bet, List<String[]> entries, String title) {
        if (entries.isEmpty()) {
            return fail("No numbers in the bet");
        }
        int min = state.limit("min_betting_rate"), max = state.limit("maximum_bid_amount");
        int total = 0;
        List<String> numbers = new ArrayList<>();
        for (String[] e : entries) {
            Integer amount = wholeNumber(e[1]);
            if (e[0].isEmpty()) {
                return fail("A bet entry has no number");
            }
            if (amount == null || amount < min || amount > max) {
                return fail("Each amount must be between " + min + " and " + max);
            }
            total += amount;
            numbers.add(e[0]);
        }
        if (total > m.wallet) {
            return fail("Insufficient Wallet Balance");
        }
        m.wallet -= total;
        bet.member_id = m.member_id;
        bet.entries = entries;
        bet.total = total;
        bet.created_at = now();
        state.bets.add(bet);
        addLedger(m, title, total, "Sub", String.join(",", numbers));
        return with(with(reply("success"), "Message", "Bet placed"), "newbalance", String.valueOf(m.wallet));
    }

    private Object marketBet(Req r, String betType) {
        JsonObject o = parseBet(r.get("data"));
        if (o == null) {
            return fail("Bet data is not valid JSON");
        }
        Member m = state.member(text(o, "MemberId"));
        Object problem = memberProblem(m);
        if (problem != null) {
            return problem;
        }
        Market mk = state.market(text(o, "MarketId"));
        if (mk == null) {
            return fail("Unknown market");
        }
        if (!phaseAllows(mk, betType)) {
            return with(reply("closed"), "Message", "Market betting closed");
        }
        boolean open = betType.equals("Open");
        Bet bet = new Bet();
        bet.market_id = mk.marketId;
        bet.market_name = mk.marketName;
        bet.game_id = text(o, "GameId");
        bet.game_choice_id = text(o, "GamechoiceId");
        bet.game_name = blankToEmpty(text(o, "GameName"));
        bet.bet_type = betType;
        List<String[]> entries = entries(o, open ? "openGame" : "closeGame", open ? "closeGame" : "openGame");
        return place(m, bet, entries, "Bet " + bet.game_name + " (" + betType + ")");
    }

    private Object starLineBet(Req r) {
        JsonObject o = parseBet(r.get("data"));
        if (o == null) {
            return fail("Bet data is not valid JSON");
        }
        Member m = state.member(text(o, "MemberId"));
        Object problem = memberProblem(m);
        if (problem != null) {
            return problem;
        }
        String time = blankToEmpty(text(o, "star_line_bat_time"));
        StarLine slot = null;
        for (StarLine s : state.starLine) {
            if (s.star_line_time.equalsIgnoreCase(time)) {
                slot = s;
            }
        }
        if (slot == null) {
            return fail("Unknown star line time");
        }
        if (!"open".equalsIgnoreCase(slot.star_line_status)) {
            return with(reply("closed"), "Message", "Star line betting closed");
        }
        Bet bet = new Bet();
        bet.game_id = text(o, "GameId");
        bet.game_choice_id = text(o, "GamechoiceId");
        bet.game_name = blankToEmpty(text(o, "GameName"));
        bet.bet_type = "StarLine";
        bet.star_line_time = slot.star_line_time;
        return place(m, bet, entries(o, "openGame", "closeGame"), "Star Line Bet " + bet.game_name + " (" + slot.star_line_time + ")");
    }

    private Object sangam(Req r) {
        Member m = state.member(r.get("member_id"));
        Object problem = memberProblem(m);
        if (problem != null) {
            return problem;
        }
        Market mk = state.market(r.get("market_id"));
        if (mk == null) {
            return fail("Unknown market");
        }
        String betType = blankToEmpty(r.get("bet_type"));
        if (!betType.equalsIgnoreCase("Open") && !betType.equalsIgnoreCase("Close")) {
            return fail("Bet type must be Open or Close");
        }
        if (!phaseAllows(mk, betType)) {
            return with(reply("closed"), "Message", "Market betting closed");
        }
        String digit = blankToEmpty(r.get("digit")), pana = blankToEmpty(r.get("pana"));
        if (digit.isEmpty() || pana.isEmpty()) {
            return fail("Digit and pana are required");
        }
        Bet bet = new Bet();
        bet.market_id = mk.marketId;
        bet.market_name = mk.marketName;
        bet.game_id = r.get("game_id");
        bet.game_choice_id = r.get("game_choice_id");
        bet.game_name = blankToEmpty(r.get("game_name")).isEmpty() ? "Half Sangam" : blankToEmpty(r.get("game_name"));
        bet.bet_type = betType;
        List<String[]> entries = new ArrayList<>();
        entries.add(new String[] {digit + "-" + pana, blankToEmpty(r.get("points"))});
        return place(m, bet, entries, "Bet " + bet.game_name + " (" + betType + ")");
    }
}
