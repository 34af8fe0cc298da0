// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.hide;

import com.tencent.tcr.sdk.api.TcrSession;
import com.tencent.tcr.sdk.api.data.RemoteDesktopInfo;

import java.nio.ByteBuffer;

/** The session methods that are not part of the public TcrSession. */
public interface SessionHandle extends TcrSession {
    boolean isTcrJ();

    RemoteDesktopInfo getRemoteDesktopInfo();

    void addObserver2(TcrSession.Observer observer);

    void removeObserver(TcrSession.Observer observer);

    void sendRawBuffer(ByteBuffer msg);
}
