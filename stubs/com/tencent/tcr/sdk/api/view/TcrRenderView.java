// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.api.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

/** The view that shows a session's remote video; made by TcrSdk.createTcrRenderView. */
public abstract class TcrRenderView extends FrameLayout {

    public interface Observer {
        void onFirstFrameRendered();

        void onFrame(Bitmap bitmap);
    }

    public enum TcrRenderViewType {
        SURFACE
    }

    public enum VideoRotation {
        ROTATION_0,
        ROTATION_90,
        ROTATION_270
    }

    protected TcrRenderView(Context context) {
        super(context);
    }

    public abstract void setObserver(Observer observer);

    public abstract void setVideoRotation(VideoRotation rotation);

    public abstract void release();
}
