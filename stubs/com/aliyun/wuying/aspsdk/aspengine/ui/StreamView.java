// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.aliyun.wuying.aspsdk.aspengine.ASPEngine;
import com.aliyun.wuying.aspsdk.aspengine.IASPEngine;

/**
 * Shows a cloud phone's screen: here the blank screen of the stand-in engine, a plain dark
 * background. start reads "id", "ticket" and "perf_stat" from its bundle.
 */
public class StreamView extends View {

    public enum ScaleType {
        FILL_STREAM_VIEW,
        FIT_STREAM_CONTENT
    }

    private final AspAdbShell shell = new AspAdbShell();
    private final ASPEngine engine = new ASPEngine(shell);
    private boolean textureView;
    private boolean desktopGesture;
    private boolean desktopMode;
    private boolean sdkLoadCpdToStart;
    private ScaleType scaleType = ScaleType.FIT_STREAM_CONTENT;
    private int surfaceRotation;
    private int videoWidth = -1;
    private int videoHeight = -1;
    private int videoFps = -1;
    private String videoCodec;

    public StreamView(Context context) {
        this(context, null);
    }

    public StreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ASPEngine.SCREEN_COLOR);
    }

    public void enableTextureView(boolean enabled) {
        textureView = enabled;
    }

    public void enableDesktopGesture(boolean enabled) {
        desktopGesture = enabled;
    }

    public void enableDesktopMode(boolean enabled) {
        desktopMode = enabled;
    }

    public void enableSDKLoadCpdToStart(boolean enabled) {
        sdkLoadCpdToStart = enabled;
    }

    public void scaleStreamVideo(ScaleType type) {
        scaleType = type;
    }

    /** -1 keeps the cloud phone's own width, height or frame rate; a null codec keeps its codec. */
    public void setVideoProfile(int width, int height, int fps, String codec) {
        videoWidth = width;
        videoHeight = height;
        videoFps = fps;
        videoCodec = codec;
    }

    public IASPEngine getAspEngineDelegate() {
        return engine;
    }

    public IASPEngine getEngine() {
        return engine;
    }

    public int getSurfaceRotation() {
        return surfaceRotation;
    }

    public void setSurfaceRotation(int rotation) {
        surfaceRotation = rotation;
    }

    public void start(Bundle config) {
        Bundle c = config != null ? config : Bundle.EMPTY;
        engine.start(c.getString("id"), c.getString("ticket"), c.getBoolean("perf_stat"));
    }

    public void dispose() {
        engine.dispose();
    }
}
