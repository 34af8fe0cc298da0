/*
 * Wraps one thumbnail streaming engine for one phone. The constructor builds the engine with a
 * 200x360 thumbnail session, registers the connection and thumbnail listeners, and starts it.
 * Incoming frames pass a pause check and a minimum-interval check, then become a Bitmap on the
 * main thread and go to the current callback, which is held weakly and can be swapped at any time.
 * Connection failure, engine error and disconnect callbacks mark the engine broken so the pool
 * replaces it; for codes outside a short list they also tell the pool that the phone was
 * disconnected.
 */
package com.belmetor.cloudphone.aliyun;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.aliyun.wuying.aspsdk.aspengine.IASPEngine;
import com.aliyun.wuying.aspsdk.aspengine.IASPEngineListener;
import com.aliyun.wuying.aspsdk.aspengine.IThumbnailListener;
import com.aliyun.wuying.aspsdk.aspengine.LogLevel;
import com.aliyun.wuying.aspsdk.aspengine.LoggerAdapter;
import com.aliyun.wuying.aspsdk.aspengine.ui.CloudPhoneEngine;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * 缩略图项
 */
public class CloudPhonePoolItem {

    private static final String TAG = "CloudPhonePoolItem";

    private int tryNum = 0; //try连接次数
    private int tryMaxNum = 3; //try连接次数最大允许
    public CloudPhoneEngine thumbnail = null;  //缩略图
    private CloudPhone params = null;
    /**
     * Because the reference is weak, a callback with no other strong holder can be collected;
     * frames are then still decoded but go to nobody.
     */
    private WeakReference<ThumbnailCallback> mCallBackRef = null; //当初次请求尚未返回, 而重复请求到来时, 新请求会覆盖掉之前的回调, 以最新的为准
    private Context mContext = null;
    private Bitmap mBitmap = null;  //缩略图
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 缩略图流控：限制回调分发频率
    private long minIntervalMs = 0;           // 最小帧间隔(ms)，0表示不限速
    private volatile long lastDeliveryTime = 0; // 上次分发帧的时间戳
    private volatile boolean paused = false;   // 是否暂停帧回调
    private volatile long frameCount = 0;     // 诊断：累计接收帧数
    private volatile long dropCount = 0;      // 诊断：累计丢弃帧数

    // 引擎断链标记：onDisconnected/onConnectionFailure/onEngineError 触发后设为 true，
    // 防止已断链引擎被 canReuse() 判为可复用
    private volatile boolean engineBroken = false;

    public CloudPhonePoolItem(CloudPhone param, Context context) {
        this.params = param;
        this.mContext = context;
        createThumbnail();
    }

    /**
     * Setting thumbnail to null makes a second call do nothing, and makes the pool's per-id
     * methods skip this item.
     */
    public void stopThumbnail() {
        if(null != thumbnail) {
            Log.i(TAG, "Thumbnail dispose " + params.getName());
            thumbnail.unregisterThumbnailListener();
            thumbnail.dispose();
            thumbnail = null;
        }
    }

    /**
     * 获取缩略图
     */
    public CloudPhoneEngine getCloudPhoneEngine(CloudPhone param, final Context context) {
        IASPEngineListener aspEngineListener = new IASPEngineListener() {

            @Override
            public void onConnectionSuccess(int errorCode) {
                Log.i(TAG, "Thumbnail onConnectionSuccess " + param.getName());
                tryNum = 0;
            }

            @Override
            public void onConnectionFailure(int errorCode, String errorMsg) {
                Log.i(TAG, "Thumbnail onConnectionFailure errorCode:" + errorCode + " errorMsg:" + errorMsg + "," + param.getName());
                // Set before reconnect, so the pool's canReuse check rejects this item even when
                // the error code sends no disconnect notice.
                engineBroken = true;
                reconnect(param.getId(), errorCode);
            }

            @Override
            public void onEngineError(int errorCode, String errorMsg) {
                Log.i(TAG, "Thumbnail onEngineError errorCode:" + errorCode + " errorMsg:" + errorMsg + "," + param.getName());
                engineBroken = true;
                reconnect(param.getId(), errorCode);
            }

            @Override
            public void onReconnect(int errorCode) {
                Log.i(TAG, "Thumbnail onReconnect: " + errorCode + "," + param.getName());
            }

            @Override
            public void onFirstFrameRendered(long nTime) {
                Log.i(TAG, "Thumbnail onFirstFrameRendered " + param.getName());
            }

            @Override
            public void onDisconnected(int reason) {
                Log.i(TAG, "Thumbnail onDisconnected reason=" + reason + "," + param.getName());
                engineBroken = true;
                reconnect(param.getId(), reason);
            }

            @Override
            public void onPolicyUpdate(String policy) {
                Log.i(TAG, "Thumbnail policy=" + policy);
            }

            @Override
            public void onSessionSuccess() {
                Log.i(TAG, "Thumbnail onSessionSuccess " + param.getName());
            }

            @Override
            public void onDisposed() {
                Log.i(TAG, "Thumbnail onDisposed");
            }
        };
        // Installed through a static call each time an engine is built; the empty handler drops
        // every message it receives.
        IASPEngine.setLogAdapter(new LoggerAdapter() {
            @Override
            public void onLogMessage(String module, String message, LogLevel level) {}
        });
        Bundle sessionConfig = new Bundle();
        sessionConfig.putString("instanceid", param.getId());
        sessionConfig.putString("ticket", param.getTicket());
        sessionConfig.putBoolean("thumbnail", true);
        sessionConfig.putInt("thumbnail_width", 200);
        sessionConfig.putInt("thumbnail_height", 360);

        CloudPhoneEngine t = new CloudPhoneEngine();
        t.prepare(sessionConfig, context);
        t.getASPEngine().registerASPEngineListener(aspEngineListener);
        return t;
    }

