// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;

import android.os.Bundle;

/** One streaming session to a cloud phone (see ASPEngine). */
public interface IASPEngine {

    /** Where every engine's log goes; null logs to logcat. */
    static void setLogAdapter(LoggerAdapter adapter) {
        ASPEngine.logAdapter = adapter;
    }

    void registerASPEngineListener(IASPEngineListener listener);

    void unregisterASPEngineListener(IASPEngineListener listener);

    void registerStatisticsListener(IStatisticsListener listener);

    void unregisterStatisticsListener(IStatisticsListener listener);

    void registerASPEngineTraceListener(IASPEngineTraceListener listener);

    void unregisterASPEngineTraceListener(IASPEngineTraceListener listener);

    void registerSystemPermissionListener(IRequestSystemPermissionListener listener);

    void unregisterSystemPermissionListener(IRequestSystemPermissionListener listener);

    void registerFileTransferListener(IFileTransferListener listener);

    void unregisterFileTransferListener(IFileTransferListener listener);

    void addDataChannel(DataChannel channel);

    void removeDataChannel(DataChannel channel);

    void addLyncChannel(LyncChannel channel);

    void removeLyncChannel(LyncChannel channel);

    void setAlignStreamResolutionWithSurfaceSize(boolean align);

    void setGuestOSType(String osType);

    void mute(boolean muted);

    void setGraphicsBitrate(int bitrate);

    void setToCustomPicture(int fps, int level);

    boolean checkCapability(ASPCapability capability);

    void pause(Bundle options);

    void resume(Bundle options);

    /** Starts the cloud-phone camera link for the cloud's request with this trace id. */
    void startCpd(String traceId);
}
