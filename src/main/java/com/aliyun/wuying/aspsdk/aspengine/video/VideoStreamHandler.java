/*
 * Implements MediaStreamPlayer.IVideoStreamHandler on top of a single MediaCodecVideoDecoder
 * shared by all track ids. addVideoTrack records the profile and replaces any existing decoder
 * with a newly configured one, so only the most recently added profile is decoded.
 * setVideoSurface, playVideo and pushVideoFrame then drive that decoder in that order. The pause
 * flag, release and removeVideoTrack act on the whole handler regardless of trackId, and decode
 * events reach the PerfMonitor through the decoder.
 */
package com.aliyun.wuying.aspsdk.aspengine.video;

import android.util.Log;
import android.view.Surface;

import com.aliyun.wuying.aspsdk.aspengine.ErrorCode;
import com.aliyun.wuying.aspsdk.aspengine.EventHandler;
import com.aliyun.wuying.aspsdk.aspengine.MediaStreamPlayer;
import com.aliyun.wuying.aspsdk.aspengine.VFrame;
import com.aliyun.wuying.aspsdk.aspengine.VProfile;

import java.util.HashMap;

public class VideoStreamHandler implements MediaStreamPlayer.IVideoStreamHandler{
    private MediaCodecVideoDecoder decoder;
    private HashMap<Integer, VProfile> tracks;
    private PerfMonitor perfMonitor;
    private volatile boolean paused = false; // pause flag:  pause = drop, resume = accept

    public VideoStreamHandler() {
        tracks = new HashMap<>();
        decoder = null;
        // A default monitor exists from construction so setEventHandler has a target before
        // setPerfMonitor is called.
        perfMonitor = new PerfMonitor();
    }

    public void setPerfMonitor(PerfMonitor monitor) {
        // The monitor is handed to decoders only in addVideoTrack, so a replacement affects the
        // next decoder, not the current one.
        perfMonitor = monitor;
    }

    @Override
    public ErrorCode addVideoTrack(int trackId, VProfile profile) {
        Log.i("VideoStreamHandler", "addVideoTrack track " + trackId + " " + profile.toString());
        tracks.put(trackId, profile);
        if (decoder != null) {
            // The previous decoder is stopped before the new one is created, whichever track it
            // served.
            decoder.stop();
        }
        decoder = new MediaCodecVideoDecoder();
        decoder.setListener(perfMonitor);
        boolean ret = decoder.configure(profile);
        // The decoder is configured but not started; playVideo starts it after setVideoSurface has
        // attached a surface.
        return ret ? ErrorCode.OK : ErrorCode.ERROR;
    }

    @Override
    public HashMap<Integer, VProfile> getVideoTracks() {
        Log.i("VideoStreamHandler", "getVideoTracks");
        return tracks;
    }

    @Override
    public ErrorCode pauseVideoTrack(int trackId) {
        Log.i("VideoStreamHandler", "pauseVideoTrack track " + trackId);
        // Pausing sets one flag for every track; frames pushed while paused are discarded and
        // reported as OK.
        paused = true;
        return ErrorCode.OK;
    }

    @Override
    public ErrorCode playVideo(int trackId) {
        Log.i("VideoStreamHandler", "playVideo track " + trackId);
        if (decoder == null) {
            Log.w("VideoStreamHandler", "playVideo: decoder is null, skip");
            return ErrorCode.NOT_INITIALIZED;
        }
        decoder.start2();
        return ErrorCode.OK;
    }

    @Override
    public ErrorCode pushVideoFrame(int trackId, VFrame frame) {
        if (paused) {
            return ErrorCode.OK;
        }
        // Reads the field once so a concurrent release cannot null it between the check and the
        // call.
        MediaCodecVideoDecoder current = decoder;
        if (current == null) {
            Log.w("VideoStreamHandler", "pushVideoFrame: decoder is null, skip");
            return ErrorCode.NOT_INITIALIZED;
        }
        boolean ret = current.pushFrame(trackId, frame);
        return ret ? ErrorCode.OK : ErrorCode.ERROR;
    }

    @Override
    public ErrorCode release() {
        Log.i("VideoStreamHandler", "release");
        if (decoder != null) {
            decoder.stop();
            decoder = null;
        }
        return ErrorCode.OK;
    }

    @Override
    public ErrorCode removeVideoTrack(int trackId) {
        Log.i("VideoStreamHandler", "removeVideoTrack track " + trackId);
        tracks.remove(trackId);
        if (decoder != null) {
            // Removing any track stops and drops the shared decoder, so addVideoTrack is needed
            // before frames decode again.
            decoder.stop();
            decoder = null;
        }
        return ErrorCode.OK;
    }

    @Override
    public ErrorCode resumeVideoTrack(int trackId) {
        Log.i("VideoStreamHandler", "resumeVideoTrack track " + trackId);
        paused = false;
        return ErrorCode.OK;
    }

    @Override
    public void setEventHandler(EventHandler handler) {
        Log.i("VideoStreamHandler", "setEventHandler handler " + handler);
        // Goes to the current monitor, which also clears its averaging state.
        perfMonitor.setEventHandler(handler);
    }

    @Override
    public ErrorCode setVideoSurface(int trackId, Surface surface) {
        Log.i("VideoStreamHandler", "setVideoSurface track " + trackId + ",surface:" + surface);
        if (decoder == null) {
            Log.w("VideoStreamHandler", "setVideoSurface: decoder is null, skip");
            return ErrorCode.NOT_INITIALIZED;
        }
        // setOutputSurface returns true in every path, so this returns OK whenever a decoder
        // exists.
        boolean ret = decoder.setOutputSurface(surface);
        return ret ? ErrorCode.OK : ErrorCode.ERROR;
    }
}