    private void ticketInvalid(String instanceId) {
        CloudPhonePool.getInstance().notifyDisconnected(instanceId);
    }

    private void reconnect(String instanceId, int errorCode) {
        // Codes 2000, 2002 and 2510 send no notice here; the callers have already marked the item
        // broken, so it is still replaced on the next request.
        switch (errorCode) {
            case 2002:
            case 2000:
                break;
            case 2510:
                break;
            default: //ticket失效
                ticketInvalid(instanceId);
        }
    }
    /**
     * 创建缩略图
     */
    public void createThumbnail() {
        // Called from the constructor; the thumbnail listener is registered before start so the
        // first frames reach it.
        thumbnail = getCloudPhoneEngine(params, mContext);
        thumbnail.registerThumbnailListener(new IThumbnailListener() {
            @Override
            public void onThumbnailUpdate(byte[] bytes, int width, int height) {
                if (bytes == null || width <= 0 || height <= 0) {
                    return;
                }
                frameCount++;
                // 前10帧及之后每50帧打印诊断信息
                if (frameCount <= 10 || frameCount % 50 == 0) {
                    Log.i(TAG, "Thumbnail frames received="
                            + frameCount + " dropped=" + dropCount + " paused=" + paused
                            + " callback=" + (getCallback() != null) + " " + params.getName());
                }
                // 暂停时直接丢弃帧，不创建Bitmap，节省CPU和内存
                if (paused) {
                    dropCount++;
                    return;
                }
                // Example with minIntervalMs 100: after a delivery at 1000, a frame at 1050 is
                // dropped (50 < 100) and a frame at 1100 is delivered (100 is not less than 100).
                long now = System.currentTimeMillis();
                // 流控：丢弃间隔小于 minIntervalMs 的帧，减少主线程Bitmap创建和UI更新压力
                if (now - lastDeliveryTime < minIntervalMs) {
                    dropCount++;
                    return;
                }
                // Updated before the posted work runs, so the interval is measured between
                // accepted frames, not between finished Bitmaps.
                lastDeliveryTime = now;
                Log.i(TAG, "Thumbnail deliver frame=" + frameCount + " callback=" + (getCallback() != null) + " " + params.getName());
                // 主线程创建Bitmap并通知回调
                mainHandler.post(() -> {
                    try {
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        ByteBuffer buffer = ByteBuffer.wrap(bytes);
                        // copyPixelsFromBuffer needs width*height*4 bytes for ARGB_8888, which is
                        // 288000 for a 200x360 frame; a shorter array throws, and the catch
                        // reports code -1 with the previous bitmap, which may be null.
                        bitmap.copyPixelsFromBuffer(buffer);

                        // Kept so that setCallback can hand a newly attached callback the latest
                        // frame right away.
                        mBitmap = bitmap;
                        ThumbnailCallback callback = getCallback();
                        if (null != callback) {
                            callback.onFinished(params, mBitmap, 0);
                        }
                    } catch (Exception e) {
                        Log.e("Thumbnail", "生成缩略图失败: " + e.getMessage());
                        ThumbnailCallback callback = getCallback();
                        if (null != callback) {
                            callback.onFinished(params, mBitmap, -1);
                        }
                    }
                });
            }
        });
        thumbnail.start();
    }

    public void setCallback(ThumbnailCallback callback) {
        // Passing null detaches the current callback; later frames are still built but not
        // delivered.
        this.mCallBackRef = (callback != null) ? new WeakReference<>(callback) : null;
        //签发最新位图
        ThumbnailCallback tcb = getCallback();
        if (null != tcb && null != mBitmap && !mBitmap.isRecycled()) {
            // Posted instead of called directly, so this callback runs on the main thread, the
            // same as frame delivery.
            mainHandler.post(() -> tcb.onFinished(params, mBitmap, 0));
        }
    }

    private ThumbnailCallback getCallback() {
        return mCallBackRef != null ? mCallBackRef.get() : null;
    }

    /**
     * 暂停/恢复帧回调
     * 恢复时重置 lastDeliveryTime 以立即接受下一帧
     */
    public void setPaused(boolean paused) {
        // A call with the current value returns early; on resume, lastDeliveryTime 0 makes now
        // minus 0 exceed any interval, so the next frame is delivered.
        if (this.paused == paused) return;
        this.paused = paused;
        if (!paused) {
            lastDeliveryTime = 0;
        }
    }

    /**
     * 设置最小帧间隔，0表示不限速
     */
    public void setThumbnailInterval(long intervalMs) {
        this.minIntervalMs = intervalMs;
    }

    /**
     * 判断该缩略图是否可复用
     */
    public boolean canReuse() {
        // tryNum is reset on connection success and compared with tryMaxNum 3; engineBroken is
        // only ever set to true in this class, so once a failure, error or disconnect callback
        // fires, the item stays non-reusable and the pool replaces it.
        return tryNum < tryMaxNum && !engineBroken;
    }

    /**
     * 暂停缩略图显示
     */
    public void suspendThumbnail() {
        if (null != thumbnail) {
            thumbnail.suspendThumbnailDisplay();
        }
    }

    /**
     * 恢复缩略图显示
     */
    public void resumeThumbnail() {
        if (null != thumbnail) {
            thumbnail.resumeThumbnailDisplay();
        }
    }
}
