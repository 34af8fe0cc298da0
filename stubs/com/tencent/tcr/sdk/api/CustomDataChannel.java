// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.api;

import java.nio.ByteBuffer;

public interface CustomDataChannel {
    interface Observer {
        void onConnected(int port);

        void onError(int port, int code, String msg);

        void onMessage(int port, ByteBuffer data);
    }

    boolean send(ByteBuffer data);

    void close();
}
