// Stand-in for the app's backend servers (SSO gateway, retail APIs, CMS): a small HTTP server on
// 127.0.0.1 that keeps what it is sent in an in-memory store and answers from it.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Start it with {@link #start()}; it then owns the host settings (BASE_HOST and the like point at
 * it). Each area of the app adds its endpoints with {@link #on(String, Handler)} from a register() called in
 * start(), keyed by the URL path the app calls (the host does not matter: the app sends every
 * call here). What a handler returns is sent as JSON (a String as it is, bytes as a PNG image).
 */
public final class Backend {

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /**
     * One request: its path, query, headers and body (as text and as sent).
     */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;
        public final byte[] bytes;
        private final HttpExchange exchange;

        Call(HttpExchange exchange, byte[] bytes) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = decodeForm(exchange.getRequestURI().getRawQuery());
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The body as a form (a=1&b=2). */
        public Map<String, String> form() {
            return decodeForm(body);
        }

        /** The body as a JSON object. */
        public JSONObject json() {
            return JSON.parseObject(body);
        }

        /** A query parameter, else a form field. */
        public String param(String name) {
            String value = query.get(name);
            return value != null ? value : form().get(name);
        }
    }

    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();
    private static final Map<String, List<JSONObject>> STORE = new ConcurrentHashMap<>();
    private static HttpServer server;

    private Backend() {
    }

    /**
     * Starts the server once (later calls return the same port) on -Dbackend.port, or a free port,
     * and points the app's host settings at it.
     */
    public static synchronized int start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                        Integer.getInteger("backend.port", 0)), 0);
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in cannot listen", e);
            }
            server.createContext("/", Backend::serve);
            server.start();
            SsoGateway.register();
            CmsPublish.register();
            MineContacts.register();
            OfflineCheck.register();
            ToolMenu.register();
            StoreChoice.register();
            LaunchDocuments.register();
            OpsPrinting.register();
            Pos.register();
            PosService.register();
            PosBatch.register();
            PosSale.register();
            PosSuspend.register();
            PosCashier.register();
            PosGateway.register();
            PosVirtualService.register();
            PosRecharge.register();
            Marketing.register();
            DecorationGoods.register();
            MaterialLibrary.register();
            ImBusiness.register();
            ImAddressBook.register();
            ImKtalk.register();
            ImMsgBox.register();
            ImS.register();
            FileStore.register();
            Poster.register();
            CommentShare.register();
            ImAssist.register();
            ImKf.register();
            ImPanel.register();
            ImRedBag.register();
            LiveRoom.register();
        }
        int port = server.getAddress().getPort();
        System.setProperty("appconfig.BASE_HOST", "127.0.0.1:" + port);
        System.setProperty("appconfig.BASE_BASEHOST", "localhost:" + port);
        return port;
    }

    public static void on(String path, Handler handler) {
        HANDLERS.put(path, handler);
    }

    /** A table of the store: a list of JSON rows, created empty on first use. */
    public static List<JSONObject> table(String name) {
        return STORE.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** The first row of a table that matches, or null. */
    public static JSONObject find(String table, Predicate<JSONObject> match) {
        synchronized (table(table)) {
            for (JSONObject row : table(table)) {
                if (match.test(row)) {
                    return row;
                }
            }
        }
        return null;
    }

    private static void serve(HttpExchange exchange) {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            Handler handler = HANDLERS.get(exchange.getRequestURI().getPath());
            int status = 200;
            Object answer;
            if (handler == null) {
                status = 404;
                answer = new JSONObject().fluentPut("code", "404")
                        .fluentPut("message", "no endpoint " + exchange.getRequestURI().getPath());
            } else {
                try {
                    answer = handler.handle(new Call(exchange, body));
                } catch (Exception e) {
                    status = 500;
                    answer = new JSONObject().fluentPut("code", "500").fluentPut("message", String.valueOf(e));
                }
            }
            byte[] out = answer instanceof byte[] ? (byte[]) answer
                    : (answer instanceof String ? (String) answer : JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png" : "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            exchange.close();
        }
    }

    static Map<String, String> decodeForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
