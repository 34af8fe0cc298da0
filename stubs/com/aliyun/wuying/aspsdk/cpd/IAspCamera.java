// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.cpd;

import com.aliyun.wuying.aspsdk.aspengine.CameraParamDji;

import java.util.ArrayList;

/** A local camera that feeds the cloud phone's camera. */
public interface IAspCamera {
    IAspCamera open();

    IAspCamera close();

    IAspCamera startPreview(int width, int height, int format);

    IAspCamera stopPreview();

    boolean isFacing();

    String getName();

    int getPid();

    int getVid();

    ArrayList<CameraParamDji> getParameters();

    void setCameraConfig(AspCameraConfig config);

    void setCameraOnAndOffListener(IAspCameraOnAndOffListener listener);

    void setNeedLRMirro(boolean needMirror);

    void setPreviewCallback(IAspCameraPreviewCallback callback);

    void setScreenRotation(int rotation);
}
