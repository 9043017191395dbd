/*
 * Stand-in for the app's REST server (the real one is not to be had), for the tests and the start
 * command. In-memory, on 127.0.0.1: accounts and their Bearer tokens, profiles, queries, purchase
 * tokens, feedback, pujas, notification tokens and in-app message responses. Content that only an
 * astrologer or an astrology engine could make (horoscopes, transits, quotes, hot questions, SKUs,
 * messages, zodiac date ranges) is read from stubs/stubserver/content.json, relative to the working
 * directory (the project root).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * handle is synchronized, so requests run one at a time; it rewrites each all-digit path segment
 * to {id} to form a route such as "PATCH queries/{id}/rating" and passes the first run of digits
 * as id. Routes outside the first switch need a Bearer token returned by login or signup-v2, and
 * unmatched ones get 404. A thrown Fail becomes a JSON error with its status, its message and,
 * when it names a field, an errors entry; other runtime exceptions become 400. Accounts, queries
 * and pujas share one id counter. A purchase token is refused once any purchase recorded it,
 * except that an account may resend its own subscription token.
 */
public class StubServer {
    public static final String CONTENT_FILE = "stubs/stubserver/content.json";
    static final int PER_PAGE = 10;
    static final int FREE_QUERY_CREDIT = 1;
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter BIRTH = DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm[:ss]");

    public static class Account {
        public int id;
        public String email, first_name, last_name, gender, date_time_of_birth, place_of_birth, avatar, device_id;
        public transient String password;
        public String customer_type = "free", duplication_flag, created_at;
        public int query_credit = FREE_QUERY_CREDIT, query_count;
        public boolean active = true;
        public JsonObject zodiac;
    }

    public static class Query {
        public int id;
        public transient int accountId;
        public String query, answer, status = "pending", category, for_senior_astrologer, is_extension,
                is_special_query = "no", query_purchase_status, asked_at;
        public Integer hot_question_id;
        public int rating;
    }

    public static class Puja {
        public String id, puja_for, status = "pending";
        public transient int accountId;
    }

    public record Purchase(String kind, int accountId, String token, String sku, Integer queryId) {}
    public record TokenUpdate(int accountId, String deviceId, String token) {}
    public record InAppResponse(int accountId, int messageId, String action, String deviceType) {}

    /** What the server holds and recorded, for tests. */
    public final List<Account> accounts = new CopyOnWriteArrayList<>();
    public final List<Query> queries = new CopyOnWriteArrayList<>();
    public final List<Purchase> purchases = new CopyOnWriteArrayList<>();
    public final List<String> feedback = new CopyOnWriteArrayList<>();
    public final List<Puja> pujas = new CopyOnWriteArrayList<>();
    public final List<TokenUpdate> notificationTokens = new CopyOnWriteArrayList<>();
    public final List<InAppResponse> inAppResponses = new CopyOnWriteArrayList<>();

    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<Integer, byte[]> pictures = new HashMap<>();
    private final Gson gson = new Gson();
    private final JsonObject content;
    private final HttpServer server;
    private int nextId = 1;

    static class Fail extends RuntimeException {
        final int status;
        final String field;

        Fail(int status, String message, String field) {
            super(message);
            this.status = status;
            this.field = field;
        }

        Fail(int status, String message) {
            this(status, message, null);
        }
    }

