// Stand-in for the app's backend HTTP API: a small in-process server on 127.0.0.1 that serves, from in-memory
// state, the endpoints that the app's jobs call (areas: Accounts, Rooms, Gifts, Halls). Not the real service.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.pelmebex.xchat_android_library.utils.crypto.CryptoUtils;
import com.pelmebex.xchat_android_library.utils.crypto.HashUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The backend stand-in. Every answer is the app's envelope {code, message, data, timestamp} (code 200 is success);
 * a path it does not serve answers HTTP 404. Each request must carry the app's request sign
 * (pub_timestamp and pub_sign in the query, made by core's ParamsInterceptor), or it gets an error envelope.
 * The current user is the pub_uid header, checked against the ticket (pub_ticket header) that /oauth/ticket issued,
 * valid until it expires.
 * <p>
 * Tests and the start runner use the static API: start(), url(), stop(), setListener(...) (the IM stand-in hooks
 * its account registry and chat rooms here) and a few seeding calls. main(String[]) starts it on a port.
 */
public final class BackendServer {

    /** Told of the accounts and chat rooms the IM side must know; called on the server's thread. */
    public interface Listener {
        /** An IM account (the user's uid) with the token the app logs in with (netEaseToken). */
        default void accountRegistered(String account, String token) {
        }

        /** A user's nick or avatar was set: the IM service's profile of the account, which its chat rooms show. */
        default void userChanged(String account, String nick, String avatar) {
        }

        /** A room was opened: its chat room id (RoomInfo.roomId), the owner's account and the title. */
        default void roomOpened(String roomId, String creator, String title) {
        }

        default void roomClosed(String roomId) {
        }

        /**
         * A message group was created or its name or members changed: its IM team id, name, owner, members and type
         * (the team's server extension, the app's TeamExt: 0 a family's group, 1 a hall's, 2 a mini world's).
         */
        default void teamChanged(String teamId, String name, String owner, java.util.List<String> members, int type) {
        }

        default void teamRemoved(String teamId) {
        }

        /** A custom message (its attachment's JSON) that the server posts into a room's chat room. */
        default void roomMessage(String roomId, String attachJson) {
        }

        /** The server changed a room's settings: the room's info (core's RoomInfo) for its chat room's members. */
        default void roomInfoChanged(String roomId, String roomInfoJson) {
        }

        /** The server set a member's role in a room's chat room: opt 1 a manager, -1 the black list; isSet false undoes it. */
        default void roomRoleChanged(String roomId, String account, int opt, boolean isSet, String notifyExtJson) {
        }

        /** The server locked, muted or freed a mic position: its state (core's RoomMicInfo) for the chat room's members. */
        default void roomMicChanged(String roomId, String micInfoJson) {
        }

        /** A custom message (its attachment's JSON) that the server sends from one account to another's inbox. */
        default void userMessage(String from, String to, String attachJson) {
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An answer with a code other than 200. */
    static final class ApiError extends Exception {
        final int code;
        final Object data;

        ApiError(int code, String message) {
            this(code, message, null);
        }

        ApiError(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** A success whose message the app shows (e.g. AuthModel.sendLoginCode's toast). */
    static final class Reply {
        final String message;
        final Object data;

        Reply(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    static final int OK = 200, BAD_PARAMS = 400, BAD_TICKET = 401, BAD_SIGN = 403, NOT_FOUND = 1404;
    /** core/utils/APIEncryptUtil's key: appended to the request sign and the DES key of encryptParams. */
    static final String PARAMS_KEY = "YOUR_PARAMS_ENCRYPT_KEY";
    /** A request body on these paths is not signed (core/interceptor/PathFilter). */
    private static final List<String> UNSIGNED_BODY_PATHS = List.of("/dynamic/square/publish", "/skillCard/saveOrUpdate");

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static BackendServer current;
    private static volatile Listener listener = new Listener() {
    };

    final State state = new State();
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;

    private BackendServer(int port) throws IOException {
        Accounts.register(this);
        Rooms.register(this);
        Gifts.register(this);
        RoomRanks.register(this);
        Wishes.register(this);
        RoomPks.register(this);
        RoomModes.register(this);
        RedPackets.register(this);
        TreasureBoxes.register(this);
        RecommendCards.register(this);
        RoomGames.register(this);
        FirstCharges.register(this);
        Monsters.register(this);
        NewUserGifts.register(this);
        Teams.register(this);
        Money.register(this);
        Halls.register(this);
        Families.register(this);
        HallMembers.register(this);
        Goods.register(this);
        PrivateChats.register(this);
        PublicChatHall.register(this);
        Relations.register(this);
        FansTeams.register(this);
        Bills.register(this);
        FamilyRedPackets.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        Home.register(this);
        Community.register(this);
        Voices.register(this);
        Gifts.pictures(this);
        RoomFaces.register(this);
        AppInfo.register(this);
        http.start();
    }

    void route(String path, Handler h) {
        routes.put(path, h);
    }

    /** A path answered by its own handler, outside the app's envelope and request sign (an upload host). */
    void raw(String path, com.sun.net.httpserver.HttpHandler h) {
        http.createContext(path, h);
    }

    // ---- static API

    /** Starts the server on a free port (or returns the running one's) and gives its base URL. */
    public static String start() throws IOException {
        return start(0);
    }

    public static synchronized String start(int port) throws IOException {
        if (current == null) {
            current = new BackendServer(port);
        }
        return url();
    }

    public static synchronized void stop() {
        if (current != null) {
            current.http.stop(0);
            current = null;
        }
    }

    /** The base URL for UriProvider / RxNet: http://127.0.0.1:port/ (null when stopped). */
    public static synchronized String url() {
        return current == null ? null : "http://127.0.0.1:" + current.http.getAddress().getPort() + "/";
    }

    /** Sets the listener and tells it of the accounts and open rooms that already exist. */
    public static void setListener(Listener l) {
        Listener set = l == null ? new Listener() {
        } : l;
        listener = set;
        BackendServer c;
        synchronized (BackendServer.class) {
            c = current;
        }
        if (c != null) {
            synchronized (c.state) {
                c.state.replay(set);
            }
        }
    }

    static Listener listener() {
        return listener;
    }

    /** A registered user with a complete profile (nick and avatar set, phone bound); gives the uid. */
    public static long registerUser(String phone, String password, String nick) {
        State st = running().state;
        synchronized (st) {
            State.User u = st.createUser(phone, password);
            u.info.addProperty("nick", nick);
            u.info.addProperty("avatar", "avatar/" + u.uid + ".png");
            st.profileChanged(u);
            return u.uid;
        }
    }

    /** The last verification code the server sent to a phone by SMS (null if none is pending). */
    public static String smsCode(String phone) {
        State st = running().state;
        synchronized (st) {
            return st.smsCodes.get(phone);
        }
    }

    /** Opens a hall owned by {@code ownerUid} with the given members; returns its id. */
    public static long openHall(long ownerUid, String name, long... memberUids) {
        State st = running().state;
        synchronized (st) {
            Halls.Hall h = new Halls.Hall(st.halls.size() + 1, st.user(ownerUid).uid, name);
            h.roles.put(ownerUid, Halls.OWNER);
            for (long uid : memberUids) h.roles.put(st.user(uid).uid, Halls.MEMBER);
            st.halls.put(h.hallId, h);
            return h.hallId;
        }
    }

    /** The uids of a hall's managers. */
    public static java.util.List<Long> hallManagers(long hallId) {
        State st = running().state;
        synchronized (st) {
            java.util.List<Long> out = new ArrayList<>();
            st.halls.get(hallId).roles.forEach((uid, role) -> {
                if (role == Halls.MANAGER) out.add(uid);
            });
            return out;
        }
    }

    /** Opens a mini world owned by {@code ownerUid} with the given members joined; returns its id. */
    public static long openWorld(long ownerUid, String name, long... memberUids) {
        State st = running().state;
        synchronized (st) {
            long worldId = Community.openWorld(st, st.user(ownerUid).uid, name);
            for (long uid : memberUids) Community.data(st).worlds.get(worldId).members.add(st.user(uid).uid);
            return worldId;
        }
    }

    /** The uids of a mini world's members. */
    public static java.util.List<Long> worldMembers(long worldId) {
        State st = running().state;
        synchronized (st) {
            return Community.worldMembers(st, worldId);
        }
    }

    /** A platform role that the operator gives a user (1: super admin); the user's info carries it. */
    public static void setPlatformRole(long uid, int role) {
        State st = running().state;
        synchronized (st) {
            st.user(uid).info.addProperty("platformRole", role);
        }
    }

    public static void setGolds(long uid, double golds) {
        State st = running().state;
        synchronized (st) {
            st.user(uid).golds = golds;
        }
    }

    public static void setDiamonds(long uid, double diamonds) {
        State st = running().state;
        synchronized (st) {
            st.user(uid).diamonds = diamonds;
        }
    }

    public static double diamonds(long uid) {
        State st = running().state;
        synchronized (st) {
            return st.user(uid).diamonds;
        }
    }

    public static double golds(long uid) {
        State st = running().state;
        synchronized (st) {
            return st.user(uid).golds;
        }
    }

    static synchronized BackendServer running() {
        if (current == null) throw new IllegalStateException("BackendServer is not started");
        return current;
    }

    public static void main(String[] args) throws IOException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in at " + url);
    }

    // ---- requests

    /** One request: its parameters (query and form, decoded, without pub_*), headers and the state. */
    static final class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        final State st;
        private final HttpExchange ex;
        /** The request body as text (JSON bodies such as core's PublishBody). */
        String body;
        /** The HTTP method: one path may read (GET) and change (POST) or drop (DELETE). */
        String method;

        Req(String path, State st, HttpExchange ex) {
            this.path = path;
            this.st = st;
            this.ex = ex;
        }

        String s(String key) {
            return p.get(key);
        }

        String need(String key) throws ApiError {
            String v = p.get(key);
            if (v == null || v.isEmpty()) throw new ApiError(BAD_PARAMS, "缺少参数: " + key);
            return v;
        }

        long l(String key, long def) throws ApiError {
            String v = p.get(key);
            if (v == null || v.isEmpty()) return def;
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(BAD_PARAMS, "参数错误: " + key);
            }
        }

        int i(String key, int def) throws ApiError {
            return (int) l(key, def);
        }

        /** A parameter that the app sent through CryptoUtils.encrypt. */
        String decrypted(String key) throws ApiError {
            try {
                return CryptoUtils.decrypt(need(key));
            } catch (RuntimeException e) {
                throw new ApiError(BAD_PARAMS, "参数错误: " + key);
            }
        }

        /** The logged-in caller: the pub_uid header with the ticket that was issued to it. */
        State.User me() throws ApiError {
            String uid = ex.getRequestHeaders().getFirst("pub_uid");
            String ticket = ex.getRequestHeaders().getFirst("pub_ticket");
            State.User u = null;
            try {
                u = uid == null || uid.isEmpty() ? null : st.users.get(Long.parseLong(uid));
            } catch (NumberFormatException ignored) {
            }
            if (u == null || u.ticket == null || !u.ticket.equals(ticket) || System.currentTimeMillis() >= u.ticketExpires) {
                throw new ApiError(BAD_TICKET, "登录已失效，请重新登录");
            }
            return u;
        }

        /** The caller, who must be the user that a uid parameter names. */
        State.User me(String uidKey) throws ApiError {
            State.User u = me();
            if (p.containsKey(uidKey) && l(uidKey, 0) != u.uid) throw new ApiError(BAD_TICKET, "无权操作");
            return u;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            Handler h = routes.get(path);
            // a path that ends in an id (/red-envelope/switch/{roomUid}) goes to the route registered with "*" in its place
            if (h == null) h = routes.get(path.replaceAll("/\\d+$", "/*"));
            if (h == null && AppInfo.page(ex, path)) return;
            if (h == null) {
                send(ex, 404, "not served by the backend stand-in: " + path);
                return;
            }
            List<String[]> query = pairs(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            Map<String, String> bodyParams = new HashMap<>();
            if (type.startsWith("application/x-www-form-urlencoded")) {
                for (String[] kv : pairs(new String(body, StandardCharsets.UTF_8))) bodyParams.put(kv[0], kv[1]);
            } else if (!type.startsWith("multipart/") && body.length > 0 && !UNSIGNED_BODY_PATHS.contains(path)) {
                bodyParams = urlEncodeToMap(new String(body, StandardCharsets.UTF_8));
            }
            String method = ex.getRequestMethod();
            boolean withBody = "POST".equals(method) || "DELETE".equals(method);
            Object out;
            State st = state;
            synchronized (st) {
                Req r = new Req(path, st, ex);
                r.body = new String(body, StandardCharsets.UTF_8);
                r.method = method;
                for (String[] kv : query) r.p.put(kv[0], kv[1]);
                if (type.startsWith("application/x-www-form-urlencoded")) r.p.putAll(bodyParams);
                r.p.keySet().removeIf(k -> k.startsWith("pub_"));
                try {
                    if (!signed(query, withBody ? bodyParams : Map.of())) throw new ApiError(BAD_SIGN, "签名错误");
                    Object data = h.handle(r);
                    out = data instanceof Reply ? envelope(OK, ((Reply) data).message, ((Reply) data).data)
                            : envelope(OK, "success", data);
                } catch (ApiError e) {
                    out = envelope(e.code, e.getMessage(), e.data);
                }
            }
            send(ex, 200, GSON.toJson(out));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e));
        }
    }

    static JsonObject envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", GSON.toJsonTree(data));
        o.addProperty("timestamp", System.currentTimeMillis());
        return o;
    }

    /**
     * ParamsInterceptor signs the request's own query parameters (plus the body's fields for POST and DELETE) and
     * pub_timestamp, less "ticket", then appends its shared parameters unsigned and pub_timestamp and pub_sign last.
     * The shared parameters are not known here, so each prefix of the query is tried as the signed part.
     */
    static boolean signed(List<String[]> query, Map<String, String> body) {
        String sign = null, timestamp = null;
        int end = query.size();
        for (int i = query.size() - 1; i >= 0; i--) {
            String k = query.get(i)[0];
            if (sign == null && "pub_sign".equals(k)) sign = query.get(i)[1];
            if (timestamp == null && "pub_timestamp".equals(k)) {
                timestamp = query.get(i)[1];
                end = i;
            }
        }
        if (sign == null || timestamp == null) return false;
        for (int n = 0; n <= end; n++) {
            Map<String, String> m = new HashMap<>();
            for (int i = 0; i < n; i++) m.put(query.get(i)[0], query.get(i)[1]);
            m.putAll(body);
            m.put("pub_timestamp", timestamp);
            m.remove("ticket");
            if (sign.equals(sign(m))) return true;
        }
        return false;
    }

    /** APIEncryptUtil.paramsToSign: k=v joined by '&' in key order, "&key=" + key, MD5 hex, upper case. */
    static String sign(Map<String, String> params) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey() == null || e.getKey().isEmpty()) continue;
            if (b.length() > 0) b.append('&');
            b.append(e.getKey()).append('=').append(e.getValue());
        }
        return HashUtils.digest(b + "&key=" + PARAMS_KEY).toUpperCase(Locale.ROOT);
    }

    /** APIEncryptUtil.urlEncodeToMap, with its failure on a part without '=' giving no fields at all. */
    private static Map<String, String> urlEncodeToMap(String s) {
        Map<String, String> m = new HashMap<>();
        for (String part : s.split("&")) {
            int i = part.indexOf('=');
            if (i < 0) return new HashMap<>();
            m.put(part.substring(0, i), part.substring(i + 1));
        }
        return m;
    }

    /** Reads APIEncryptUtil.encryptParams: DES with PARAMS_KEY over the JSON of a string map. */
    static Map<String, String> decryptParams(String params) throws ApiError {
        try {
            Map<String, String> m = new LinkedHashMap<>();
            JsonObject o = GSON.fromJson(CryptoUtils.decrypt(params, PARAMS_KEY), JsonObject.class);
            o.entrySet().forEach(e -> m.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString()));
            return m;
        } catch (RuntimeException e) {
            throw new ApiError(BAD_PARAMS, "参数错误");
        }
    }

    private static List<String[]> pairs(String raw) {
        List<String[]> out = new ArrayList<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i), v = i < 0 ? "" : part.substring(i + 1);
            out.add(new String[]{URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8)});
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
