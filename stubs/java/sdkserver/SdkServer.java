// Stand-in for the game's SDK server, which is not rebuilt: it lets the SDK's own code run. It
// listens on this machine's loopback only, at the port that serverIP in
// assets/channel/channel.properties names, knows the plain public key that those settings hold
// encrypted, answers each request from what it carries, and prints one line per request.
// Run alone: mvn -q exec:java@server [-Dexec.args="PORT PUBLIC_KEY"]
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer {
    public static final int PORT = 18093;
    public static final String PUBLIC_KEY = "gr4ever-sdk-key1";
    /** The salt that the game's Google pay plugin signs a purchase check with. */
    static final String SIGN_SALT = "YOUR_SIGN_SALT";
    static final String CHECK_PATH = "/usercenter/googleCheck.do";

    private final int port;
    private final String publicKey;
    private HttpServer server;
    private final Map<String, String> userIds = new HashMap<String, String>();
    private final Set<String> orders = new HashSet<String>();
    private long nextOrder = 100001;

    /** Each request's fields, with its "path", for whoever plays the game's part. */
    public final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());

    public SdkServer(int port, String publicKey) {
        this.port = port;
        this.publicKey = publicKey;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new SdkServer(port, args.length > 1 ? args[1] : PUBLIC_KEY).start();
        System.out.println("[SDK server] listening on http://127.0.0.1:" + port);
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String act = "";
        String answer;
        try {
            JSONObject request = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            received.add(new JSONObject(request.toString()).put("path", path));
            act = request.optString("act");
            answer = answer(path, act, request);
        } catch (JSONException e) {
            answer = fail("bad request: " + e.getMessage());
        }
        int status = answer == null ? 400 : 200;
        byte[] body = (answer == null ? "refused" : answer).getBytes(StandardCharsets.UTF_8);
        System.out.println("[SDK server] " + path + " act " + act + " -> " + status + " " + new String(body, StandardCharsets.UTF_8));
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A form body; the field "data", where there, holds the request as JSON. */
    private static JSONObject parse(String body) throws JSONException {
        JSONObject fields = new JSONObject();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields.has("data") ? new JSONObject(fields.getString("data")) : fields;
    }

    private String answer(String path, String act, JSONObject r) throws JSONException {
        String game = "publicKey=" + publicKey + "&gameId=" + r.optString("gameId") + "&platformId=" + r.optString("platformId");
        switch (path + " " + act) {
            case "/usercenter/login.do 4002":
                if (!signed(r, "publicKey=" + publicKey + "&platformId=" + r.optString("platformId") + "&gameId="
                        + r.optString("gameId") + "&act=4002")) {
                    return fail("sign error");
                }
                return ok().toString();
            case "/usercenter/login.do 1001":
                if (!signed(r, game + "&act=1001&username=" + r.optString("username") + "&verifyInfo="
                        + r.optString("verifyInfo") + "&ip=" + r.optString("ip") + "&client=" + r.optString("client")
                        + "&os=" + r.optString("os") + "&version=" + r.optString("version") + "&channel="
                        + r.optString("channel") + "&childChannel=" + r.optString("childChannel"))) {
                    return fail("sign error");
                }
                String name = new JSONObject(r.getString("verifyInfo")).optString("username");
                if (name.isEmpty()) {
                    return fail("login failed: no username");
                }
                if (!userIds.containsKey(name)) {
                    userIds.put(name, String.valueOf(userIds.size() + 1));
                }
                return ok().put("token", UUID.randomUUID().toString().replace("-", ""))
                        .put("message", new JSONObject().put("userId", userIds.get(name)).toString()).toString();
            case "/usercenter/chargeManager.do 1002":
                if (!signed(r, game + "&accountId=" + r.optString("accountId", "null") + "&chargeType="
                        + r.optString("chargeType") + "&payType=" + r.optString("payType") + "&param="
                        + r.optString("param") + "&gameServerParam=" + r.optString("gameServerParam") + "&act=1002&channel="
                        + r.optString("channel") + "&childChannel=" + r.optString("childChannel"))) {
                    return fail("sign error");
                }
                long order = nextOrder++;
                orders.add(String.valueOf(order));
                return ok().put("param", new JSONObject().put("productId", r.optString("param")).put("order", order)
                        .put("callBack", "http://127.0.0.1:" + port + CHECK_PATH).toString()).toString();
            case "/usercenter/logger.do 1005":
                StringBuilder sorted = new StringBuilder("act=1005");
                for (String key : new TreeSet<String>(fieldNames(r))) {
                    if (!key.equals("act") && !key.equals("sign")) {
                        sorted.append('&').append(key).append('=').append(r.getString(key));
                    }
                }
                if (!signed(r, sorted.toString())) {
                    return fail("sign error");
                }
                return new JSONObject().put("code", 0).put("guid", r.getString("guid")).toString();
            case "/usercenter/cpAddIdfa.do ":
                if (!signed(r, publicKey + r.optString("idfaInfor"))) {
                    return fail("sign error");
                }
                return ok().toString();
            case CHECK_PATH + " ":
                String orderId = r.optString("orderid");
                boolean good = md5(SIGN_SALT + orderId + r.optString("signdata") + r.optString("signature"))
                        .equals(r.optString("sign"));
                return good && orders.contains(orderId) ? ok().toString() : null;
            default:
                return fail("unknown request: " + path + " act " + act);
        }
    }

    private static List<String> fieldNames(JSONObject r) {
        List<String> names = new ArrayList<String>();
        r.keys().forEachRemaining(names::add);
        return names;
    }

    private static boolean signed(JSONObject r, String preSign) {
        return md5(preSign).equals(r.optString("sign"));
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("result", 0);
    }

    private static String fail(String message) {
        try {
            return new JSONObject().put("result", 1).put("message", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