    private StubServer(int port) throws IOException {
        content = JsonParser.parseString(Files.readString(Path.of(CONTENT_FILE))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port; see port()). */
    public static StubServer start(int port) {
        try {
            StubServer stub = new StubServer(port);
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: " + e.getMessage(), e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Account account(String email) {
        return accounts.stream().filter(a -> email.equalsIgnoreCase(a.email)).findFirst().orElse(null);
    }

    /** The astrologer's side: answers a query. */
    public synchronized void answer(int queryId, String answer) {
        Query q = queries.stream().filter(x -> x.id == queryId).findFirst().orElseThrow();
        q.answer = answer;
        q.status = "completed";
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String[] ids = path.replaceAll("[^0-9]+", " ").trim().split(" ");
            int id = ids[0].isEmpty() ? 0 : Integer.parseInt(ids[0]);
            String route = ex.getRequestMethod() + " " + path.replaceAll("(^|/)\\d+(?=/|$)", "$1{id}");
            out = route(route, id, ex);
        } catch (Fail f) {
            status = f.status;
            JsonObject error = new JsonObject();
            error.addProperty("message", f.getMessage());
            error.addProperty("status_code", f.status);
            if (f.field != null) {
                JsonObject errors = new JsonObject();
                errors.addProperty(f.field, f.getMessage());
                error.add("errors", errors);
            }
            out = error;
        } catch (RuntimeException e) {
            status = 400;
            out = Map.of("message", "Bad request: " + e.getMessage());
        }
        byte[] bytes = out instanceof byte[] b ? b : gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/jpeg" : "application/json");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object route(String route, int id, HttpExchange ex) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        JsonObject body = body(ex, raw);
        JsonObject params = form(ex.getRequestURI().getRawQuery());
        switch (route) {
            case "POST signup-v2": return signup(body);
            case "POST signup": return signupWithEmail(body);
            case "POST login": return login(body);
            case "GET json": return Map.of("country", content.get("country").getAsString());
            case "GET skus": return Map.of("data", content.get("skus"));
            case "GET daily-quote": return quote();
            case "GET transits": zone(params); return content.get("transits");
            case "POST horoscopes/daily": return daily(zone(body));
            case "GET api/horoscopes/weekly": return weekly();
            case "GET hot-questions": return Map.of("hot_questions", content.get("hot_questions"));
            case "GET messages": return paged("messages", content.getAsJsonArray("messages"));
            case "GET in-app-messages": return inAppMessages(ex);
            case "GET pictures/{id}": return picture(id);
            default: break;
        }
        Account me = auth(ex);
        switch (route) {
            case "POST link-email": return linkEmail(me, body, ex);
            case "GET profile": return profile(me);
            case "PATCH profile": return updateProfile(me, body);
            case "POST profile/picture": return uploadPicture(me, raw, ex);
            case "PATCH notification-token":
                notificationTokens.add(new TokenUpdate(me.id, str(body, "device_id"), need(body, "notification_token")));
                return message("Notification token updated.");
            case "GET queries": return queryPage(me, params);
            case "POST queries", "POST place-query/with-credit":
                if (me.query_credit <= 0) throw new Fail(422, "You have no query credit left.");
                Query credited = newQuery(me, body, "completed");
                me.query_credit--;
                return queryJson(me, credited);
            case "POST queries/pay-and-ask":
                String code = unused(need(body, "payment_transaction_code"), "payment_transaction_code");
                Query bought = newQuery(me, body, "completed");
                purchases.add(new Purchase("pay-and-ask", me.id, code, null, bought.id));
                return queryJson(me, bought);
            case "POST place-query":
                need(body, "category");
                return queryJson(me, newQuery(me, body, "initiated"));
            case "POST place-query/hot-question":
                need(body, "category");
                int hq = body.has("hot_question_id") ? body.get("hot_question_id").getAsInt() : 0;
                if (find(content.getAsJsonArray("hot_questions"), hq) == null)
                    throw new Fail(422, "The selected hot question is invalid.", "hot_question_id");
                Query hot = newQuery(me, body, "initiated");
                hot.hot_question_id = hq;
                return queryJson(me, hot);
            case "POST purchase-token/android-consumable": return consumable(me, body, true);
            case "POST purchase-token/android-non-query-consumable": return consumable(me, body, false);
            case "POST purchase-token/android-subscription": return subscription(me, body);
            case "GET sku-by-query-id/{id}": return skusFor(own(me, id));
            case "PATCH queries/{id}/rating": return rate(own(me, id), body);
            case "DELETE queries/{id}":
                queries.remove(own(me, id));
                return message("Query deleted.");
            case "POST feedback":
                feedback.add(need(body, "feedback"));
                return message("Thank you for your feedback.");
            case "POST pujas/birthday":
                String payment = unused(need(body, "payment_transaction_code"), "payment_transaction_code");
                bookPuja(me);
                purchases.add(new Purchase("birthday-puja", me.id, payment, null, null));
                return message("Birthday puja booked.");
            case "POST birthday_puja/beloved_birthday_puja": return belovedPuja(me, body);
            case "GET pujas/birthday":
                return pujas.stream().filter(p -> p.accountId == me.id).reduce((a, b) -> b)
                        .orElseThrow(() -> new Fail(404, "No birthday puja booked."));
            case "POST in-app-messages/{id}/response":
                if (find(content.getAsJsonArray("in_app_messages"), id) == null) throw new Fail(404, "Message not found.");
                inAppResponses.add(new InAppResponse(me.id, id, need(body, "action"), str(body, "device_type")));
                return message("Response recorded.");
            default: throw new Fail(404, "Not found: " + route);
        }
    }

    // ---- accounts

    private Object signup(JsonObject b) {
        Account a = new Account();
        a.id = nextId++;
        a.first_name = need(b, "first_name");
        a.last_name = str(b, "last_name");
        a.gender = need(b, "gender");
        a.place_of_birth = need(b, "place_of_birth");
        a.device_id = str(b, "device_id");
        a.created_at = LocalDateTime.now(ZoneOffset.UTC).format(STAMP);
        setBirth(a, need(b, "date_time_of_birth"));
        accounts.add(a);
        if (str(b, "notification_token") != null)
            notificationTokens.add(new TokenUpdate(a.id, a.device_id, str(b, "notification_token")));
        return logIn(a, newToken(a));
    }

    /** The older sign-up: the account has its e-mail and password from the start. */
    private Object signupWithEmail(JsonObject b) {
        String email = need(b, "email").toLowerCase();
        String password = need(b, "password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(422, "The email must be a valid email address.", "email");
        if (password.length() < 6) throw new Fail(422, "The password must be at least 6 characters.", "password");
        if (!password.equals(str(b, "password_confirmation"))) throw new Fail(422, "The password confirmation does not match.", "password");
        if (account(email) != null) throw new Fail(422, "The email has already been taken.", "email");
        signup(b);
        Account a = accounts.get(accounts.size() - 1);
        a.email = email;
        a.password = password;
        return message("Account created.");
    }

    private Object login(JsonObject b) {
        String email = need(b, "email").toLowerCase();
        String password = need(b, "password");
        Account a = account(email);
        if (a == null || !password.equals(a.password)) throw new Fail(422, "These credentials do not match our records.", "email");
        if (str(b, "device_id") != null) a.device_id = str(b, "device_id");
        if (str(b, "notification_token") != null)
            notificationTokens.add(new TokenUpdate(a.id, a.device_id, str(b, "notification_token")));
        return logIn(a, newToken(a));
    }

    private Object linkEmail(Account me, JsonObject b, HttpExchange ex) {
        String email = need(b, "email").toLowerCase();
        String password = need(b, "password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(422, "The email must be a valid email address.", "email");
        if (password.length() < 6) throw new Fail(422, "The password must be at least 6 characters.", "password");
        Account other = account(email);
        if (other != null && other != me) throw new Fail(422, "The email has already been taken.", "email");
        me.email = email;
        me.password = password;
        return logIn(me, bearer(ex));
    }

    private String newToken(Account a) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, a);
        return token;
    }

    private static String bearer(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        return h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : null;
    }

    private Account auth(HttpExchange ex) {
        Account a = tokens.get(bearer(ex));
        if (a == null) throw new Fail(401, "Unauthenticated.");
        return a;
    }

    private JsonObject profile(Account a) {
        return gson.toJsonTree(a).getAsJsonObject();
    }

    private JsonObject logIn(Account a, String token) {
        JsonObject r = profile(a);
        JsonObject meta = new JsonObject();
        meta.addProperty("access-token", token);
        r.add("meta", meta);
        return r;
    }

    private Object updateProfile(Account a, JsonObject b) {
        if (str(b, "first_name") != null) a.first_name = str(b, "first_name");
        if (str(b, "last_name") != null) a.last_name = str(b, "last_name");
        if (str(b, "gender") != null) a.gender = str(b, "gender");
        if (str(b, "place_of_birth") != null) a.place_of_birth = str(b, "place_of_birth");
        if (str(b, "date_time_of_birth") != null) setBirth(a, str(b, "date_time_of_birth"));
        return profile(a);
    }

    /** Normalises the birth time to yyyy-MM-dd HH:mm:ss and looks up the zodiac in the content's date ranges. */
    private void setBirth(Account a, String value) {
        LocalDateTime birth;
        try {
            birth = LocalDateTime.parse(value, BIRTH);
        } catch (RuntimeException e) {
            throw new Fail(422, "The date time of birth is not a valid date (yyyy-MM-dd HH:mm:ss).", "date_time_of_birth");
        }
        a.date_time_of_birth = birth.format(STAMP);
        String md = birth.format(DateTimeFormatter.ofPattern("MM-dd"));
        for (JsonElement e : content.getAsJsonArray("zodiacs")) {
            JsonObject z = e.getAsJsonObject();
            String from = z.get("from").getAsString(), to = z.get("to").getAsString();
            boolean in = from.compareTo(to) <= 0 ? md.compareTo(from) >= 0 && md.compareTo(to) <= 0
                    : md.compareTo(from) >= 0 || md.compareTo(to) <= 0;
            if (in) {
                a.zodiac = z.deepCopy();
                a.zodiac.remove("from");
                a.zodiac.remove("to");
            }
        }
    }

    private Object uploadPicture(Account me, byte[] raw, HttpExchange ex) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) throw new Fail(422, "The profile picture field is required.", "profile_picture");
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        String s = new String(raw, StandardCharsets.ISO_8859_1);
        int part = s.indexOf("name=\"profile_picture\"");
        int start = part < 0 ? -1 : s.indexOf("\r\n\r\n", part) + 4;
        int end = start < 4 ? -1 : s.indexOf("\r\n" + boundary, start);
        if (end <= start) throw new Fail(422, "The profile picture field is required.", "profile_picture");
        pictures.put(me.id, Arrays.copyOfRange(raw, start, end));
        me.avatar = "http://127.0.0.1:" + port() + "/pictures/" + me.id;
        return profile(me);
    }

    private Object picture(int accountId) {
        byte[] b = pictures.get(accountId);
        if (b == null) throw new Fail(404, "No picture.");
        return b;
    }

    // ---- queries and purchases

    private Query newQuery(Account me, JsonObject b, String purchaseStatus) {
        Query q = new Query();
        q.query = need(b, "query");
        q.is_extension = str(b, "is_extension");
        int max = "yes".equalsIgnoreCase(q.is_extension) ? 500 : 300;
        if (q.query.length() > max) throw new Fail(422, "The query may not be greater than " + max + " characters.", "query");
        q.id = nextId++;
        q.accountId = me.id;
        q.category = str(b, "category");
        q.for_senior_astrologer = str(b, "for_senior_astrologer");
        q.query_purchase_status = purchaseStatus;
        q.asked_at = LocalDateTime.now(ZoneOffset.UTC).format(STAMP);
        if ("completed".equals(purchaseStatus)) me.query_count++;
        queries.add(q);
        return q;
    }

    private JsonObject queryJson(Account me, Query q) {
        JsonObject r = gson.toJsonTree(q).getAsJsonObject();
        JsonObject meta = new JsonObject();
        meta.addProperty("query_credit", me.query_credit);
        r.add("meta", meta);
        return r;
    }

    private Query own(Account me, int id) {
        return queries.stream().filter(q -> q.id == id && q.accountId == me.id).findFirst()
                .orElseThrow(() -> new Fail(404, "Query not found."));
    }

    private Object queryPage(Account me, JsonObject params) {
        int page = params.has("page") ? Integer.parseInt(params.get("page").getAsString()) : 1;
        if (page < 1) throw new Fail(422, "The page must be at least 1.", "page");
        List<Query> mine = new ArrayList<>(queries.stream().filter(q -> q.accountId == me.id).toList());
        mine.sort(Comparator.comparingInt((Query q) -> q.id).reversed());
        JsonArray list = new JsonArray();
        mine.stream().skip((long) (page - 1) * PER_PAGE).limit(PER_PAGE).forEach(q -> list.add(queryJson(me, q)));
        JsonObject r = new JsonObject();
        r.add("queries", list);
        r.add("meta", pagination(mine.size(), list.size(), PER_PAGE, page));
        return r;
    }

    private Object rate(Query q, JsonObject b) {
        double rating = b.has("rating") ? b.get("rating").getAsDouble() : 0;
        if (rating < 1 || rating > 5) throw new Fail(422, "The rating must be between 1 and 5.", "rating");
        if (!"completed".equals(q.status)) throw new Fail(422, "Only answered queries can be rated.");
        q.rating = (int) Math.round(rating);
        return message("Rating saved.");
    }

    /** Each purchase token pays for one thing only. */
    private String unused(String token, String field) {
        if (purchases.stream().anyMatch(p -> p.token().equals(token)))
            throw new Fail(422, "This purchase token has already been used.", field);
        return token;
    }

    private String skuType(String sku) {
        for (JsonElement e : content.getAsJsonArray("skus"))
            if (e.getAsJsonObject().get("sku").getAsString().equals(sku)) return e.getAsJsonObject().get("type").getAsString();
        throw new Fail(422, "The selected sku is invalid.", "sku");
    }

    private Object consumable(Account me, JsonObject b, boolean forQuery) {
        String token = need(b, "purchase_token"), sku = need(b, "sku");
        String type = skuType(sku);
        Integer queryId = forQuery && b.has("query_id") && !b.get("query_id").isJsonNull() ? b.get("query_id").getAsInt() : null;
        Query q = queryId == null ? null : own(me, queryId);
        if (q != null && "completed".equals(q.query_purchase_status)) throw new Fail(422, "This query is already paid for.", "query_id");
        unused(token, "purchase_token");
        if ("birthday-puja".equals(type)) bookPuja(me);
        purchases.add(new Purchase(forQuery ? "consumable" : "non-query-consumable", me.id, token, sku, queryId));
        if (q == null) return forQuery ? Map.of("query_purchase_status", "completed") : message("Purchase recorded.");
        q.query_purchase_status = "completed";
        me.query_count++;
        return queryJson(me, q);
    }

    private Object subscription(Account me, JsonObject b) {
        String token = need(b, "purchase_token"), sku = need(b, "sku");
        if (!"subscription".equals(skuType(sku))) throw new Fail(422, "The selected sku is not a subscription.", "sku");
        Integer queryId = b.has("query_id") && !b.get("query_id").isJsonNull() ? b.get("query_id").getAsInt() : null;
        Query q = queryId == null ? null : own(me, queryId);
        boolean known = purchases.stream().anyMatch(p -> p.token().equals(token) && p.accountId() == me.id && "subscription".equals(p.kind()));
        if (!known) purchases.add(new Purchase("subscription", me.id, unused(token, "purchase_token"), sku, queryId));
        me.customer_type = "subscribed";
        if (q != null && !"completed".equals(q.query_purchase_status)) {
            q.query_purchase_status = "completed";
            me.query_count++;
        }
        return q == null ? Map.of("query_purchase_status", "subscribed") : queryJson(me, q);
    }

    private Object skusFor(Query q) {
        JsonArray list = new JsonArray();
        for (JsonElement e : content.getAsJsonArray("skus"))
            if (e.getAsJsonObject().get("type").getAsString().equals(q.category)) list.add(e);
        if (list.isEmpty()) throw new Fail(404, "No SKU for this query.");
        return Map.of("data", list);
    }

    /** A birthday puja for someone the user names, paid by the transaction id. */
    private Object belovedPuja(Account me, JsonObject b) {
        String name = need(b, "beloved_name"), dob = need(b, "dob");
        String payment = unused(need(b, "transaction_id"), "transaction_id");
        purchases.add(new Purchase("beloved-birthday-puja", me.id, payment, null, null));
        JsonObject data = new JsonObject();
        data.addProperty("beloved_name", name);
        data.addProperty("beloved_birthday", dob);
        JsonObject r = new JsonObject();
        r.addProperty("message", "Birthday puja booked for " + name + ".");
        r.add("data", data);
        return r;
    }

    /** A birthday puja is held on the next birthday, at the birth time. */
    private void bookPuja(Account me) {
        if (me.date_time_of_birth == null) throw new Fail(422, "The profile has no date of birth.");
        LocalDateTime birth = LocalDateTime.parse(me.date_time_of_birth, STAMP);
        LocalDate today = LocalDate.now();
        LocalDate next = birth.toLocalDate().withYear(today.getYear());
        if (next.isBefore(today)) next = birth.toLocalDate().withYear(today.getYear() + 1);
        Puja p = new Puja();
        p.id = String.valueOf(nextId++);
        p.accountId = me.id;
        p.puja_for = next.atTime(birth.toLocalTime()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        pujas.add(p);
    }

    // ---- content

    private Object quote() {
        JsonArray quotes = content.getAsJsonArray("quotes");
        JsonObject q = quotes.get((int) (LocalDate.now().toEpochDay() % quotes.size())).getAsJsonObject().deepCopy();
        q.addProperty("quote_for", LocalDate.now().toString());
        return q;
    }

    private Object daily(ZoneId zone) {
        JsonArray texts = content.getAsJsonArray("daily_horoscopes");
        LocalDate today = LocalDate.now(zone);
        JsonObject r = new JsonObject();
        for (int i = 0; i < 2; i++) {
            LocalDate day = today.plusDays(i);
            JsonObject h = new JsonObject();
            h.addProperty("horoscope", texts.get((int) (day.toEpochDay() % texts.size())).getAsString());
            h.addProperty("horoscope_date", day.toString());
            r.add(i == 0 ? "today" : "tomorrow", h);
        }
        return r;
    }

    private Object weekly() {
        JsonObject data = new JsonObject();
        data.addProperty("horoscope_week", LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toString());
        data.add("horoscope", content.get("weekly_horoscope"));
        return Map.of("data", data);
    }

    /** The in-app messages that the caller (when signed in) has not answered yet. */
    private Object inAppMessages(HttpExchange ex) {
        Account me = tokens.get(bearer(ex));
        JsonArray list = new JsonArray();
        for (JsonElement e : content.getAsJsonArray("in_app_messages")) {
            int id = e.getAsJsonObject().get("id").getAsInt();
            if (me == null || inAppResponses.stream().noneMatch(r -> r.accountId() == me.id && r.messageId() == id)) list.add(e);
        }
        return paged("data", list);
    }

    private JsonObject paged(String key, JsonArray list) {
        JsonObject r = new JsonObject();
        r.add(key, list);
        r.add("meta", pagination(list.size(), list.size(), Math.max(list.size(), 1), 1));
        return r;
    }

    private static JsonObject pagination(int total, int count, int perPage, int page) {
        JsonObject p = new JsonObject();
        p.addProperty("total", total);
        p.addProperty("count", count);
        p.addProperty("per_page", perPage);
        p.addProperty("current_page", page);
        p.addProperty("total_pages", (total + perPage - 1) / perPage);
        JsonObject meta = new JsonObject();
        meta.add("pagination", p);
        return meta;
    }

    private static JsonObject find(JsonArray list, int id) {
        for (JsonElement e : list)
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static ZoneId zone(JsonObject b) {
        try {
            return ZoneId.of(need(b, "timezone"));
        } catch (Fail f) {
            throw f;
        } catch (RuntimeException e) {
            throw new Fail(422, "The timezone is not a valid time zone.", "timezone");
        }
    }

    // ---- requests and replies

    private static JsonObject body(HttpExchange ex, byte[] raw) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(raw, StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) return form(text);
        if (!type.startsWith("application/json") || text.isBlank()) return new JsonObject();
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static JsonObject form(String query) {
        JsonObject r = new JsonObject();
        if (query != null && !query.isEmpty())
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                r.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        return r;
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || e.isJsonNull()) return null;
        String s = e.getAsString().trim();
        return s.isEmpty() ? null : s;
    }

    private static String need(JsonObject b, String key) {
        String s = str(b, key);
        if (s == null) throw new Fail(422, "The " + key.replace('_', ' ') + " field is required.", key);
        return s;
    }

    private static Map<String, String> message(String text) {
        return Map.of("message", text);
    }
}
