/*
 * Exposes a media stream player whose only real work is getting a native player handle from the
 * StreamPlayer class, which is loaded by reflection so this class still works when that class is
 * absent at runtime. The constructor tries once to create a StreamPlayer instance.
 * getNativeMediaStreamPlayer then calls its newNativeMediaStreamPlayer method on first use and
 * caches the returned handle, or 0 if the call throws. initialize and release just return OK,
 * enableStatistics does nothing, and every handler factory returns null.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 默认实现类，调用 StreamPlayer 的方法实现具体的方法。
 */
public class DefaultMediaStreamPlayer extends MediaStreamPlayer {
    /**
     * Null until a creation attempt has finished; after that it holds the handle or 0, and later
     * calls return it without retrying.
     */
    private Long nativeMediaStreamPlayerHandle = null;
    /**
     * Reflectively created StreamPlayer, or null when the class could not be loaded or
     * constructed.
     */
    private Object streamPlayer;

    public DefaultMediaStreamPlayer() {
        // 通过反射创建 StreamPlayer，该依赖可能被排除
        try {
            // No compile-time reference to the player class, so this code still loads when that
            // dependency is excluded.
            Class<?> clazz = Class.forName("com.aliyun.wuying.aspsdk.player.StreamPlayer");
            Constructor<?> ctor = clazz.getDeclaredConstructor();
            streamPlayer = ctor.newInstance();
        } catch (Exception e) {
            // Any failure, including an exception thrown by the constructor itself, is logged
            // instead of propagated; the instance then can never supply a native handle.
            Log.w("ASP-StreamPlayer", "StreamPlayer not found, it may be excluded from dependencies", e);
            streamPlayer = null;
        }
    }
    /**
     *   检查 StreamPlayer 是否可用
     * @return boolean - true: 可用，false：不可用
     */
    public static boolean isStreamPlayerAvailable() {
        try {
            // Only checks that the class loads; it does not construct it, so true does not promise
            // the constructor succeeds.
            Class.forName("com.aliyun.wuying.aspsdk.player.StreamPlayer");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
    @Override
    public ErrorCode initialize() {
        Log.i("ASP-StreamPlayer", "DefaultMediaStreamPlayer initialize");
        return ErrorCode.OK;
    }

    @Override
    public ErrorCode release() {
        return ErrorCode.OK;
    }

    @Override
    public void enableStatistics(boolean enable) {
    }

    @Override
    public long getNativeMediaStreamPlayer() {
        if (nativeMediaStreamPlayerHandle != null) {
            Log.i("ASP-StreamPlayer", "Get native media stream player: " + nativeMediaStreamPlayerHandle);
        } else {
            // 调用，创建 NativeMediaStreamPlayer
            if (streamPlayer == null) {
                Log.w("ASP-StreamPlayer", "StreamPlayer is not available, cannot create native media stream player");
                // This 0 is not cached, but streamPlayer never changes after construction, so
                // every later call ends here too.
                return 0;
            }
            try {
                Method m = streamPlayer.getClass().getMethod("newNativeMediaStreamPlayer");
                Object ret = m.invoke(streamPlayer);
                // A null or non-numeric return becomes 0L.
                nativeMediaStreamPlayerHandle = ret instanceof Number ? ((Number) ret).longValue() : 0L;
                Log.i("ASP-StreamPlayer", "Create native media stream player: " + nativeMediaStreamPlayerHandle);
            } catch (Exception e) {
                Log.e("ASP-StreamPlayer", "Failed to invoke StreamPlayer.newNativeMediaStreamPlayer()", e);
                nativeMediaStreamPlayerHandle = 0L;
            }
        }
        return nativeMediaStreamPlayerHandle;
    }

    @Override
    protected IAudioRecordHandler onCreateAudioRecordHandler() {
        return null;
    }

    @Override
    protected IAudioPlaybackStreamHandler onCreateAudioPlaybackStreamHandler() {
        return null;
    }

    @Override
    protected ICursorBitmapHandler onCreateCursorBitmapHandler() {
        return null;
    }

    @Override
    protected IAdaptiveGraphicStreamHandler onCreateAdaptiveGraphicStreamHandler() {
        Log.i("ASP-StreamPlayer", "DefaultMediaStreamPlayer onCreateAdaptiveGraphicStreamHandler");
        return null;
    }
    
    @Override
    protected IVideoStreamHandler onCreateVideoStreamHandler() {
        Log.i("ASP-StreamPlayer", "DefaultMediaStreamPlayer onCreateVideoStreamHandler");
        return null;
    }
}
