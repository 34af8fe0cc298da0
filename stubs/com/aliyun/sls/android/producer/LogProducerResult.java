// Stand-in for the Aliyun log service producer (com.aliyun.sls.android.producer), which no
// registry serves: only the members this app calls. Nothing is sent off the machine.
package com.aliyun.sls.android.producer;

/** Result codes; a code is the constant's position (LOG_PRODUCER_OK is 0). */
public enum LogProducerResult {
    LOG_PRODUCER_OK,
    LOG_PRODUCER_WRITE_ERROR,
    LOG_PRODUCER_SEND_UNAUTHORIZED,
    LOG_PRODUCER_PARAMETERS_INVALID;

    public static LogProducerResult fromInt(int code) {
        LogProducerResult[] values = values();
        return code >= 0 && code < values.length ? values[code] : LOG_PRODUCER_WRITE_ERROR;
    }
}
