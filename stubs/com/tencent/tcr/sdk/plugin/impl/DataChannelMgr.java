// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.api.AsyncCallback;
import com.tencent.tcr.sdk.api.TcrCode;
import com.tencent.tcr.sdk.hide.ThreadPools;
import com.tencent.tcr.sdk.hide.utils.JsonUtils;
import com.tencent.tcr.sdk.plugin.webrtc.PeerConnectionClient;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.twebrtc.DataChannel;

/**
 * The session's data channels, one per label: "ack" (requests, their answers carrying the
 * request's "seq", and pushes), "cg_publisher" (pushes), "km" (input events out, the remote
 * desktop's state in), "hb" (heartbeats), "cd" (cursor images), "svr" (server events) and
 * "cloud_device" (cloud phone commands and events). Messages are JSON text; pushes go to the
 * PushListener. The session counts as open once all of them are open.
 */
public class DataChannelMgr {
    private static final String TAG = "DataChannelMgr";
    private static final String[] LABELS = {"ack", "cg_publisher", "km", "hb", "cd", "svr", "cloud_device"};
    private static final long ACK_TIMEOUT_SECONDS = 5L;

    /** Answer to one request; the request object comes back as rawReqData. */
    public interface AckCallback<T> {
        void onResponse(T rawReqData, String resp);

        void onTimeout();
    }

    /** A message the server sent by itself: a JsonObject on ack and cg_publisher, a String elsewhere. */
    public interface PushListener {
        void onPush(String label, Object msg);
    }

    /** Hands an answer to an AsyncCallback: onSuccess with the answer when its code is 0, otherwise onFailure. */
    public static class ResponseCallback implements AckCallback<Object> {
        public final String tag;
        public final String name;
        public final AsyncCallback<String> callback;

        public ResponseCallback(String tag, String name, AsyncCallback<String> callback) {
            this.tag = tag;
            this.name = name;
            this.callback = callback;
        }

        @Override
        public void onResponse(Object rawReqData, String resp) {
            JsonObject json = JsonUtils.fromJson(resp, JsonObject.class, true);
            int code = json != null && json.has("code") ? json.get("code").getAsInt() : TcrCode.ERR_INTERNAL_ERROR;
            if (tag != null) {
                LogUtils.i(tag, name + " response code=" + code);
            }
            if (callback == null) {
                return;
            }
            if (code == 0) {
                callback.onSuccess(resp);
            } else {
                callback.onFailure(code, resp);
            }
        }

        @Override
        public void onTimeout() {
            if (tag != null) {
                LogUtils.w(tag, name + " timeout");
            }
            if (callback != null) {
                callback.onFailure(TcrCode.ERR_TIMEOUT, "timeout");
            }
        }
    }

    /** Opens a channel on the peer connection for an observer (the manager's own or a custom one). */
    public final class ChannelDispatcher {
        public void register(String label, DataChannel.Observer observer) {
            peerConnectionClient.createDataChannel(label, observer);
        }
    }

    private static final class Pending {
        final Object request;
        final AckCallback<Object> callback;
        volatile ScheduledFuture<?> timeout;

        Pending(Object request, AckCallback<Object> callback) {
            this.request = request;
            this.callback = callback;
        }
    }

    public final PeerConnectionClient peerConnectionClient;
    /** tcrJ sessions speak a binary protocol on the channels */
    public final boolean binaryMode;
    public final ChannelDispatcher channelDispatcher = new ChannelDispatcher();
    public final Map<Integer, CustomDataChannelImpl> customChannels = new ConcurrentHashMap<>();
    private final PushListener pushListener;
    private final AtomicInteger seq = new AtomicInteger();
    private final Map<Integer, Pending> pending = new ConcurrentHashMap<>();
    private final ConcurrentLinkedQueue<Pending> rawPending = new ConcurrentLinkedQueue<>();

    public DataChannelMgr(PeerConnectionClient peerConnectionClient, boolean binaryMode, PushListener pushListener) {
        this.peerConnectionClient = peerConnectionClient;
        this.binaryMode = binaryMode;
        this.pushListener = pushListener;
        for (String label : LABELS) {
            channelDispatcher.register(label, new ChannelObserver(label));
        }
    }

