// Stand-in for the app's API server: serves every BR_ApiInterface call and the SDK error-record endpoint
// from an in-memory store seeded from stubs/server/seed.json. Run: main(port), or new ApiServer(0).start().
package server;

import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_Cipher;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

public class ApiServer {
    private static final Pattern UPI_ID = Pattern.compile("[A-Za-z0-9._-]{2,}@[A-Za-z]{2,}");

    private final HttpServer http;
    private final JsonObject seed;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, JsonObject> tickets = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<JsonObject> records = new ArrayList<>();
    private int lastId = 1000;

    static class User {
        String id, token, firstName, lastName, email, mobile, referralCode;
        int points, claimedDay;
        LocalDate lastClaim;
        final Set<String> usedCodes = new HashSet<>(), submittedTasks = new HashSet<>();
        final List<JsonObject> history = new ArrayList<>();
    }

    static class Request {
        String token, host;
        JsonObject body;
        byte[] image;
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        server.start();
        System.out.println("API server stand-in on http://localhost:" + server.getPort() + "/");
    }

    public ApiServer(int port) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = newUser(u.get("firstName").getAsString(), u.get("lastName").getAsString(), u.get("emailId").getAsString());
            user.token = u.get("userToken").getAsString();
            user.mobile = u.get("mobileNumber").getAsString();
            user.referralCode = u.get("referralCode").getAsString();
            user.points = u.get("points").getAsInt();
            users.put(user.token, user);
        }
        // Listens only on the loopback address, so only clients on the same machine reach it,
        // unlike the app's own server, which the app reaches over the network.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("login", this::login);
        route("homeData", this::homeData);
        route("userProfile", user(this::profile));
        route("walletBalance", user((r, u) -> answer("1", "", u)));
        route("deleteAccount", user(this::deleteAccount));
        route("dailyBonus", user((r, u) -> dailyBonus(answer("1", "", u), u)));
        route("saveDailyBonus", user(this::saveDailyBonus));
        route("giveAwayList", user(this::giveAwayList));
        route("saveGiveAway", user(this::saveGiveAway));
        route("taskOfferList", user((r, u) -> with(answer("1", "", u), "taskOffers", seed.get("tasks").deepCopy())));
        route("taskDetails", user(this::taskDetails));
        route("taskImageUpload", this::taskImageUpload);
        route("withdrawType", user((r, u) -> with(answer("1", "", u), "withdrawTypes", seed.get("withdrawTypes").deepCopy())));
        route("withdrawTypeList", user(this::withdrawTypeList));
        route("redeemPoints", user(this::redeemPoints));
        route("validateUpiId", user(this::validateUpiId));
        route("scanAndPay", user(this::scanAndPay));
        route("paymentStatus", user(this::paymentStatus));
        route("paymentDetails", user(this::paymentDetails));
        route("pointHistory", user(this::pointHistory));
        route("invite", user(this::invite));
        route("ticketDetails", user(this::ticketDetails));
        route("submitFeedback", this::submitFeedback);
        http.createContext("/record", this::record);
        http.createContext("/images/", this::image);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The points of the user with this token, or null when the server does not know the token. */
    public synchronized Integer points(String token) {
        User user = users.get(token);
        return user == null ? null : user.points;
    }

    /** The stored tickets and feedback (query, image, user, transaction, isClosed). */
    public synchronized List<JsonObject> tickets() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject ticket : tickets.values()) list.add(ticket.deepCopy());
        return list;
    }

    /** The error records posted to /record, oldest first. */
    public synchronized List<JsonObject> records() {
        return new ArrayList<>(records);
    }

    // ---- protocol: form field "details" (BR_Cipher hex or plain JSON) or multipart; answers {"encrypt": hex}

    private void route(String path, Function<Request, JsonObject> handler) {
        http.createContext("/" + path, exchange -> {
            try {
                JsonObject answer;
                synchronized (this) {
                    answer = handler.apply(read(exchange));
                }
                JsonObject wrapped = new JsonObject();
                wrapped.addProperty("encrypt", encrypt(answer.toString()));
                send(exchange, 200, wrapped.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, new byte[0]);
            }
        });
    }

    private Request read(HttpExchange exchange) throws Exception {
        Request r = new Request();
        r.token = exchange.getRequestHeaders().getFirst("Token");
        r.host = exchange.getRequestHeaders().getFirst("Host");
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String details = "";
        if (type.startsWith("multipart/")) {
            for (String part : raw.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split), data = part.substring(split + 4, part.length() - 2);
                if (head.contains("filename=\"")) {
                    r.image = data.getBytes(StandardCharsets.ISO_8859_1);
                } else if (head.contains("name=\"details\"")) {
                    details = new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                }
            }
        } else {
            for (String pair : raw.split("&"))
                if (pair.startsWith("details=")) details = URLDecoder.decode(pair.substring(8), "UTF-8");
        }
        details = details.trim();
        if (!details.startsWith("{"))
            details = new String(new BR_Cipher().decrypt(details), StandardCharsets.UTF_8).trim();
        r.body = JsonParser.parseString(details).getAsJsonObject();
        return r;
    }

    /** AES/CBC with BR_Cipher's key and IV over the text padded with zero bytes to whole blocks, as hex. */
    static String encrypt(String text) throws Exception {
        BR_Cipher cipher = new BR_Cipher();
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        cipher.cipher.init(Cipher.ENCRYPT_MODE, cipher.key, cipher.iv);
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.cipher.doFinal(Arrays.copyOf(bytes, (bytes.length + 15) / 16 * 16)))
            hex.append(String.format("%02x", b & 0xFF));
        return hex.toString();
    }

    private static void send(HttpExchange exchange, int code, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private void record(HttpExchange exchange) throws IOException {
        synchronized (this) {
            records.add(JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
        }
        send(exchange, 200, "{\"status\":\"1\",\"message\":\"Record saved\"}".getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = images.get(exchange.getRequestURI().getPath().substring("/images/".length()));
        }
        if (bytes == null) send(exchange, 404, new byte[0]);
        else {
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    // ---- helpers

    interface UserCall {
        JsonObject apply(Request r, User u);
    }

    /** Runs the call for the user of the request's token; status "5" when the token is unknown. */
    private Function<Request, JsonObject> user(UserCall call) {
        return r -> {
            User u = users.get(r.token);
            return u == null ? answer("5", "Your session has expired. Please sign in again.", null) : call.apply(r, u);
        };
    }

    private static JsonObject answer(String status, String message, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return withPoints(o, u);
    }

    private static JsonObject withPoints(JsonObject o, User u) {
        if (u != null) o.addProperty("earningPoint", String.valueOf(u.points));
        return o;
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list)
            if (str(e.getAsJsonObject(), key).equalsIgnoreCase(value)) return e.getAsJsonObject();
        return null;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private User newUser(String firstName, String lastName, String email) {
        User u = new User();
        u.id = String.valueOf(++lastId);
        u.token = UUID.randomUUID().toString();
        u.firstName = firstName;
        u.lastName = lastName;
        u.email = email;
        u.mobile = "";
        u.referralCode = "RB" + u.id;
        return u;
    }

    private User userByEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    /** Adds points (negative to take) and records the entry in the user's history. */
    private JsonObject credit(User u, int points, String type, String title, String description, String status) {
        u.points += points;
        JsonObject entry = new JsonObject();
        entry.addProperty("id", String.valueOf(++lastId));
        entry.addProperty("type", type);
        entry.addProperty("title", title);
        entry.addProperty("description", description);
        entry.addProperty("points", String.valueOf(points));
        entry.addProperty("entryDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        entry.addProperty("status", status);
        u.history.add(entry);
        return entry;
    }

    private JsonObject entryByTxn(User u, String txnId) {
        for (JsonObject e : u.history) if (str(e, "txnId").equals(txnId) && !txnId.isEmpty()) return e;
        return null;
    }

    private JsonObject userDetails(User u) {
        JsonObject d = new JsonObject();
        d.addProperty("userId", u.id);
        d.addProperty("userToken", u.token);
        d.addProperty("firstName", u.firstName);
        d.addProperty("lastName", u.lastName);
        d.addProperty("emailId", u.email);
        d.addProperty("mobileNumber", u.mobile);
        d.addProperty("earningPoint", String.valueOf(u.points));
        return d;
    }

    // ---- sign-in and profile

    private JsonObject login(Request r) {
        String email = str(r.body, "KTFR5S");
        if (email.isEmpty()) return answer("0", "Please sign in with your e-mail address.", null);
        User u = userByEmail(email);
        if (u == null) {
            u = newUser(str(r.body, "STTGWE6"), str(r.body, "HDAW56T"), email);
            users.put(u.token, u);
            credit(u, seed.get("signUpPoints").getAsInt(), "1", "Sign-up bonus", "Welcome to the app", "Success");
            String code = str(r.body, "VCRTE5DFS");
            for (User referrer : users.values())
                if (referrer != u && !code.isEmpty() && referrer.referralCode.equalsIgnoreCase(code))
                    credit(referrer, seed.get("referralPoints").getAsInt(), "13", (u.firstName + " " + u.lastName).trim(), u.email, "Success");
        }
        return with(answer("1", "Signed in successfully.", null), "userDetails", userDetails(u));
    }

    private JsonObject homeData(Request r) {
        JsonObject o = seed.getAsJsonObject("home").deepCopy();
        o.addProperty("status", "1");
        o.addProperty("message", "");
        return withPoints(o, users.get(r.token));
    }

    private JsonObject profile(Request r, User u) {
        return with(answer("1", "", u), "userDetails", userDetails(u));
    }

    private JsonObject deleteAccount(Request r, User u) {
        users.remove(u.token);
        return answer("1", "Your account has been deleted.", null);
    }

    // ---- daily bonus: one claim a day, days in order; after the last day the cycle starts again

    private int claimedDay(User u) {
        boolean cycleDone = u.claimedDay >= seed.getAsJsonArray("dailyBonus").size();
        return cycleDone && !LocalDate.now().equals(u.lastClaim) ? 0 : u.claimedDay;
    }

    private JsonObject dailyBonus(JsonObject o, User u) {
        JsonObject bonus = new JsonObject();
        bonus.addProperty("isTodayClaimed", LocalDate.now().equals(u.lastClaim) ? "1" : "0");
        bonus.addProperty("lastClaimedDay", String.valueOf(claimedDay(u)));
        bonus.add("data", seed.get("dailyBonus").deepCopy());
        return with(o, "dailyBonus", bonus);
    }

    private JsonObject saveDailyBonus(Request r, User u) {
        int next = claimedDay(u) + 1;
        if (LocalDate.now().equals(u.lastClaim))
            return dailyBonus(answer("0", "You have already collected reward for today", u), u);
        int day = toInt(str(r.body, "ISAWE454"));
        if (day > 0 && day != next)
            return dailyBonus(answer("0", "Please claim reward for day " + next, u), u);
        int points = seed.getAsJsonArray("dailyBonus").get(next - 1).getAsJsonObject().get("day_points").getAsInt();
        u.claimedDay = next;
        u.lastClaim = LocalDate.now();
        credit(u, points, "2", "Daily bonus", "Day " + next, "Success");
        JsonObject o = answer("1", "You got " + points + " points for day " + next, u);
        o.addProperty("points", String.valueOf(points));
        return dailyBonus(o, u);
    }

    // ---- give-away codes: each code once per user

    private JsonObject giveAwayList(Request r, User u) {
        JsonArray codes = seed.getAsJsonArray("giveAwayCodes").deepCopy();
        for (JsonElement e : codes)
            e.getAsJsonObject().addProperty("isClaimed", u.usedCodes.contains(str(e.getAsJsonObject(), "couponCode").toUpperCase()) ? "1" : "0");
        return with(answer("1", "", u), "data", codes);
    }

    private JsonObject saveGiveAway(Request r, User u) {
        String code = str(r.body, "GFS6SGB");
        JsonObject gift = find(seed.getAsJsonArray("giveAwayCodes"), "couponCode", code);
        if (gift == null) return answer("0", "Invalid giveaway code.", u);
        if (!u.usedCodes.add(code.toUpperCase())) return answer("0", "You have already used this giveaway code.", u);
        int points = gift.get("points").getAsInt();
        credit(u, points, "3", "Giveaway code", code.toUpperCase(), "Success");
        JsonObject o = answer("1", "Congratulations! You got " + points + " points.", u);
        o.addProperty("points", String.valueOf(points));
        return o;
    }

    // ---- tasks: details from the seed; an uploaded proof records the task and credits it once

    private JsonObject taskDetails(Request r, User u) {
        JsonObject task = find(seed.getAsJsonArray("tasks"), "id", str(r.body, "OSD7ST5"));
        if (task == null) return answer("0", "Task not found.", u);
        JsonObject o = answer("1", "", u);
        o.addProperty("isShowInterstitial", "0");
        return with(o, "taskDetails", task.deepCopy());
    }

    private JsonObject taskImageUpload(Request r) {
        User u = users.get(str(r.body, "FVDVC"));
        if (u == null) return answer("5", "Your session has expired. Please sign in again.", null);
        String taskId = str(r.body, "LKD5R6F");
        JsonObject task = find(seed.getAsJsonArray("tasks"), "id", taskId);
        if (task == null) return answer("0", "Task not found.", u);
        if (r.image == null) return answer("0", "Please select the screenshot of the completed task.", u);
        if (!u.submittedTasks.add(taskId)) return answer("0", "You have already submitted this task.", u);
        int points = task.get("points").getAsInt();
        credit(u, points, "4", str(task, "title"), "Task proof uploaded", "Success");
        return answer("1", "Task submitted successfully. " + points + " points credited.", u);
    }

    // ---- withdrawals

    private JsonObject withdrawTypeList(Request r, User u) {
        JsonArray options = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("withdrawOptions"))
            if (str(e.getAsJsonObject(), "type").equals(str(r.body, "XT3W46F"))) options.add(e.deepCopy());
        return with(answer("1", "", u), "withdrawList", options);
    }

    private JsonObject redeemPoints(Request r, User u) {
        String account = str(r.body, "BDF34TFD");
        JsonObject option = find(seed.getAsJsonArray("withdrawOptions"), "id", str(r.body, "ST456FDF"));
        if (option == null || !str(option, "type").equals(str(r.body, "JSDW35RD")))
            return answer("0", "This withdrawal option is not available.", u);
        if (account.isEmpty()) return answer("0", "Please enter your " + str(option, "hintName") + ".", u);
        int cost = toInt(str(option, "minPoint"));
        if (u.points < cost)
            return answer("0", "You need at least " + cost + " points for this withdrawal.", u);
        JsonObject entry = credit(u, -cost, "5", str(option, "title"), account, "Pending");
        entry.addProperty("txnId", "WD" + entry.get("id").getAsString());
        JsonObject o = answer("1", "Your withdrawal request of " + cost + " points is placed. Transaction id " + str(entry, "txnId") + ".", u);
        o.addProperty("txnStatus", "1");
        return o;
    }

    // ---- scan and pay: amount plus charge is taken; the payment is pending until a status check

    private JsonObject validateUpiId(Request r, User u) {
        String upiId = str(r.body, "VBNVNVBNY");
        if (!UPI_ID.matcher(upiId).matches()) return answer("0", "Invalid UPI id: " + upiId, u);
        JsonObject o = seed.getAsJsonObject("scanAndPay").deepCopy();
        o.remove("paymentPartner");
        o.addProperty("status", "1");
        o.addProperty("message", "");
        o.addProperty("upiId", upiId);
        return withPoints(o, u);
    }

    private JsonObject scanAndPay(Request r, User u) {
        JsonObject rules = seed.getAsJsonObject("scanAndPay");
        String upiId = str(r.body, "FDGGHFGHR6T");
        int amount = toInt(str(r.body, "FGH4DFG"));
        if (!UPI_ID.matcher(upiId).matches()) return answer("0", "Invalid UPI id: " + upiId, u);
        if (amount < rules.get("minPayAmount").getAsInt())
            return answer("0", "Min amount Rs. is " + rules.get("minPayAmount").getAsInt(), u);
        if (amount > seed.getAsJsonObject("home").get("maxWithdrawScanPay").getAsInt())
            return answer("0", "Max amount Rs. is " + seed.getAsJsonObject("home").get("maxWithdrawScanPay").getAsInt(), u);
        int charge = amount >= rules.get("minPayAmountForCharges").getAsInt() ? amount * rules.get("charges").getAsInt() / 100 : 0;
        if (amount + charge > u.points) return answer("0", "You have not enough coins to continue.", u);
        JsonObject entry = credit(u, -(amount + charge), "6", "Paid to " + upiId, str(r.body, "CVBTRYRT5Y"), "Pending");
        entry.addProperty("txnId", "SP" + entry.get("id").getAsString());
        JsonObject o = answer("1", "Your payment is in process.", u);
        o.addProperty("txnID", str(entry, "txnId"));
        o.addProperty("entryDate", str(entry, "entryDate"));
        o.addProperty("paymentPartner", str(rules, "paymentPartner"));
        o.addProperty("shareText", "I paid Rs. " + amount + " to " + upiId + " with my reward points!");
        return o;
    }

    private JsonObject paymentStatus(Request r, User u) {
        JsonObject entry = entryByTxn(u, str(r.body, "JKVXCVTDFGH"));
        if (entry == null || !str(entry, "type").equals("6")) return answer("0", "Transaction not found.", u);
        entry.addProperty("status", "Success");
        JsonObject o = answer("1", "Payment Successful!", u);
        o.addProperty("txnID", str(entry, "txnId"));
        o.addProperty("entryDate", str(entry, "entryDate"));
        return o;
    }

    private JsonObject paymentDetails(Request r, User u) {
        String types = str(r.body, "VBXCSERRU");
        JsonArray list = new JsonArray();
        for (int i = u.history.size() - 1; i >= 0; i--) {
            String type = str(u.history.get(i), "type");
            if (types.equals("1") ? type.equals("6") : types.equals("2") ? type.equals("5") : type.equals("5") || type.equals("6"))
                list.add(u.history.get(i).deepCopy());
        }
        return with(answer("1", "", u), "data", list);
    }

    // ---- point history: newest first, by category ("0" all), paged

    private JsonObject pointHistory(Request r, User u) {
        String category = str(r.body, "AW3T5456");
        int size = seed.get("pageSize").getAsInt(), page = Math.max(1, toInt(str(r.body, "HEAFSD32C")));
        List<JsonObject> matching = new ArrayList<>();
        for (int i = u.history.size() - 1; i >= 0; i--)
            if (category.isEmpty() || category.equals("0") || str(u.history.get(i), "type").equals(category))
                matching.add(u.history.get(i));
        JsonArray data = new JsonArray();
        for (JsonObject e : matching.subList(Math.min((page - 1) * size, matching.size()), Math.min(page * size, matching.size())))
            data.add(e.deepCopy());
        JsonObject o = answer(data.size() > 0 ? "1" : "2", data.size() > 0 ? "" : "No history yet.", u);
        o.addProperty("totalPage", String.valueOf(Math.max(1, (matching.size() + size - 1) / size)));
        return with(o, "data", data);
    }

    private JsonObject invite(Request r, User u) {
        JsonObject o = answer("1", "", u);
        String url = str(seed, "shareUrl") + u.referralCode;
        // A task's refer share (task id OSD7ST5) carries the task's own message.
        JsonObject task = find(seed.getAsJsonArray("tasks"), "id", str(r.body, "OSD7ST5"));
        String message = task != null ? str(task, "shareMessage") + " {URL}" : str(seed, "shareMessage");
        o.addProperty("referralCode", u.referralCode);
        o.addProperty("shareUrl", url);
        o.addProperty("shareMessage", message.replace("{CODE}", u.referralCode).replace("{URL}", url));
        o.addProperty("shareMessageWhatsApp", message.replace("{CODE}", "*" + u.referralCode + "*").replace("{URL}", url));
        o.addProperty("type", "2");
        return o;
    }

    // ---- feedback and tickets

    private JsonObject ticketDetails(Request r, User u) {
        JsonObject ticket = tickets.get(str(r.body, "JEW35FD"));
        if (ticket == null || !str(ticket, "userId").equals(u.id)) return answer("0", "Ticket not found.", u);
        JsonObject o = answer("1", "", u);
        for (String key : new String[]{"query", "reply", "image"}) o.add(key, ticket.get(key));
        return o;
    }

    private JsonObject submitFeedback(Request r) {
        User u = users.get(str(r.body, "FDG45GHF"));
        if (u == null) return answer("5", "Your session has expired. Please sign in again.", null);
        String text = str(r.body, "DFG56HGF"), ticketId = str(r.body, "QWE34RT"), txnId = str(r.body, "TYU67GH");
        JsonObject ticket = tickets.get(ticketId);
        if (!ticketId.isEmpty() && (ticket == null || !str(ticket, "userId").equals(u.id)))
            return answer("0", "Ticket not found.", u);
        if (ticket != null && str(r.body, "ZXC23VB").equals("1")) {
            ticket.addProperty("isClosed", "1");
            return answer("1", "Your ticket is closed.", u);
        }
        if (text.isEmpty()) return answer("0", "Please enter feedback", u);
        if (ticket == null) {
            ticket = new JsonObject();
            ticket.addProperty("ticketId", "T" + (++lastId));
            ticket.addProperty("userId", u.id);
            ticket.addProperty("isClosed", "0");
            ticket.addProperty("reply", txnId.isEmpty() ? "" : str(seed, "ticketReply"));
            tickets.put(str(ticket, "ticketId"), ticket);
            JsonObject entry = entryByTxn(u, txnId);
            if (entry != null) entry.addProperty("ticketId", str(ticket, "ticketId"));
        }
        for (String[] key : new String[][]{{"query", "DFG56HGF"}, {"emailId", "GHJ67GH"}, {"mobileNumber", "XCV45RT"}, {"withdrawId", "HJK78GH"}, {"transactionId", "TYU67GH"}})
            ticket.addProperty(key[0], str(r.body, key[1]));
        if (r.image != null) {
            images.put(str(ticket, "ticketId"), r.image);
            ticket.addProperty("image", "http://" + r.host + "/images/" + str(ticket, "ticketId"));
        }
        return answer("1", ticketId.isEmpty() ? "Thank you for your feedback!" : "Your ticket is updated.", u);
    }
}
