/*
 * Drives one Camera2 device as a frame source: it opens the device on its own handler thread,
 * streams a repeating capture into an ImageReader, and turns each image into a planar YUV 4:2:0
 * byte array that goes to the preview callback. Control runs open/startPreview → device onOpened →
 * createPreview → session onConfigured → repeating request → onImageAvailable, and stopPreview or
 * close tears all of it down so the next startPreview reopens the device. Each frame may be
 * rotated by a degree derived from sensor orientation, lens facing and screen rotation, then
 * mirrored, letterboxed to the target size, and run through a configured processor, either inline
 * or on a single-thread pool. mFrameLock keeps frame handling apart from reader and session
 * teardown, and mProcessLock guards the config that the processor path reads. getParameters
 * reports every supported output size paired with every output format.
 */
package com.aliyun.wuying.aspsdk.cpd;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.aliyun.wuying.aspsdk.R;
import com.aliyun.wuying.aspsdk.aspengine.CameraParamDji;
import com.aliyun.wuying.aspsdk.aspengine.PixelFormatDji;
import com.aliyun.wuying.aspsdk.utils.FpsCounter;
import com.aliyun.wuying.aspsdk.utils.ImageUtils;
import com.aliyun.wuying.aspsdk.utils.LogUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Calls reach an instance from several threads: public methods from the caller, device, image and
 * capture callbacks on mHandler's looper, session callbacks on the main executor on API 28 and
 * later, and async processing on the pool thread.
 */
public class AspCameraApi2 implements IAspCamera {

    private static final String TAG = "AspCamera2";

    /**
     * Camera2 id passed to CameraManager, and also used in the names of the handler thread, the
     * pool threads, the FPS counter and extended cameras.
     */
    private String mCameraId;
    private String mName;
    private int mPid;
    private int mVid;

    /**
     * Size the caller asked for in startPreview; each delivered frame is letterboxed to it when
     * its size differs. It is 0 until the first startPreview, and 0 disables both letterboxing and
     * the rotation rebuild.
     */
    private int mTargetWidth;
    private int mTargetHeight;
    /**
     * Size the ImageReader is created with: the target size, or the target with width and height
     * swapped when isCaptureSwapNeeded holds for the cached degree.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;
    /**
     * PixelFormatDji value from startPreview; getSysPixedFormat maps it to the reader format only
     * when adaptation is disabled.
     */
    private int mPreviewFormat;

    private IAspCameraPreviewCallback mAspPreviewCallback = null;

    /**
     * Created by startThread before openCamera and cleared by stopThread in close; device state,
     * image and capture callbacks are delivered on this looper.
     */
    private HandlerThread mThread = null;
    private Handler mHandler;
    private CameraManager mCameraManager = null;
    private ImageReader mImageReader = null;
    private CameraDevice mCameraDevice = null;
    private CaptureRequest.Builder mCaptureRequestBuilder = null;
    private CameraCaptureSession mCameraCaptureSession = null;

    private Context mContext = null;

    /**
     * Set by startPreview and cleared by stopPreview. While it is false, createPreview does
     * nothing and onImageAvailable drops frames.
     */
    private boolean isStartPreview = false;

    /**
     * Fair lock held during the whole handling of a frame, and while close, startPreview and
     * restartPreviewForRotation change the reader or session, so a reader is not closed while a
     * frame from it is being handled under the lock.
     */
    private final ReentrantLock mFrameLock = new ReentrantLock(true);

    /**
     * Set true in onOpened and false in onDisconnected and onClosed; frames and async results are
     * passed to the callback only while it is true.
     */
    private AtomicBoolean isOpened = new AtomicBoolean(false);

    /**
     * Uptime in ms at which the last frame arrived, used for the inter-frame and processing-time
     * logs; 0 means no frame yet, and close resets it to 0.
     */
    private long mLastFrameGetTime;

    /**
     * Left-right mirroring is on only for lenses that are neither front nor back (set in
     * initCameraInfo), and setNeedLRMirro can override it; top-bottom mirroring is set by
     * setScreenRotation and is on only for ROTATION_270.
     */
    private boolean mIsNeedLRMirro = false;
    private boolean mIsNeedTBMirro = false;

    /**
     * True only when initCameraInfo saw a front-facing lens.
     */
    private boolean mIsFacing = false;

    /**
     * Loaded in the constructor and, if that failed, retried in getAllParameters. While it is
     * null, both rotation helpers return 0 and initCameraInfo leaves name, pid and vid unset.
     */
    private CameraCharacteristics mCameraCharacteristics = null;

    private IAspCameraOnAndOffListener mCameraListener;
    /**
     * Read on the frame path and in processYuvData; replaced only inside setCameraConfig under
     * mProcessLock.
     */
    private AspCameraConfig mCameraConfig = null;

    /**
     * Exists only when the config has a processor in ASYNC mode; it is null otherwise and after
     * shutdownProcessExecutor.
     */
    private ExecutorService mProcessExecutor = null;
    private final Object mProcessLock = new Object();

    private static final int ASYNC_THREAD_POOL_SIZE = 1;

    /**
     * Last Surface.ROTATION_* constant passed to setScreenRotation; the initial 0 equals
     * ROTATION_0.
     */
    private int mCurrentScreenRotation = 0;

    /**
     * Degree each frame is rotated by; it is recomputed only in setScreenRotation and stays 0
     * until that is first called, so frames pass unrotated before then.
     */
    private int mCachedRotationDegree = 0;

    private final FpsCounter mCaptureFpsCounter;

    /**
     * Loads the characteristics eagerly, because initCameraInfo and the rotation math depend on
     * them. A failure is only logged and leaves mCameraCharacteristics null, so name, pid and vid
     * keep their defaults.
     */
    public AspCameraApi2(Context context, final String cameraId) {
        mCameraId = cameraId;
        // Keeps the application context, not the passed one, since the object outlives individual
        // calls and uses it for resources and the main executor.
        mContext = context.getApplicationContext();
        if(mCameraManager == null){
            mCameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        }
        if(mCameraCharacteristics == null) {
            try {
                mCameraCharacteristics = mCameraManager.getCameraCharacteristics(mCameraId);
            } catch (CameraAccessException e) {
                LogUtil.i(TAG, "getCameraCharacteristics CameraAccessException " + e.toString());
            } catch (Exception e){
                LogUtil.i(TAG, "getCameraCharacteristics Exception " + e.toString());
            }
        }

        initCameraInfo();

        // Counts capture callbacks per camera; close resets it and onImageAvailable records one
        // entry per frame that passes the early guard.
        mCaptureFpsCounter = new FpsCounter("Camera[" + mCameraId + "] Capture");
    }