    /** A request on "ack"; with a callback it carries a "seq" and waits 5 s for the answer. */
    @SuppressWarnings("unchecked")
    public void send(Object request, AckCallback callback) {
        JsonObject json = JsonUtils.gson.toJsonTree(request).getAsJsonObject();
        if (callback != null) {
            int n = seq.incrementAndGet();
            json.addProperty("seq", n);
            Pending p = new Pending(request, (AckCallback<Object>) callback);
            pending.put(n, p);
            p.timeout = ThreadPools.scheduler.schedule(() -> {
                if (pending.remove(n) != null) {
                    p.callback.onTimeout();
                }
            }, ACK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        }
        sendText("ack", json.toString());
    }

    /** A command (SDP updates, pointer mode): a request like send. */
    public void sendCmd(Object command, AckCallback callback) {
        send(command, callback);
    }

    /** A request that opens something on the server (custom channels): a request like send. */
    public void sendRequest(Object request, AckCallback callback) {
        send(request, callback);
    }

    public void send(String label, String text) {
        sendText(label, text);
    }

    public void sendLabeled(String label, String json) {
        sendText(label, json);
    }

    /** An input event on "km"; it also tells the idle detector that the user is active. */
    public void sendJson(String json) {
        IdleDetectorProvider.Holder.INSTANCE.onInput();
        sendText("km", json);
    }

    /** Binary input (tcrJ) on "km". */
    public void sendBuffer(ByteBuffer buffer, AckCallback callback) {
        IdleDetectorProvider.Holder.INSTANCE.onInput();
        sendBinary("km", buffer, callback);
    }

    /** A binary request on "ack"; binary answers complete such requests in order. */
    public void sendRawRequest(ByteBuffer buffer, AckCallback callback) {
        sendBinary("ack", buffer, callback);
    }

    private void sendText(String label, String text) {
        peerConnectionClient.sendData(label, ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8)));
    }

    @SuppressWarnings("unchecked")
    private void sendBinary(String label, ByteBuffer buffer, AckCallback callback) {
        if (callback != null) {
            Pending p = new Pending(buffer, (AckCallback<Object>) callback);
            rawPending.add(p);
            p.timeout = ThreadPools.scheduler.schedule(() -> {
                if (rawPending.remove(p)) {
                    p.callback.onTimeout();
                }
            }, ACK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        }
        PeerConnectionClient.workerExecutor.execute(() -> {
            DataChannel channel = peerConnectionClient.dataChannels.get(label);
            if (!peerConnectionClient.hasStop && channel != null) {
                channel.send(new DataChannel.Buffer(buffer, true));
            }
        });
    }

    private void complete(Pending p, String resp) {
        ScheduledFuture<?> timeout = p.timeout;
        if (timeout != null) {
            timeout.cancel(false);
        }
        p.callback.onResponse(p.request, resp);
    }

    private boolean allOpen() {
        for (String label : LABELS) {
            if (peerConnectionClient.getDataChannelState2(label) != DataChannel.State.OPEN) {
                return false;
            }
        }
        return true;
    }

    private final class ChannelObserver implements DataChannel.Observer {
        private final String label;

        ChannelObserver(String label) {
            this.label = label;
        }

        @Override
        public void onBufferedAmountChange(long previousAmount) {
        }

        @Override
        public void onStateChange() {
            DataChannel.State state = peerConnectionClient.getDataChannelState2(label);
            LogUtils.i(TAG, "onStateChange() label=" + label + " state=" + state);
            SessionImpl session = (SessionImpl) peerConnectionClient.events;
            if (state == DataChannel.State.OPEN && allOpen()) {
                if (!session.dataChannelOpen) {
                    SessionImpl.setDataChannelOpen(session, true);
                    session.notifyConnectedIfReady();
                }
            } else if (state == DataChannel.State.CLOSED) {
                SessionImpl.setDataChannelOpen(session, false);
            }
        }

        @Override
        public void onMessage(DataChannel.Buffer buffer) {
            ByteBuffer data = buffer.data.duplicate();
            byte[] bytes = new byte[data.remaining()];
            data.get(bytes);
            if (buffer.binary) {
                Pending p = "ack".equals(label) ? rawPending.poll() : null;
                if (p != null) {
                    complete(p, new String(bytes, StandardCharsets.UTF_8));
                } else {
                    LogUtils.w(TAG, "onMessage() binary message not handled. label=" + label);
                }
                return;
            }
            String text = new String(bytes, StandardCharsets.UTF_8);
            if (!"ack".equals(label) && !"cg_publisher".equals(label)) {
                pushListener.onPush(label, text);
                return;
            }
            JsonElement json;
            try {
                json = JsonParser.parseString(text);
            } catch (RuntimeException e) {
                LogUtils.w(TAG, "onMessage() not JSON. label=" + label + " msg=" + text);
                return;
            }
            if (!json.isJsonObject()) {
                LogUtils.w(TAG, "onMessage() not a JSON object. label=" + label + " msg=" + text);
                return;
            }
            JsonObject obj = json.getAsJsonObject();
            Pending p = obj.has("seq") ? pending.remove(obj.get("seq").getAsInt()) : null;
            if (p != null) {
                complete(p, text);
            } else {
                pushListener.onPush(label, obj);
            }
        }
    }
}
