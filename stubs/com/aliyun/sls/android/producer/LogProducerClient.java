// Stand-in for the Aliyun log service producer (com.aliyun.sls.android.producer), which no
// registry serves: only the members this app calls. Nothing is sent off the machine.
// addLog accepts the log, drops it, and reports it sent through the callback (code
// LOG_PRODUCER_OK; both sizes are the UTF-8 length of the contents).
package com.aliyun.sls.android.producer;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

public class LogProducerClient {

    private final LogProducerConfig config;
    private final LogProducerCallback callback;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback)
            throws LogProducerException {
        this.config = config;
        this.callback = callback;
    }

    public LogProducerResult addLog(Log log) {
        int size = 0;
        for (Map.Entry<String, String> e : log.contents.entrySet()) {
            size += e.getKey().getBytes(StandardCharsets.UTF_8).length;
            if (e.getValue() != null) {
                size += e.getValue().getBytes(StandardCharsets.UTF_8).length;
            }
        }
        if (callback != null) {
            callback.onCall(LogProducerResult.LOG_PRODUCER_OK.ordinal(), UUID.randomUUID().toString(), "", size, size);
        }
        return LogProducerResult.LOG_PRODUCER_OK;
    }
}