    /**
     * Fills name, pid and vid from resources according to lens facing. Back and front lenses use
     * fixed resource values and turn LR mirroring off; any other facing turns it on and appends
     * the camera id to the name.
     */
    private void initCameraInfo(){
        if(mContext == null || mCameraCharacteristics == null){
            return;
        }
        Integer facing = mCameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
        switch (facing) {
            case CameraCharacteristics.LENS_FACING_BACK:
                mIsNeedLRMirro = false;
                mName = mContext.getResources().getString(R.string.camera_back);
                mPid = mContext.getResources().getInteger(R.integer.camera_back_pid);
                mVid = mContext.getResources().getInteger(R.integer.camera_back_vid);
                break;
            case CameraCharacteristics.LENS_FACING_FRONT:
                mIsNeedLRMirro = false;
                mName = mContext.getResources().getString(R.string.camera_front);
                mPid = mContext.getResources().getInteger(R.integer.camera_front_pid);
                mVid = mContext.getResources().getInteger(R.integer.camera_front_vid);
                mIsFacing = true;
                break;
            default:
                mIsNeedLRMirro = true;
                mName = mContext.getResources().getString(R.string.camera_extend) + mCameraId;
                // Subtracts a random 0 to 9 from the resource pid, so two extended cameras may
                // still get the same pid.
                mPid = mContext.getResources().getInteger(R.integer.camera_extend_pid) - (int) (Math.random() * 10);
                mVid = mContext.getResources().getInteger(R.integer.camera_extend_vid);
        }
    }

    @Override
    public boolean isFacing(){
        return mIsFacing;
    }

    @Override
    public void setCameraOnAndOffListener(IAspCameraOnAndOffListener listener){
        mCameraListener = listener;
    }

    /**
     * Shuts down the old pool first, outside mProcessLock, which can wait up to one second for
     * queued frames. The config is then replaced under the lock, so processYuvData never runs
     * against a config being swapped. A new pool is built only for a non-null processor in ASYNC
     * mode; otherwise mProcessExecutor stays null.
     */
    @Override
    public void setCameraConfig(AspCameraConfig config) {
        shutdownProcessExecutor();
        synchronized (mProcessLock) {
            mCameraConfig = config;
            if (config != null && config.getYuvDataProcessor() != null && config.getProcessMode() == IYuvDataProcessor.ProcessMode.ASYNC) {

                // Bounded, so that a processor slower than the camera drops the oldest waiting
                // frame instead of piling up copies.
                LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(ASYNC_THREAD_POOL_SIZE);
                // One core thread, one max thread and zero keep-alive: one frame is processed
                // while at most one waits in the queue, and any further frame evicts the waiting
                // one through DiscardOldestPolicy.
                mProcessExecutor = new ThreadPoolExecutor(
                        ASYNC_THREAD_POOL_SIZE,
                        ASYNC_THREAD_POOL_SIZE,
                        0L,
                        TimeUnit.MILLISECONDS,
                        taskQueue,
                        new ThreadFactory() {
                            private final AtomicInteger threadNumber = new AtomicInteger(1);
                            @Override
                            public Thread newThread(Runnable r) {
                                // Thread names carry the camera id and a counter, which tells the
                                // pools of several cameras apart in logs and thread dumps.
                                Thread thread = new Thread(r, "YuvProcessor-" + mCameraId + "-" + threadNumber.getAndIncrement());
                                thread.setPriority(Thread.NORM_PRIORITY);
                                return thread;
                            }
                        },
                        new ThreadPoolExecutor.DiscardOldestPolicy()
                );
            }
        }
    }

    /**
     * rotation is a Surface.ROTATION_* constant. The degree is cached here, so the frame path does
     * no per-frame characteristics lookups.
     */
    @Override
    public void setScreenRotation(int rotation) {
        // Saves the old degree before recomputing, so the swap state before and after can be
        // compared below.
        int oldCachedDegree = mCachedRotationDegree;
        mCurrentScreenRotation = rotation;
        mIsNeedTBMirro = (rotation == Surface.ROTATION_270);
        // Example, back lens with sensor orientation 90, target 1280x720 and adaptation on:
        // ROTATION_0 gives 270 (swap), ROTATION_90 gives 0 (no swap, so the pipeline is rebuilt),
        // and a later ROTATION_270 gives 180 (still no swap, so no rebuild).
        mCachedRotationDegree = calculateRotationDegree();
        LogUtil.i(TAG, "setScreenRotation: rotation=" + rotation
                + ", TB-mirror=" + mIsNeedTBMirro
                + ", rotationDegree=" + mCachedRotationDegree + "°");
        // The ImageReader is sized per capture resolution, so the pipeline is rebuilt
        // only when the capture swap state actually changes.
        if (isStartPreview && mTargetWidth > 0 && mTargetHeight > 0
                && isCaptureSwapNeeded(oldCachedDegree) != isCaptureSwapNeeded(mCachedRotationDegree)) {
            LogUtil.i(TAG, "setScreenRotation: capture swap toggled, rebuilding preview pipeline");
            restartPreviewForRotation();
        }
    }

    /** Whether screen rotation adaptation is enabled in the current camera config. */
    private boolean isAdaptationEnabled() {
        return mCameraConfig != null && mCameraConfig.isEnableScreenRotationAdaptation();
    }

    /**
     * Whether the capture resolution should swap width/height to match the rotated
     * frame: only with adaptation enabled, a 90/270 rotation and a non-square target.
     */
    private boolean isCaptureSwapNeeded(int degree) {
        // Example: target 1280x720 at degree 90 gives true, so the reader captures 720x1280;
        // rotating that frame by 90 yields 1280x720, which matches the target and skips the
        // letterbox. A 720x720 target is never swapped.
        return isAdaptationEnabled() &&
                (degree == 90 || degree == 270) &&
                mTargetWidth != mTargetHeight;
    }

    /** Apply the rotation/aspect swap to the capture resolution. */
    private void applyCaptureResolutionForRotation() {
        // Must run after mTargetWidth/mTargetHeight and mCachedRotationDegree are current;
        // createPreview reads the result when it builds a new reader.
        boolean swap = isCaptureSwapNeeded(mCachedRotationDegree);

        if (swap) {
            mPreviewWidth = mTargetHeight;
            mPreviewHeight = mTargetWidth;
        } else {
            mPreviewWidth = mTargetWidth;
            mPreviewHeight = mTargetHeight;
        }
        LogUtil.i(TAG, "applyCaptureResolutionForRotation: target=" + mTargetWidth + "x" + mTargetHeight +
                ", capture=" + mPreviewWidth + "x" + mPreviewHeight +
                ", degree=" + mCachedRotationDegree + "°, swap=" + swap);
    }

