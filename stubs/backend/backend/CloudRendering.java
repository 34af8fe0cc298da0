// Stand-in for the cloud rendering service of the Tencent cloud phones (the server the TCR SDK
// signals to and streams from), which is not rebuilt: the access info it hands out through the
// backend, the server session (an SDP answer) for a client session, the operator's batch tasks
// and the /play request over HTTPS under /tcr on the backend's own server, and the media link
// that the SDK's WebRTC stand-in opens to the answer's host candidate (a TCP socket, frames as
// org.twebrtc.PeerConnection writes them). The remote device is a blank screen: it answers
// heartbeats and requests, keeps what it receives, and sends what a test pushes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudRendering {

    /** frame kinds of the media link */
    private static final byte HELLO = 1;
    private static final byte OPEN = 2;
    private static final byte MESSAGE = 3;
    private static final byte CLOSE = 4;
    /** the remote device's screen */
    private static final int SCREEN_WIDTH = 720;
    private static final int SCREEN_HEIGHT = 1280;

    private static final SecureRandom RANDOM = new SecureRandom();
    /** instance id -> the access token last issued for it */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** server ICE user name fragment -> session */
    private static final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** instance id -> what it received: "<label> <message>" and "BatchTask <type> <params>" */
    private static final Map<String, List<String>> inbox = new ConcurrentHashMap<>();
    private static ServerSocket linkServer;
    private static String baseUrl;

    private static final class Session {
        final String instanceId;
        final String ufrag = token(8);
        final String pwd = token(24);
        final String token = token(16);
        String clientUfrag;
        volatile DataOutputStream out;

        Session(String instanceId) {
            this.instanceId = instanceId;
        }
    }

    private CloudRendering() {
    }

    /** Opens the media link's port; httpsPort is the backend's, which serves /tcr. */
    static synchronized void start(int httpsPort) throws IOException {
        if (linkServer != null) return;
        baseUrl = "https://api.service.example" + (httpsPort == 443 ? "" : ":" + httpsPort) + "/tcr";
        linkServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        ServerSocket server = linkServer;
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread t = new Thread(() -> serve(socket), "tcr-link");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "tcr-accept");
        accept.setDaemon(true);
        accept.start();
        System.out.println("[tcr] cloud rendering stand-in: " + baseUrl + ", media link on "
                + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort());
    }

    static synchronized void stop() {
        if (linkServer == null) return;
        try {
            linkServer.close();
        } catch (IOException ignored) {
        }
        linkServer = null;
        for (Session s : sessions.values()) {
            DataOutputStream out = s.out;
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        sessions.clear();
        tokens.clear();
        inbox.clear();
    }

    /** The base64 access info for one instance (its operator and WebRTC addresses), issuing token for it. */
    static String accessInfo(String instanceId, String token) {
        tokens.put(instanceId, token);
        JsonObject item = new JsonObject();
        item.addProperty("Zone", "local");
        JsonArray ids = new JsonArray();
        ids.add(instanceId);
        item.add("InstanceIds", ids);
        item.addProperty("OperatorAddress", baseUrl);
        item.addProperty("WebRTCAddress", baseUrl);
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject info = new JsonObject();
        info.add("AccessInfo", list);
        return Base64.getEncoder().encodeToString(info.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The server session (base64 JSON with the SDP answer) for a client session (base64 JSON
     * {"type":"offer","sdp":...}), or null when the client session is not such an offer.
     */
    static String serverSession(String clientSession, String instanceId, String userId, String userIp) {
        JsonObject offer;
        try {
            offer = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(clientSession),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
        if (!offer.has("type") || !"offer".equals(offer.get("type").getAsString()) || !offer.has("sdp")) return null;
        Session session = new Session(instanceId);
        String answer = answer(offer.get("sdp").getAsString(), session);
        if (answer == null) return null;
        sessions.put(session.ufrag, session);

        JsonObject screen = new JsonObject();
        screen.addProperty("orientation", "portrait");
        screen.addProperty("degree", "0_degree");
        screen.addProperty("screenWidth", SCREEN_WIDTH);
        screen.addProperty("screenHeight", SCREEN_HEIGHT);
        JsonObject json = new JsonObject();
        json.addProperty("sdp", answer);
        json.addProperty("requestID", "tcr-" + token(12));
        json.addProperty("userID", userId);
        json.addProperty("userIp", userIp);
        json.addProperty("instanceType", "android");
        json.addProperty("platform", "android");
        json.addProperty("region", "local");
        json.addProperty("serverIp", linkServer.getInetAddress().getHostAddress());
        json.addProperty("serverPort", String.valueOf(linkServer.getLocalPort()));
        json.add("screenConfig", screen);
        System.out.println("[tcr] session for " + instanceId + " (ufrag " + session.ufrag + ")");
        return Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** What the instance received so far, oldest first (heartbeats left out). */
    public static List<String> received(String instanceId) {
        List<String> list = inbox.get(instanceId);
        if (list == null) return new ArrayList<>();
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    /** Sends a message from the remote device on a data channel of its connected session(s). */
    public static boolean push(String instanceId, String label, String message) {
        boolean sent = false;
        for (Session s : sessions.values()) {
            if (s.instanceId.equals(instanceId) && s.out != null) {
                sent |= send(s, label, message);
            }
        }
        return sent;
    }

    // ---- HTTPS: /tcr/CAIOperator/BatchTask and /tcr/play

    static void handle(HttpExchange ex) throws IOException {
        JsonObject out;
        try {
            JsonObject body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            String path = ex.getRequestURI().getPath();
            if (path.endsWith("/CAIOperator/BatchTask")) {
                out = batchTask(body);
            } else if (path.endsWith("/play")) {
                out = play(body);
            } else {
                out = result(404, "no such API: " + path);
            }
        } catch (RuntimeException e) {
            out = result(400, "bad request: " + e);
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        } finally {
            ex.close();
        }
    }

    /** One task for several instances; each instance's token must be the one issued for it. */
    private static JsonObject batchTask(JsonObject body) {
        String type = body.get("TaskType").getAsString();
        JsonObject params = body.getAsJsonObject("Params");
        Map<String, String> given = new ConcurrentHashMap<>();
        for (JsonElement e : body.getAsJsonArray("TokenInfos")) {
            JsonObject info = e.getAsJsonObject();
            given.put(info.get("AndroidInstanceId").getAsString(), info.get("Token").getAsString());
        }
        JsonObject succ = new JsonObject();
        JsonObject fail = new JsonObject();
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            String id = e.getKey();
            String token = tokens.get(id);
            if (token == null || !token.equals(given.get(id))) {
                fail.add(id, result(401, "token invalid"));
                continue;
            }
            record(id, "BatchTask " + type + " " + e.getValue());
            System.out.println("[tcr] " + type + " on " + id + ": " + e.getValue());
            succ.add(id, result(0, "success"));
        }
        JsonObject out = result(0, "success");
        out.add("RequestID", body.get("RequestID"));
        out.add("SuccResult", succ);
        out.add("FailResult", fail);
        return out;
    }

    private static JsonObject play(JsonObject body) {
        String id = body.get("AndroidInstanceId").getAsString();
        String token = tokens.get(id);
        if (token == null || !token.equals(body.get("Token").getAsString())) return result(401, "token invalid");
        String session = serverSession(body.get("ClientSession").getAsString(), id, "", "");
        if (session == null) return result(400, "bad ClientSession");
        JsonObject out = result(0, "success");
        out.add("RequestID", body.get("RequestID"));
        out.addProperty("ServerSession", session);
        return out;
    }

    private static JsonObject result(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Message", message);
        return o;
    }

    // ---- SDP

    /** Accepts every section of the offer: the device sends and receives audio and video. */
    private static String answer(String offer, Session session) {
        List<List<String>> sections = new ArrayList<>();
        for (String line : offer.split("\r?\n")) {
            if (line.startsWith("m=")) sections.add(new ArrayList<>());
            if (!sections.isEmpty()) sections.get(sections.size() - 1).add(line);
            if (line.startsWith("a=ice-ufrag:") && session.clientUfrag == null) session.clientUfrag = line.substring(12);
        }
        if (sections.isEmpty() || session.clientUfrag == null) return null;
        StringBuilder media = new StringBuilder();
        StringBuilder mids = new StringBuilder();
        for (List<String> section : sections) {
            String mLine = section.get(0);
            String kind = mLine.substring(2, mLine.indexOf(' '));
            String mid = "";
            String direction = "sendrecv";
            List<String> formats = new ArrayList<>();
            for (String line : section) {
                if (line.startsWith("a=mid:")) mid = line.substring(6);
                else if (line.matches("a=(sendrecv|sendonly|recvonly|inactive)")) direction = line.substring(2);
                else if (line.startsWith("a=rtpmap:") || line.startsWith("a=fmtp:") || line.startsWith("a=sctp-port:")) formats.add(line);
            }
            mids.append(' ').append(mid);
            // The connection line and the single host candidate point at this process's loopback
            // link socket over TCP, not at a remote device. The link that follows carries this
            // class's own frames instead of the ICE, DTLS and RTP that WebRTC uses.
            media.append(mLine).append("\r\n").append("c=IN IP4 127.0.0.1\r\n")
                    .append("a=ice-ufrag:").append(session.ufrag).append("\r\n")
                    .append("a=ice-pwd:").append(session.pwd).append("\r\n")
                    .append("a=setup:passive\r\n").append("a=mid:").append(mid).append("\r\n");
            if (media.indexOf("a=candidate:") < 0) {
                media.append("a=candidate:1 1 tcp 2130706431 ").append(linkServer.getInetAddress().getHostAddress())
                        .append(' ').append(linkServer.getLocalPort()).append(" typ host tcptype passive\r\n")
                        .append("a=end-of-candidates\r\n");
            }
            if (!"application".equals(kind)) {
                String answered = "recvonly".equals(direction) ? "sendonly" : "sendonly".equals(direction) ? "recvonly" : direction;
                media.append("a=").append(answered).append("\r\n").append("a=rtcp-mux\r\n");
                if (answered.startsWith("send")) {
                    media.append("a=msid:").append(session.instanceId).append(' ').append(session.instanceId)
                            .append('|').append(kind).append("\r\n");
                }
                if ("video".equals(kind)) {
                    media.append("a=imageattr:* send [x=").append(SCREEN_WIDTH).append(",y=").append(SCREEN_HEIGHT)
                            .append("]\r\n").append("a=framerate:30\r\n");
                }
            }
            for (String line : formats) media.append(line).append("\r\n");
        }
        // The answer has no a=fingerprint line, which a WebRTC answer needs for its DTLS
        // handshake. The client here reaches the device only through the plain TCP link frames.
        return "v=0\r\no=- " + Math.abs(RANDOM.nextLong()) + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "a=group:BUNDLE" + mids + "\r\n" + "a=msid-semantic: WMS " + session.instanceId + "\r\n" + media;
    }

    // ---- the media link

    private static void serve(Socket socket) {
        Session session = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            // the ICE user name: "<server ufrag>:<client ufrag>"
            String userName = in.readByte() == HELLO ? in.readUTF() : "";
            int colon = userName.indexOf(':');
            session = colon < 0 ? null : sessions.get(userName.substring(0, colon));
            if (session == null || !userName.substring(colon + 1).equals(session.clientUfrag)) {
                out.writeByte(HELLO);
                out.writeUTF("refused");
                out.flush();
                return;
            }
            synchronized (out) {
                out.writeByte(HELLO);
                out.writeUTF("ok");
                out.flush();
            }
            session.out = out;
            System.out.println("[tcr] " + session.instanceId + " connected");
            while (true) {
                byte kind = in.readByte();
                String label = in.readUTF();
                if (kind == MESSAGE) {
                    boolean binary = in.readBoolean();
                    byte[] bytes = new byte[in.readInt()];
                    in.readFully(bytes);
                    onMessage(session, label, binary ? Base64.getEncoder().encodeToString(bytes)
                            : new String(bytes, StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            if (session != null) {
                session.out = null;
                System.out.println("[tcr] " + session.instanceId + " disconnected");
            }
        }
    }

    private static void onMessage(Session session, String label, String message) {
        switch (label) {
            case "hb": {
                // the heartbeat's timestamp comes back, with the session token
                JsonObject reply = new JsonObject();
                reply.add("timestamp", JsonParser.parseString(message).getAsJsonObject().get("timestamp"));
                reply.addProperty("token", session.token);
                send(session, "hb", reply.toString());
                return;
            }
            case "ack": {
                record(session.instanceId, label + " " + message);
                JsonObject request = JsonParser.parseString(message).getAsJsonObject();
                if (request.has("seq")) {
                    JsonObject reply = new JsonObject();
                    reply.add("seq", request.get("seq"));
                    reply.addProperty("code", 0);
                    send(session, "ack", reply.toString());
                }
                return;
            }
            default:
                record(session.instanceId, label + " " + message);
                System.out.println("[tcr] " + label + " on " + session.instanceId + ": " + message);
        }
    }

    private static boolean send(Session session, String label, String message) {
        DataOutputStream out = session.out;
        if (out == null) return false;
        byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
        try {
            synchronized (out) {
                out.writeByte(MESSAGE);
                out.writeUTF(label);
                out.writeBoolean(false);
                out.writeInt(bytes.length);
                out.write(bytes);
                out.flush();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void record(String instanceId, String entry) {
        List<String> list = inbox.computeIfAbsent(instanceId, k -> Collections.synchronizedList(new ArrayList<>()));
        list.add(entry);
    }

    private static String token(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return sb.toString();
    }
}
