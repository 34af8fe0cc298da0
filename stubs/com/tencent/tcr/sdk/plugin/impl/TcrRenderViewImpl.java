// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.impl;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.api.TcrSession;
import com.tencent.tcr.sdk.api.data.VideoStreamConfig;
import com.tencent.tcr.sdk.api.view.TcrRenderView;

import org.twebrtc.VideoFrame;

/**
 * The session's render view. The stand-in decodes no picture: it shows a blank (black) area of
 * the remote video's proportions, turned by the video rotation, reports the first frame to its
 * observer and sends VIDEO_STREAM_CONFIG_CHANGED to the session's observers when the video size
 * changes.
 */
public class TcrRenderViewImpl extends TcrRenderView implements org.twebrtc.VideoSink {
    private static final String TAG = "TcrRenderView";

    private final TcrRenderViewType type;
    private final SessionImpl session;
    private final View picture;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Observer observer;
    private volatile VideoRotation rotation = VideoRotation.ROTATION_0;
    private volatile boolean firstFrame;
    private volatile boolean released;
    private int videoWidth;
    private int videoHeight;

    public TcrRenderViewImpl(Context context, TcrRenderViewType type, TcrSession session) {
        super(context);
        this.type = type;
        this.session = (SessionImpl) session;
        picture = new View(context);
        picture.setBackgroundColor(Color.BLACK);
        addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        this.session.setVideoRenderer(this);
    }

    @Override
    public void setObserver(Observer observer) {
        this.observer = observer;
    }

    @Override
    public void setVideoRotation(VideoRotation rotation) {
        this.rotation = rotation;
        mainHandler.post(this::placePicture);
    }

    @Override
    public void release() {
        released = true;
        session.setVideoRenderer(null);
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (released) {
            return;
        }
        int width = frame.getRotatedWidth();
        int height = frame.getRotatedHeight();
        boolean changed;
        synchronized (this) {
            changed = width != videoWidth || height != videoHeight;
            videoWidth = width;
            videoHeight = height;
        }
        if (changed) {
            LogUtils.i(TAG, "video size " + width + "x" + height);
            session.dispatchEvent(TcrSession.Event.VIDEO_STREAM_CONFIG_CHANGED, new VideoStreamConfig(width, height));
            mainHandler.post(this::placePicture);
        }
        if (!firstFrame) {
            firstFrame = true;
            mainHandler.post(() -> {
                Observer o = observer;
                if (!released && o != null) {
                    o.onFirstFrameRendered();
                }
            });
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mainHandler.post(this::placePicture);
    }

    /** The largest area of the (turned) video's proportions that fits the view, centred. */
    private void placePicture() {
        int vw;
        int vh;
        synchronized (this) {
            vw = videoWidth;
            vh = videoHeight;
        }
        boolean quarterTurn = rotation == VideoRotation.ROTATION_90 || rotation == VideoRotation.ROTATION_270;
        int shownW = quarterTurn ? vh : vw;
        int shownH = quarterTurn ? vw : vh;
        if (shownW <= 0 || shownH <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / shownW, (float) getHeight() / shownH);
        // the picture is laid out unturned and then turned about its centre
        LayoutParams lp = new LayoutParams(Math.round(vw * scale), Math.round(vh * scale), Gravity.CENTER);
        picture.setLayoutParams(lp);
        picture.setRotation(rotation == VideoRotation.ROTATION_90 ? 90f : rotation == VideoRotation.ROTATION_270 ? 270f : 0f);
    }
}