    /** Tear down the capture session and reader and rebuild the preview with the
     *  capture resolution matching the current rotation. */
    private void restartPreviewForRotation() {
        // Session and reader are closed under the frame lock so an in-flight onImageAvailable
        // finishes first. The listener is cleared before close so no new callbacks arrive for the
        // dead reader.
        mFrameLock.lock();
        try {
            if (mCameraCaptureSession != null) {
                try {
                    mCameraCaptureSession.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, "restartPreviewForRotation close session: " + e);
                }
                mCameraCaptureSession = null;
            }
            if (mImageReader != null) {
                mImageReader.setOnImageAvailableListener(null, null);
                mImageReader.close();
                mImageReader = null;
            }
        } finally {
            mFrameLock.unlock();
        }
        // The reader is now null, so createPreview below builds a new one with this resolution.
        applyCaptureResolutionForRotation();
        // If the device was lost (disconnected or errored), the camera is reopened instead, and
        // onOpened then calls createPreview.
        if (mCameraDevice != null) {
            createPreview();
        } else {
            openCamera();
        }
    }

    @Override
    public IAspCamera open() {
        // Only starts the asynchronous open; success arrives later in mStateCallback.onOpened, and
        // failures are only logged.
        openCamera();
        LogUtil.i(TAG, "open cameraId: " + mCameraId);
        return this;
    }

    @Override
    public IAspCamera close() {
        LogUtil.i(TAG, "close cameraId: " + mCameraId);

        // Runs before taking mFrameLock, so a queued async frame can finish delivering while
        // teardown waits.
        shutdownProcessExecutor();

        mFrameLock.lock();
        try {
            mLastFrameGetTime = 0;
            if (mCaptureFpsCounter != null){
                mCaptureFpsCounter.reset();
            }

            // Teardown order is reader, then session, then device, then the handler thread. Any
            // exception is logged and swallowed, and the lock is still released in finally.
            if (mImageReader != null) {
                mImageReader.setOnImageAvailableListener(null, null);
                mImageReader.close();
                mImageReader = null;
            }
            if (mCameraCaptureSession != null) {
                mCameraCaptureSession.close();
                mCameraCaptureSession = null;
            }
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
                LogUtil.i(TAG, "camera onClosed  ");
                // onCloseCamera fires only when a device was actually held, so calling close twice
                // notifies the listener once.
                if (mCameraListener != null) {
                    mCameraListener.onCloseCamera();
                }
            }

            // Stops the looper last, after every camera object that posts to it has been closed.
            stopThread();
        }catch (Exception e){
            LogUtil.e(TAG, "close camera error  " + e.toString());
        }finally {
            mFrameLock.unlock();
        }
        return this;
    }

    @Override
    public IAspCamera startPreview(int width, int height, int format){
        LogUtil.i(TAG, "startPreview camera: " + mCameraId + " target: " + width + "x" + height);
        // close() shuts the pool down and leaves it null, so it is rebuilt here from the stored
        // config before frames start arriving again.
        if (mProcessExecutor == null) {
            setCameraConfig(mCameraConfig);
        }
        mFrameLock.lock();
        try {
            // The flag and sizes are set under mFrameLock, so a frame in progress finishes with
            // the old target before the new one applies.
            isStartPreview = true;
            mTargetWidth = width;
            mTargetHeight = height;
            mPreviewFormat = format;
            // Uses the cached degree from the last setScreenRotation; call setScreenRotation first
            // if the reader should start in the swapped size.
            applyCaptureResolutionForRotation();

            // Without a device, onOpened later calls createPreview; with one, the session is built
            // now on the caller's thread.
            if (mCameraDevice == null) {
                openCamera();
            } else {
                createPreview();
            }
        }catch (Exception e){
            LogUtil.e(TAG, "startPreview error " + e.toString());
        }finally {
            mFrameLock.unlock();
        }
        return this;
    }

    @Override
    public IAspCamera stopPreview() {
        LogUtil.i(TAG, "stopPreview camera: " + mCameraId);
        // Cleared before close, so frames arriving during teardown are dropped by the guard in
        // onImageAvailable.
        isStartPreview = false;
        // Tear down the session/reader so the next startPreview reopens the camera.
        close();
        return this;
    }

    @Override
    public void setNeedLRMirro(boolean needMirro) {
        mIsNeedLRMirro = needMirro;
    }

    @Override
    public ArrayList<CameraParamDji> getParameters(){
        // The list is the same whether adaptation is on or off; the log only tags which mode is
        // active.
        ArrayList<CameraParamDji> list = getAllParameters();
        LogUtil.i(TAG, "getParameters [" + (isAdaptationEnabled() ? "Adaptation" : "Original")
                + "]: returning " + list.size() + " parameters");
        return list;
    }

    private ArrayList<CameraParamDji> getAllParameters() {
        ArrayList<CameraParamDji> list = new ArrayList<>();

        // Returns an empty list when there is no CameraManager, the characteristics cannot be
        // loaded, or there is no stream map or size.
        if (mCameraManager != null) {
            if(mCameraCharacteristics == null){
                try {
                    mCameraCharacteristics = mCameraManager.getCameraCharacteristics(mCameraId);
                } catch (CameraAccessException e) {
                    LogUtil.i(TAG, "getParameters getCameraCharacteristics CameraAccessException " + e.toString());
                } catch (Exception e){
                    LogUtil.i(TAG, "getParameters getCameraCharacteristics Exception " + e.toString());
                }
            }

            if(mCameraCharacteristics != null){
                StreamConfigurationMap map = mCameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if(null != map){
                    // Arrays.asList wraps the array itself, so sorting sizeList reorders sizes;
                    // Collections.sort is stable, so sizes with equal height keep their map order.
                    Size[] sizes = map.getOutputSizes(ImageReader.class);
                    int[] formats = map.getOutputFormats();
                    if (sizes != null && formats != null && sizes.length > 0) {
                        /**
                         * 按照分辨率高度升序排列
                         */
                        List<Size> sizeList = Arrays.asList(sizes);
                        Collections.sort(sizeList, new Comparator<Size>() {
                            @Override
                            public int compare(Size size, Size t1) {
                                return size.getHeight() - t1.getHeight();
                            }
                        });

                        // Emits the cross product: for example 10 sizes and 4 formats give 40
                        // entries, and formats other than YUV_420_888 and YV12 appear with the
                        // unknown pixel format.
                        for (Size size : sizeList) {
                            for (Integer format : formats) {
                                CameraParamDji param = new CameraParamDji();
                                param.width = size.getWidth();
                                param.height = size.getHeight();
                                param.pixelFormat = getPixedFormat(format);
                                param.reserved = 0;

                                LogUtil.i(TAG, "getParameters size.getWidth() " + size.getWidth()
                                        + " size.getHeight() " + size.getHeight()
                                        + "  format " + format);
                                list.add(param);
                            }
                        }
                    }
                }
            }
        }
        LogUtil.i(TAG, "getParameters list length: " + list.size());
        return list;
    }

    /**
     * Scale a planar I420 frame to targetW x targetH and center it on a black
     * background, preserving aspect ratio (letterbox). Uses nearest-neighbor
     * integer sampling.
     *
     * @return a new I420 buffer of size targetW*targetH*3/2, or null on bad input.
     */
    private static byte[] fitYuv420Letterbox(byte[] src, int srcW, int srcH, int targetW, int targetH) {
        // The source is read as a Y plane followed by two quarter-size chroma planes, and each
        // chroma plane is scaled the same way, so their order carries through unchanged.
        if (src == null || srcW <= 0 || srcH <= 0 || targetW <= 0 || targetH <= 0) {
            return null;
        }
        // Example for 1280x720: Y takes 921600 bytes and each chroma plane 230400, for 1382400 in
        // total. Odd target sizes floor the chroma dimensions.
        int dstYSize = targetW * targetH;
        int dstUVSize = (targetW / 2) * (targetH / 2);
        byte[] dst = new byte[dstYSize + dstUVSize * 2];
        // Default fill: luma 0, chroma 128 -> black.
        Arrays.fill(dst, dstYSize, dstYSize + dstUVSize * 2, (byte) -128);

        // Fit-inside scale, then enforce even dims for I420 chroma subsampling.
        double scale = Math.min((double) targetW / srcW, (double) targetH / srcH);
        // Example: source 640x480 into 1280x720 gives scale min(2.0, 1.5) = 1.5, so fit is
        // 960x720, xOff = 160 and yOff = 0. The chroma planes then use fit 480x360 at offset (80,
        // 0).
        int fitW = ((int) (srcW * scale)) & ~1;
        int fitH = ((int) (srcH * scale)) & ~1;
        if (fitW <= 0 || fitH <= 0) {
            return null;
        }
        // Offsets are also forced even, so halving them for chroma lands exactly on the chroma
        // pixel that covers the luma position.
        int xOff = ((targetW - fitW) / 2) & ~1;
        int yOff = ((targetH - fitH) / 2) & ~1;

        int srcYSize = srcW * srcH;
        // Chroma dimensions are floor halves, matching the layout extractYuv420Planes produces.
        int srcUVW = srcW / 2, srcUVH = srcH / 2;
        int dstUVW = targetW / 2;

        // Y plane
        scaleAndCopyPlane(src, 0, srcW, srcH, dst, 0, targetW, xOff, yOff, fitW, fitH);
        // U plane (chroma stride = dstUVW, offset = dstYSize)
        scaleAndCopyPlane(src, srcYSize, srcUVW, srcUVH, dst, dstYSize, dstUVW,
                xOff / 2, yOff / 2, fitW / 2, fitH / 2);
        // V plane (chroma stride = dstUVW, offset = dstYSize + dstUVSize)
        scaleAndCopyPlane(src, srcYSize + srcUVW * srcUVH, srcUVW, srcUVH, dst, dstYSize + dstUVSize,
                dstUVW, xOff / 2, yOff / 2, fitW / 2, fitH / 2);
        // Areas outside the fitted rectangle keep luma 0 from allocation and chroma set to 128
        // above.
        return dst;
    }

    /**
     * Writes a fitW by fitH nearest-neighbour copy of one srcW by srcH plane into dst at (xOff,
     * yOff), with row stride dstStride. It returns early on an empty fit.
     */
    private static void scaleAndCopyPlane(byte[] src, int srcOffset, int srcW, int srcH,
                                          byte[] dst, int dstOffset, int dstStride,
                                          int xOff, int yOff, int fitW, int fitH) {
        if (fitW <= 0 || fitH <= 0) {
            return;
        }
        // Precompute source column indices (integer math, nearest-neighbor).
        int[] srcXCache = new int[fitW];
        for (int i = 0; i < fitW; i++) {
            // Example: srcW 640 and fitW 960 give source column 2 for i = 3 (1920/960), so columns
            // repeat when upscaling and are skipped when downscaling.
            srcXCache[i] = (i * srcW) / fitW;
        }
        for (int j = 0; j < fitH; j++) {
            // Source row is picked the same way, j*srcH/fitH, then turned into a byte offset
            // inside the plane.
            int srcRow = ((j * srcH) / fitH) * srcW + srcOffset;
            int dstRow = (yOff + j) * dstStride + dstOffset + xOff;
            for (int i = 0; i < fitW; i++) {
                dst[dstRow + i] = src[srcRow + srcXCache[i]];
            }
        }
    }

    /**
     * Packs an image's three planes into one tight array: Y rows first, then the plane at index 2
     * (V for YUV_420_888), then the plane at index 1 (U). Row and pixel strides are honoured, so
     * padding and interleaved chroma are removed.
     */
    private static byte[] extractYuv420Planes(Image image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int ySize = w * h;
        int uvSize = ySize / 4;

        Image.Plane[] planes = image.getPlanes();
        // YUV_420_888 reports 12 bits per pixel, so a 640x480 image gives 307200*12/8 = 460800
        // bytes, which is ySize plus two uvSize blocks of 76800.
        byte[] result = new byte[ySize * ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8];
        byte[] uPlanes = new byte[uvSize];
        byte[] vPlanes = new byte[uvSize];
        int pos =0,ustart=0,vstart=0;

        for (int i = 0; i < planes.length; i++) {
            ByteBuffer buffer = planes[i].getBuffer();
            int bufferPos=0,pixelsStride=planes[i].getPixelStride(),rowStride=planes[i].getRowStride();
            // Copies each whole plane buffer out once, so the loops below index a plain array
            // rather than the direct buffer.
            byte []temp=new byte[buffer.capacity()];
            buffer.get(temp);

            if(i==0){
                for(int row=0; row<h; ++row)
                {
                    // Copies w bytes per row and steps by rowStride, which skips any padding at
                    // the end of each row.
                    System.arraycopy(temp,bufferPos,result,pos,w);
                    bufferPos += rowStride;
                    pos += w;
                }
            }else {
                for(int row=0; row<h/2;++row)
                {
                    // Each chroma row restarts at its own rowStride offset, and samples are taken
                    // every pixelStride bytes, which handles both packed (stride 1) and
                    // interleaved (stride 2) chroma.
                    bufferPos=row*rowStride;
                    for(int col=0;col<w/2;++col){
                        if(i==1){
                            uPlanes[ustart++] = temp[bufferPos];
                        }else{
                            vPlanes[vstart++] = temp[bufferPos];
                        }
                        bufferPos += pixelsStride;
                    }
                }
            }
        }
        // pos now equals ySize, so the V block is placed straight after luma and the U block after
        // that.
        System.arraycopy(vPlanes,0, result, pos, uvSize);
        System.arraycopy(uPlanes,0, result, pos+uvSize, uvSize);
        return result;
    }

    @Override
    public void setPreviewCallback(IAspCameraPreviewCallback cameraPreviewCallback) {
        mAspPreviewCallback = cameraPreviewCallback;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public int getPid() {
        return mPid;
    }

    @Override
    public int getVid() {
        return mVid;
    }

    /** 摄像头设备状态 */
    private CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        // Called on mHandler's thread. Setting isOpened and the device before createPreview lets
        // frames flow as soon as the session is configured; if startPreview has not run yet,
        // createPreview does nothing.
        @Override
        public void onOpened(CameraDevice camera) {
            LogUtil.i(TAG, "camera onOpened  ");
            isOpened.set(true);
            mCameraDevice = camera;
            createPreview();
            if (mCameraListener != null) {
                mCameraListener.onOpenCamera();
            }
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            LogUtil.i(TAG, "camera onDisconnected  ");
            // Nulling the device makes the next startPreview or rotation restart go through
            // openCamera again.
            isOpened.set(false);
            camera.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            LogUtil.e(TAG, "camera onError  ");
            camera.close();
            mCameraDevice = null;
        }

        // Also reached after close() closes the device, which keeps isOpened false once teardown
        // completes.
        @Override
        public void onClosed(CameraDevice camera) {
            super.onClosed(camera);
            isOpened.set(false);
        }
    };

    /**
     * Starts the handler thread first, because openCamera needs mHandler to deliver the state
     * callbacks.
     */
    private void openCamera() {
        startThread();
        try {
            mCameraManager.openCamera(mCameraId, mStateCallback, mHandler);
            LogUtil.i(TAG, "openCamera success camera: " + mCameraId);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "openCamera fail e: " + e.toString());
        } catch (Exception e){
            LogUtil.e(TAG, "openCamera fail e: " + e.toString());
        }
    }

    /**
     * Builds the reader if needed, a record-template request that targets the reader, and a
     * session over that single surface; the repeating request starts in the session's
     * onConfigured. It needs mCameraDevice to be non-null and does nothing while preview is
     * stopped.
     */
    private void createPreview() {
        if(!isStartPreview){
            return;
        }
        // An existing reader is kept as is; restartPreviewForRotation nulls it so a new one is
        // built at the new size.
        if (mImageReader == null) {
            // With adaptation enabled the frame path works on I420, so a YUV_420_888 reader is used.
            int readerFormat = isAdaptationEnabled() ? ImageFormat.YUV_420_888 : getSysPixedFormat(mPreviewFormat);
            // Two buffered images; onImageAvailable acquires the latest image and closes it, so
            // the reader does not run out of buffers.
            mImageReader = ImageReader.newInstance(mPreviewWidth, mPreviewHeight, readerFormat, 2);
            mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, mHandler);
        }

        try {
            // Any failure building the request is only printed, and the session is still requested
            // below.
            mCaptureRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            // 预览自动曝光
            mCaptureRequestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);

            // Asks for a fixed 30 fps auto-exposure range; the device may reject a range it does
            // not support.
            mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<Integer>(30, 30));
            mCaptureRequestBuilder.addTarget(mImageReader.getSurface());

        } catch (Exception e) {
            e.printStackTrace();
        }


        // API 28 and later use SessionConfiguration, whose state callback runs on the main
        // executor; the repeating request still reports to mHandler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            List<OutputConfiguration> outputs = new ArrayList<>();
            try {
                outputs.add(new OutputConfiguration(mImageReader.getSurface()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Executor mainExecutor = mContext.getMainExecutor();

            CameraCaptureSession.StateCallback sessionStateCallback = new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                    LogUtil.i(TAG, "onConfigured");
                    mCameraCaptureSession = cameraCaptureSession;
                    // The request is built from the builder state prepared in createPreview.
                    CaptureRequest request = mCaptureRequestBuilder.build();
                    try {
                        mCameraCaptureSession.setRepeatingRequest(request, mCaptureCallback, mHandler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
                    LogUtil.e(TAG, "onConfigureFailed");
                }
            };
            SessionConfiguration sessionConfiguration = new SessionConfiguration(SessionConfiguration.SESSION_REGULAR, outputs, mainExecutor, sessionStateCallback);
            try {
                mCameraDevice.createCaptureSession(sessionConfiguration);
            } catch (CameraAccessException e) {
                e.printStackTrace();
                LogUtil.e(TAG, "createCaptureSession fail");
            }
        }else{
            // Older devices use the surface-list overload with callbacks on mHandler, and set
            // continuous-picture autofocus before building the request, which the API 28 path does
            // not.
            List<Surface> outputsSurfaces = new ArrayList<>();
            outputsSurfaces.add(mImageReader.getSurface());
            CameraCaptureSession.StateCallback mCameraSessionCallback = new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                    LogUtil.i(TAG, "onConfigured");
                    mCameraCaptureSession = cameraCaptureSession;
                    mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                    CaptureRequest request = mCaptureRequestBuilder.build();
                    try {
                        mCameraCaptureSession.setRepeatingRequest(request, mCaptureCallback, mHandler);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "setRepeatingRequest Exception");
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
                    LogUtil.e(TAG, "onConfigureFailed");
                }
            };
            try {
                mCameraDevice.createCaptureSession(outputsSurfaces, mCameraSessionCallback, mHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Per-frame pipeline on mHandler's thread: extract to a packed array, rotate, mirror,
     * letterbox to the target, run the processor inline or hand off to the pool, then deliver to
     * the callback. Each step that changes the frame size updates width and height for the steps
     * after it.
     */
    private ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            // Checked before taking the lock so frames are dropped cheaply while stopped or before
            // onOpened; the image is left in the reader.
            if(!isStartPreview ||  !isOpened.get()){
                return;
            }

            // From here, every exit path releases the lock: the async branch before its return,
            // all other paths at the end.
            mFrameLock.lock();
            if (mCaptureFpsCounter != null){
                mCaptureFpsCounter.recordFrame();
            }

            if(mLastFrameGetTime != 0) {
                LogUtil.d(TAG, "onImageAvailable distance pre frame " + (SystemClock.uptimeMillis() - mLastFrameGetTime));
            }
            mLastFrameGetTime = SystemClock.uptimeMillis();

            Image image = null;
            try {
                // acquireLatestImage discards any older queued image, so a slow pipeline skips
                // frames instead of falling behind.
                image = reader.acquireLatestImage();
                if(image != null){
                    int width = image.getWidth();
                    int height = image.getHeight();
                    LogUtil.d(TAG, "onImageAvailable: YUV image size " + width + "x" + height + ", format: " + image.getFormat());

                    byte[] yuvData = extractYuv420Planes(image);

                    // Runs only with adaptation on; a null result from rotateYuv420 means an
                    // exception, so the frame continues unrotated.
                    if (isAdaptationEnabled() && mCachedRotationDegree != 0) {
                        byte[] rotatedData = rotateYuv420(yuvData, width, height, mCachedRotationDegree);
                        if (rotatedData != null) {
                            int newWidth = width;
                            int newHeight = height;
                            // A 180 rotation keeps the size; only 90 and 270 swap width and
                            // height.
                            if (mCachedRotationDegree == 90 || mCachedRotationDegree == 270) {
                                newWidth = height;
                                newHeight = width;
                            }
                            LogUtil.d(TAG, "onImageAvailable [Rotation]: " + width + "x" + height +
                                    " -> " + newWidth + "x" + newHeight + " by " + mCachedRotationDegree + "°");
                            yuvData = rotatedData;
                            width = newWidth;
                            height = newHeight;
                        } else {
                            LogUtil.e(TAG, "onImageAvailable [Rotation]: failed");
                        }
                    }

                    // Mirroring runs after rotation, so its axes refer to the rotated frame. The
                    // call's return value is not used; yuvData is passed on afterwards.
                    if (mIsNeedTBMirro || mIsNeedLRMirro) {
                        ImageUtils.mirrorYuvImage(yuvData, width, height, mIsNeedLRMirro, mIsNeedTBMirro);
                    }

                    // Fit onto the target size, aspect-preserved and letterboxed.
                    if (mTargetWidth > 0 && mTargetHeight > 0
                            && (width != mTargetWidth || height != mTargetHeight)) {
                        // Timing is taken only for the letterbox log; a null fit (for example a
                        // fit that rounds to zero) keeps the unfitted frame and size.
                        long ls = SystemClock.uptimeMillis();
                        byte[] fitted = fitYuv420Letterbox(yuvData, width, height, mTargetWidth, mTargetHeight);
                        if (fitted != null) {
                            LogUtil.d(TAG, "onImageAvailable [Letterbox]: " + width + "x" + height +
                                    " -> " + mTargetWidth + "x" + mTargetHeight +
                                    " in " + (SystemClock.uptimeMillis() - ls) + "ms");
                            yuvData = fitted;
                            width = mTargetWidth;
                            height = mTargetHeight;
                        } else {
                            LogUtil.e(TAG, "onImageAvailable [Letterbox]: fit failed, keep " + width + "x" + height);
                        }
                    }

                    // Apply YUV data processor if configured
                    if (mCameraConfig != null && mCameraConfig.getYuvDataProcessor() != null) {
                        // The SYNC branch replaces yuvData with the processor output, which may be
                        // null; the null check before delivery below then drops the frame.
                        IYuvDataProcessor.ProcessMode processMode = mCameraConfig.getProcessMode();

                        if (processMode == IYuvDataProcessor.ProcessMode.SYNC) {
                            // Synchronous mode: process in current I/O thread
                            yuvData = processYuvData(yuvData, width, height);
                        } else if (mProcessExecutor != null && !mProcessExecutor.isShutdown()) {
                            // Asynchronous mode: submit task to thread pool
                            // Clone YUV data since Image buffer will be closed
                            final byte[] cloneData = yuvData.clone();
                            final int finalWidth = width;
                            final int finalHeight = height;

                            // The task checks isOpened and the callback again when it runs, since
                            // close may have happened while it waited in the queue.
                            mProcessExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    byte[] processedData = processYuvData(cloneData, finalWidth, finalHeight);

                                    // Send processed data to callback
                                    if (processedData != null &&
                                            isOpened.get() &&
                                            mAspPreviewCallback != null) {
                                        if (processedData.length > 0) {
                                            mAspPreviewCallback.onPreviewFrame(processedData, AspCameraApi2.this);
                                        }
                                    }
                                }
                            });

                            // Release frame lock early as async processing happens in background
                            mFrameLock.unlock();
                            // The return still runs the finally below, so the image is closed; the
                            // end-of-frame log and unlock are skipped because the lock was already
                            // released.
                            return;
                        }
                    }

                    // Frames reach the callback only while the device is open, and empty arrays
                    // are not delivered.
                    if (yuvData != null &&
                            isOpened.get() &&
                            mAspPreviewCallback != null) {
                        if (yuvData.length > 0) {
                            mAspPreviewCallback.onPreviewFrame(yuvData, AspCameraApi2.this);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, "onImageAvailable but data error " + e.toString());
            }finally {
                // The image is closed on every path, including errors, which returns its buffer to
                // the reader.
                if(image != null) {
                    image.close();
                }
            }

            // Measures from arrival to here, so it includes the callback's own time on the
            // synchronous path.
            LogUtil.d(TAG, "onImageAvailable process duration " + (SystemClock.uptimeMillis() - mLastFrameGetTime));
            mFrameLock.unlock();
        }
    };

    /**
     * Every override only calls the base class; frames arrive through the ImageReader listener,
     * not here.
     */
    private CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
            super.onCaptureStarted(session, request, timestamp, frameNumber);
        }

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
            super.onCaptureProgressed(session, request, partialResult);
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
        }
    };

    /**
     * Reuses an existing thread and handler, so repeated opens do not start extra threads.
     */
    private void startThread() {
        if(mThread == null) {
            mThread = new HandlerThread("AspCamera " + mCameraId);
            mThread.start();
        }
        if(mHandler == null) {
            mHandler = new Handler(mThread.getLooper());
        }
    }

    private void stopThread(){
        if(mHandler != null) {
            // Pending messages are removed first, so callbacks already posted do not run on the
            // quitting looper.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if(mThread != null) {
            mThread.quitSafely();
            mThread = null;
        }
    }

    /**
     * 计算预览旋转角度，考虑屏幕旋转和前置摄像头
     */
    private int calculatePreviewOrientation() {
        // Same formula as calculateRotationDegree without the extra portrait correction. A missing
        // sensor orientation defaults to 90 and a missing facing to back.
        if (mCameraCharacteristics == null) {
            LogUtil.w(TAG, "calculatePreviewOrientation: mCameraCharacteristics is null");
            return 0;
        }

        Integer sensorOrientation = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        if (sensorOrientation == null) {
            LogUtil.w(TAG, "calculatePreviewOrientation: SENSOR_ORIENTATION is null");
            sensorOrientation = 90;
        }

        int screenRotation = 0;
        switch (mCurrentScreenRotation) {
            case Surface.ROTATION_0:
                screenRotation = 0;
                break;
            case Surface.ROTATION_90:
                screenRotation = 90;
                break;
            case Surface.ROTATION_180:
                screenRotation = 180;
                break;
            case Surface.ROTATION_270:
                screenRotation = 270;
                break;
        }

        Integer facing = mCameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
        if (facing == null) {
            facing = CameraCharacteristics.LENS_FACING_BACK;
        }
        int result = 0;
        if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
            // Front example: sensor 270 and screen 90 give (360 - 360 % 360) % 360 = 0. Back
            // example: sensor 90 and screen 270 give (90 - 270 + 360) % 360 = 180.
            result = (360 - (sensorOrientation + screenRotation) % 360) % 360;
        } else {
            result = (sensorOrientation - screenRotation + 360) % 360;
        }

        LogUtil.i(TAG, "calculatePreviewOrientation: sensorOrientation=" + sensorOrientation +
                ", screenRotation=" + mCurrentScreenRotation + "(" + screenRotation + "°)" +
                ", lensFacing=" + (facing == CameraCharacteristics.LENS_FACING_FRONT ? "FRONT" : "BACK") +
                ", result=" + result + "°");

        return result;
    }

    /**
     * Any format other than MJPEG and YUV420P maps to 0, which is then passed to
     * ImageReader.newInstance as is.
     */
    private int getSysPixedFormat(int pixedFormat){
        if(pixedFormat == PixelFormatDji.CAM_PIX_FMT_MJPEG.getValue()){
            return ImageFormat.JPEG;
        }else if (pixedFormat == PixelFormatDji.CAM_PIX_FMT_YUV420P.getValue()){
            return ImageFormat.YUV_420_888;
        }else {
            return 0;
        }
    }

    /**
     * Only YUV_420_888 and YV12 are reported as YUV420P; every other system format is reported as
     * unknown.
     */
    private int getPixedFormat(int format){
        PixelFormatDji pixed = PixelFormatDji.CAM_PIX_FMT_UNKNOW;
        if (format == ImageFormat.YUV_420_888 || format == ImageFormat.YV12){
            pixed = PixelFormatDji.CAM_PIX_FMT_YUV420P;
        }
        return pixed.getValue();
    }

    /**
     * Run the configured YUV processor on a frame. Returns null if the processor
     * discards the frame, and the original data on error or a wrong output length.
     */
    private byte[] processYuvData(byte[] originalData, int width, int height){
        // Holds mProcessLock for the whole processor call, so setCameraConfig waits for it and the
        // processor sees one config per frame. In async mode only the single pool thread enters
        // here; in sync mode the handler thread does.
        synchronized (mProcessLock) {
            if (mCameraConfig == null  || mCameraConfig.getYuvDataProcessor() == null) {
                return originalData;
            }

            IYuvDataProcessor processor = mCameraConfig.getYuvDataProcessor();

            try {
                byte[] processed = processor.onProcessYuv(originalData, width, height, mCameraId);

                if (processed == null) {
                    LogUtil.w(TAG, "Frame discarded by processor");
                    return null;
                }

                // The output must be exactly one I420 frame of the given size: 1280x720 expects
                // 921600 + 460800 = 1382400 bytes. Any other length falls back to the input frame.
                int expectedLength = width * height * 3 / 2;
                if (processed.length != expectedLength) {
                    LogUtil.e(TAG, "Invalid processed data length: " + processed.length + ", expected: " + expectedLength);
                    return originalData;
                }
                return processed;
            } catch (Exception e) {
                LogUtil.e(TAG, "YUV processor error: " + e.getMessage());
                return originalData;
            }
        }
    }

    /**
     * Example for a back lens with sensor 90: ROTATION_90 gives 0 and ROTATION_180 gives 270. For
     * a front lens with sensor 270 at ROTATION_90, (360 - 0) % 360 = 0.
     */
    private int calculateRotationDegree() {
        if (mCameraCharacteristics == null) {
            LogUtil.w(TAG, "calculateRotationDegree: mCameraCharacteristics is null");
            return 0;
        }

        Integer sensorOrientation = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        if (sensorOrientation == null) {
            LogUtil.w(TAG, "calculateRotationDegree: SENSOR_ORIENTATION is null");
            sensorOrientation = 90;
        }

        int screenRotation = 0;
        switch (mCurrentScreenRotation) {
            case Surface.ROTATION_0:
                screenRotation = 0;
                break;
            case Surface.ROTATION_90:
                screenRotation = 90;
                break;
            case Surface.ROTATION_180:
                screenRotation = 180;
                break;
            case Surface.ROTATION_270:
                screenRotation = 270;
                break;
        }

        Integer facing = mCameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
        if (facing == null) {
            facing = CameraCharacteristics.LENS_FACING_BACK;
        }

        int result = 0;
        if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
            result = (360 - (sensorOrientation + screenRotation) % 360) % 360;
        } else {
            result = (sensorOrientation - screenRotation + 360) % 360;
        }

        // Portrait gets an extra 180° correction
        if (mCurrentScreenRotation == Surface.ROTATION_0) {
            // Example: back lens with sensor 90 at ROTATION_0 gives 90 from the formula, and 270
            // after this correction; a front lens with sensor 270 at ROTATION_0 also ends at (90 +
            // 180) % 360 = 270.
            result = (result + 180) % 360;
        }

        LogUtil.i(TAG, "calculateRotationDegree: sensorOrientation=" + sensorOrientation +
                ", screenRotation=" + mCurrentScreenRotation + "(" + screenRotation + "°)" +
                ", lensFacing=" + (facing == CameraCharacteristics.LENS_FACING_FRONT ? "FRONT" : "BACK") +
                ", result=" + result + "°" + (mCurrentScreenRotation == Surface.ROTATION_0 ? " (with 180° correction for portrait)" : ""));

        return result;
    }

    /**
     * Returns the input as is for null data, degree 0 or any degree other than 90, 180 and 270,
     * and returns null if a rotation throws (for example, when the array is smaller than
     * width*height*3/2).
     */
    private byte[] rotateYuv420(byte[] yuvData, int width, int height, int rotationDegree) {
        if (yuvData == null || rotationDegree == 0) {
            return yuvData;
        }

        long startTime = SystemClock.uptimeMillis();
        byte[] rotatedData = null;
        int newWidth = width;
        int newHeight = height;

        try {
            // newWidth and newHeight are used only for the log; the caller swaps its own
            // dimensions for 90 and 270.
            switch (rotationDegree) {
                case 90:
                    rotatedData = rotateYuv420Degree90(yuvData, width, height);
                    newWidth = height;
                    newHeight = width;
                    break;
                case 180:
                    rotatedData = rotateYuv420Degree180(yuvData, width, height);
                    break;
                case 270:
                    rotatedData = rotateYuv420Degree270(yuvData, width, height);
                    newWidth = height;
                    newHeight = width;
                    break;
                default:
                    LogUtil.w(TAG, "rotateYuv420: Unsupported rotation degree: " + rotationDegree);
                    return yuvData;
            }

            long duration = SystemClock.uptimeMillis() - startTime;
            LogUtil.i(TAG, "rotateYuv420: Rotated " + rotationDegree + "° in " + duration + "ms, " +
                    "size changed from " + width + "x" + height + " to " + newWidth + "x" + newHeight);

            return rotatedData;
        } catch (Exception e) {
            LogUtil.e(TAG, "rotateYuv420: Exception during rotation: " + e.toString());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Clockwise rotation into a srcHeight by srcWidth frame. Each source column, read bottom to
     * top, becomes one destination row: a 4x2 Y plane with rows abcd and efgh becomes rows ea, fb,
     * gc, hd. Both chroma planes get the same transform at half size.
     */
    private byte[] rotateYuv420Degree90(byte[] src, int srcWidth, int srcHeight) {
        int ySize = srcWidth * srcHeight;
        int uvSize = ySize / 4;

        byte[] dst = new byte[ySize + uvSize * 2];

        int dstY = 0;
        for (int i = 0; i < srcWidth; i++) {
            for (int j = srcHeight - 1; j >= 0; j--) {
                dst[dstY++] = src[j * srcWidth + i];
            }
        }

        int srcUPos = ySize;
        int dstU = ySize;
        for (int i = 0; i < srcWidth/2; i++) {
            for (int j = srcHeight/2 - 1; j >= 0; j--) {
                // j*srcWidth/2 evaluates as (j*srcWidth)/2, which equals j*(srcWidth/2) when
                // srcWidth is even.
                dst[dstU++] = src[srcUPos + j * srcWidth/2 + i];
            }
        }

        int srcVPos = ySize + uvSize;
        int dstV = ySize + uvSize;
        for (int i = 0; i < srcWidth/2; i++) {
            for (int j = srcHeight/2 - 1; j >= 0; j--) {
                dst[dstV++] = src[srcVPos + j * srcWidth/2 + i];
            }
        }

        return dst;
    }

    /**
     * Reversing each plane as a flat array reverses both the row order and each row, which is a
     * 180 rotation; the size does not change and each plane stays in its own block.
     */
    private byte[] rotateYuv420Degree180(byte[] src, int width, int height) {
        int ySize = width * height;
        int uvSize = ySize / 4;

        byte[] dst = new byte[ySize + uvSize * 2];

        for (int i = 0; i < ySize; i++) {
            dst[i] = src[ySize - 1 - i];
        }

        for (int i = 0; i < uvSize; i++) {
            dst[ySize + i] = src[ySize + uvSize - 1 - i];
        }

        for (int i = 0; i < uvSize; i++) {
            dst[ySize + uvSize + i] = src[ySize + uvSize * 2 - 1 - i];
        }

        return dst;
    }

    /**
     * Counter-clockwise rotation into a srcHeight by srcWidth frame. Source columns are taken from
     * right to left and read top to bottom: rows abcd and efgh become dh, cg, bf, ae. The chroma
     * planes are transformed the same way at half size.
     */
    private byte[] rotateYuv420Degree270(byte[] src, int srcWidth, int srcHeight) {
        int ySize = srcWidth * srcHeight;
        int uvSize = ySize / 4;

        byte[] dst = new byte[ySize + uvSize * 2];

        int dstY = 0;
        for (int i = srcWidth - 1; i >= 0; i--) {
            for (int j = 0; j < srcHeight; j++) {
                dst[dstY++] = src[j * srcWidth + i];
            }
        }

        int srcUPos = ySize;
        int dstU = ySize;
        for (int i = srcWidth/2 - 1; i >= 0; i--) {
            for (int j = 0; j < srcHeight/2; j++) {
                dst[dstU++] = src[srcUPos + j * srcWidth/2 + i];
            }
        }

        int srcVPos = ySize + uvSize;
        int dstV = ySize + uvSize;
        for (int i = srcWidth/2 - 1; i >= 0; i--) {
            for (int j = 0; j < srcHeight/2; j++) {
                dst[dstV++] = src[srcVPos + j * srcWidth/2 + i];
            }
        }

        return dst;
    }

    /**
     * 关闭 YUV 数据处理线程池
     */
    private void shutdownProcessExecutor() {
        // Does nothing when no pool exists or it is already shut down, so close and
        // setCameraConfig can both call it freely.
        if (mProcessExecutor != null && !mProcessExecutor.isShutdown()) {
            try {
                mProcessExecutor.shutdown();
                // shutdown lets the running frame and the one queued frame finish; after one
                // second, or if this thread is interrupted, shutdownNow interrupts the worker and
                // drops whatever is still queued.
                if (!mProcessExecutor.awaitTermination(1000, TimeUnit.MILLISECONDS)) {
                    mProcessExecutor.shutdownNow();
                }
            } catch (InterruptedException e) {
                mProcessExecutor.shutdownNow();
            }
            // Nulled so startPreview sees that the pool needs rebuilding from the stored config.
            mProcessExecutor = null;
        }
    }
}
