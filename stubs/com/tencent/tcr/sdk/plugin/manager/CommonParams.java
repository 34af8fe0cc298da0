// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.manager;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.hide.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

/**
 * The session reporter: common parameters plus queued report lines (messages, events, stats).
 * Until start() takes them, lines wait in pendingMessages; after that ReporterTask writes the
 * queue out every 10 s. The stand-in has no report server: the lines go to the log under
 * "TcrReporter", signed with sigKey's presence.
 */
public class CommonParams {
    public static final class Holder {
        public static final CommonParams INSTANCE = new CommonParams();

        private Holder() {
        }
    }

    /** a HashMap: SessionImpl puts null values */
    public final Map<String, Object> params = Collections.synchronizedMap(new HashMap<>());
    public final Object pendingLock = new Object();
    /** lines reported before the reporter started; null once it runs */
    public List<String> pendingMessages = new ArrayList<>();
    public volatile ScheduledFuture<?> reportFuture;
    public volatile RequestQueue requestQueue;
    public volatile String sigKey;
    private final List<String> queue = new ArrayList<>();

    public void report(String message) {
        synchronized (pendingLock) {
            if (pendingMessages != null) {
                pendingMessages.add(message);
                return;
            }
        }
        JsonObject line = new JsonObject();
        line.addProperty("msg", message);
        enqueue(line);
    }

    public void reportEvent(String name, Object value) {
        JsonObject line = new JsonObject();
        line.addProperty("event", name);
        line.add("value", JsonUtils.gson.toJsonTree(value));
        enqueue(line);
    }

    public void reportStats(Map<String, Object> stats) {
        JsonObject line = new JsonObject();
        line.add("stats", JsonUtils.gson.toJsonTree(stats));
        enqueue(line);
    }

    private void enqueue(JsonObject line) {
        line.addProperty("time", System.currentTimeMillis());
        synchronized (queue) {
            queue.add(line.toString());
        }
    }

    /** Writes out and empties the queue. */
    void flush() {
        List<String> lines;
        synchronized (queue) {
            if (queue.isEmpty()) {
                return;
            }
            lines = new ArrayList<>(queue);
            queue.clear();
        }
        String common;
        synchronized (params) {
            common = JsonUtils.gson.toJson(params);
        }
        LogUtils.d("TcrReporter", "report " + lines.size() + " lines, signed=" + (sigKey != null) + " params=" + common);
        for (String line : lines) {
            LogUtils.v("TcrReporter", line);
        }
    }
}
