/*
 * Stand-in for the channel's game server, which is not part of this project: a small HTTP server
 * on 127.0.0.1 (port given at start, 0 = a free one) answering the paths the SDK's NConstants
 * names. POSTs are form-encoded; tagged answers are the envelope {"code":..,"msg":..,"data":..}.
 * It checks sessions and orders, serves the H5 page it holds for each kind, keeps points, actions
 * and history records in memory, and answers the log switch per appId. Every request is logged
 * under the tag "ChannelServer".
 */
package channelserver;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelServer {
    private static final String TAG = "ChannelServer";

    public static final String SESSION = "user/sessionVerification";
    public static final String ORDER = "order/syncOrder";
    public static final String H5_BEFORE_LOGIN = "h5/showBeforeLogin";
    public static final String H5_AFTER_LOGIN = "h5/showAfterLogin";
    public static final String H5_FOR_CP = "h5/showForCP";
    public static final String POINT = "point/dataStatistics";
    public static final String ACTION = "point/gameAction";
    public static final String HISTORY = "history/save";
    public static final String LOG_SWITCH = "log/isOpen";

    private final HttpServer server;
    private final List<String> receivedPaths = new ArrayList<String>();
    private final List<Map<String, String>> receivedParams = new ArrayList<Map<String, String>>();
    private final Map<String, String> banned = new HashMap<String, String>();
    private final Map<String, String> pages = new HashMap<String, String>();
    private final Map<String, Boolean> logOpen = new HashMap<String, Boolean>();
    private final AtomicLong orderSeq = new AtomicLong();

    private ChannelServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public static ChannelServer start(int port) throws IOException {
        ChannelServer channelServer = new ChannelServer(port);
        Log.i(TAG, "listening on " + channelServer.url());
        return channelServer;
    }

    /** The base url, ending in "/", that the app's host setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A uid that session verification refuses with code 1053 and this dialog text. */
    public synchronized void ban(String uid, String titleText, String buttonText, String dialogText) {
        try {
            banned.put(uid, new JSONObject().put("titleText", titleText).put("buttonText", buttonText)
                    .put("dialogText", dialogText).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The body served for an H5 path, {"id","frequency","url"} as a rule; "{}" when none is held. */
    public synchronized void setPage(String path, String body) {
        pages.put(path, body);
    }

    public synchronized void setLogOpen(String appId, boolean open) {
        logOpen.put(appId, open);
    }

    /** The params of every request received on this path, oldest first. */
    public synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (int i = 0; i < receivedPaths.size(); i++) {
            if (receivedPaths.get(i).equals(path)) {
                list.add(receivedParams.get(i));
            }
        }
        return list;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        Log.i(TAG, "received " + path + " " + form);
        String answer;
        synchronized (this) {
            receivedPaths.add(path);
            receivedParams.add(form);
            answer = answer(path, form);
        }
        byte[] body = answer == null ? "not found".getBytes(StandardCharsets.UTF_8) : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private String answer(String path, Map<String, String> form) {
        try {
            switch (path) {
                case SESSION:
                    return session(form);
                case ORDER:
                    return order(form);
                case H5_BEFORE_LOGIN:
                case H5_AFTER_LOGIN:
                case H5_FOR_CP:
                    return pages.containsKey(path) ? pages.get(path) : "{}";
                case POINT:
                case ACTION:
                case HISTORY:
                    return envelope(0, "ok", null);
                case LOG_SWITCH:
                    return new JSONObject().put("open", Boolean.TRUE.equals(logOpen.get(form.get("appId")))).toString();
                default:
                    return null;
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String session(Map<String, String> form) throws JSONException {
        String uid = form.get("uid");
        if (isEmpty(uid) || isEmpty(form.get("token"))) {
            return envelope(1002, "uid or token is empty", null);
        }
        if (banned.containsKey(uid)) {
            return envelope(1053, banned.get(uid), null);
        }
        return envelope(0, "ok", new JSONObject().put("uid", uid).put("ext", form.get("ext")));
    }

    private String order(Map<String, String> form) throws JSONException {
        String payfee = form.get("payfee");
        if (payfee == null || !payfee.matches("[1-9][0-9]{0,9}")) {
            return envelope(1101, "payfee must be a positive whole number of fen", null);
        }
        if (isEmpty(form.get("orderNo"))) {
            return envelope(1102, "orderNo is empty", null);
        }
        return envelope(0, "ok", "OS" + System.currentTimeMillis() + orderSeq.incrementAndGet());
    }

    private static String envelope(int code, String msg, Object data) throws JSONException {
        JSONObject json = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) {
            json.put("data", data);
        }
        return json.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }
}
