// Stand-in for the app's backend (the server behind Api.HOST = https://api.service.example/CloudDevice/),
// which is not rebuilt: a plain HTTPS server on the JDK's own com.sun.net.httpserver, JSON by Gson,
// state in memory (State), one answer per path the app calls (Routes).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Start: {@link #start()} (tests) or {@link #main} (by hand). System properties: backend.port
 * (443), backend.keystore (target/backend/backend.p12, made by the build), backend.storepass.
 */
public final class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static HttpsServer server;
    private static ExecutorService executor;
    private static State state;

    private BackendServer() {
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("[backend] running; stop with Ctrl+C");
    }

    /** Starts the server with freshly seeded state; does nothing if it already runs. */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        int port = Integer.getInteger("backend.port", 443);
        String storeFile = System.getProperty("backend.keystore", "target/backend/backend.p12");
        char[] password = System.getProperty("backend.storepass", "changeit").toCharArray();

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(storeFile)) {
            keyStore.load(in, password);
        }
        // the JDK's own TLS (SunJSSE), also where another provider (Robolectric's Conscrypt) comes first
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);

        state = new State();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", BackendServer::handle);
        server.createContext("/tcr/", CloudRendering::handle);
        CloudRendering.start(port);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        System.out.println("[backend] stand-in of https://api.service.example/CloudDevice/ on "
                + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port);
        System.out.println("[backend] demo account:   " + State.DEMO_PHONE + " / " + State.DEMO_PASSWORD);
        System.out.println("[backend] second account: " + State.OTHER_PHONE + " / " + State.OTHER_PASSWORD);
        StringBuilder codes = new StringBuilder();
        for (State.Code c : state.codes) codes.append(' ').append(c.code);
        System.out.println("[backend] exchange codes:" + codes);
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        CloudRendering.stop();
        server = null;
        state = null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Req r = Req.parse(ex);
            State s;
            synchronized (BackendServer.class) {
                s = state;
            }
            Object out;
            synchronized (s) {
                out = Routes.answer(s, r);
            }
            byte[] body;
            String type;
            if (out instanceof Routes.Raw) {
                Routes.Raw raw = (Routes.Raw) out;
                body = raw.bytes;
                type = raw.type;
            } else {
                body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
                type = "application/json;charset=UTF-8";
                System.out.println("[backend] " + ex.getRequestMethod() + " " + r.path + " -> "
                        + ((Map<?, ?>) out).get("code"));
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] body = GSON.toJson(envelope(500, "服务器内部错误: " + e, null)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(500, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } finally {
            ex.close();
        }
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    /**
     * One request: its path relative to /CloudDevice/, the token header, and its parameters from
     * the query, a form, a multipart form or a JSON body, all in {@link #p}.
     */
    static final class Req {
        String path;
        String token;
        final JsonObject p = new JsonObject();
        JsonArray array = new JsonArray();
        final Map<String, byte[]> files = new HashMap<>();
        State.Account user;

        static Req parse(HttpExchange ex) throws IOException {
            Req r = new Req();
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/")) path = path.substring(1);
            if (path.startsWith("CloudDevice/")) path = path.substring("CloudDevice/".length());
            r.path = path;
            r.token = ex.getRequestHeaders().getFirst("token");
            r.form(ex.getRequestURI().getRawQuery());

            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type.toLowerCase();
            if (type.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
                if (m.find()) r.multipart(body, m.group(1));
            } else if (type.contains("x-www-form-urlencoded")) {
                r.form(new String(body, StandardCharsets.UTF_8));
            } else if (body.length > 0) {
                JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) r.p.add(e.getKey(), e.getValue());
                } else if (json.isJsonArray()) {
                    r.array = json.getAsJsonArray();
                }
            }
            return r;
        }

        private void form(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                p.addProperty(k, v);
            }
        }

        private void multipart(byte[] body, String boundary) {
            String s = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary;
            int pos = s.indexOf(delimiter);
            while (pos >= 0 && !s.startsWith("--", pos + delimiter.length())) {
                int start = s.indexOf("\r\n", pos) + 2;
                int next = s.indexOf("\r\n" + delimiter, start);
                if (start < 2 || next < 0) break;
                String part = s.substring(start, next);
                int headersEnd = part.indexOf("\r\n\r\n");
                String headers = part.substring(0, Math.max(headersEnd, 0));
                byte[] content = part.substring(headersEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (name != null && fileName != null) {
                    files.put(name, content);
                    p.addProperty(name, new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                } else if (name != null) {
                    p.addProperty(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next + 2;
            }
        }

        private static String attribute(String headers, String key) {
            Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        /** a parameter as text, "" when absent */
        String str(String key) {
            JsonElement e = p.get(key);
            if (e == null || e.isJsonNull()) return "";
            return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        int num(String key, int absent) {
            try {
                String s = str(key);
                return s.isEmpty() ? absent : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return absent;
            }
        }

        /** a list parameter: a JSON array or a comma or bar separated text */
        java.util.List<String> list(String key) {
            java.util.List<String> out = new java.util.ArrayList<>();
            JsonElement e = p.get(key);
            if (e == null || e.isJsonNull()) return out;
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
            } else {
                for (String x : str(key).split("[,|]")) if (!x.trim().isEmpty()) out.add(x.trim());
            }
            return out;
        }
    }
}
