/*
 * Loads images from files, URL strings or bitmaps into ImageViews that a RecyclerView reuses, and
 * keeps a late result from landing on a view that has since been rebound. Loads that end in a
 * SafeImageViewTarget first stamp the view with a fresh key in a keyed tag slot. The target keeps
 * the key it started with and applies a result only while the view still carries that key. The
 * listeners built here can return true on success so that Glide skips the target when the key has
 * changed. The smart path can decode an image once as a bitmap to read its shape, then load it
 * again with a 90 degree RotateTransformation; local files get a cache signature from their
 * modification time.
 */
package com.belmetor.cloudphone.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.belmetor.cloudphone.R;

import java.io.File;
import java.security.MessageDigest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 终极安全版RecyclerView图片加载器
 * 特性：
 * 1. 彻底防止因ViewHolder复用导致的图片错乱
 * 2. 不触发任何自动重新加载操作
 * 3. 支持多种图片来源和优化配置
 */
public class RecyclerViewImageLoader {
    private static final String TAG = "ImageLoader";

    private static final Logger log = LoggerFactory.getLogger(RecyclerViewImageLoader.class);

    // 自定义Target来安全地处理ImageView更新
    private static class SafeImageViewTarget extends CustomTarget<Drawable> {
        /**
         * Wraps one ImageView and the key that was current when its load started, and compares
         * that key with the view's tag before it shows a result or an error drawable.
         */
        private final ImageView imageView;
        private final String expectedTag;

        SafeImageViewTarget(ImageView imageView, String expectedTag) {
            this.imageView = imageView;
            this.expectedTag = expectedTag;
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            // The key is read again at delivery time, so a view rebound to another item keeps what
            // it shows now. The same holds for a view whose tag was cleared by clear or by the
            // null-source path of loadImageSmart.
            if (shouldSetImage()) {
                imageView.setImageDrawable(resource);
            }
        }

        /**
         * Unlike the ready and failed callbacks, this one does no key check. When Glide clears the
         * request, the view is reset to the placeholder even if it has been rebound; a null
         * placeholder leaves the view empty.
         */
        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            // 清理时设置占位图
            imageView.setImageDrawable(placeholder);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // The error drawable is whatever the request set with error(); loadImage and quickLoad
            // set none, so on a failure with a matching key the view is left with a null drawable.
            if (shouldSetImage()) {
                imageView.setImageDrawable(errorDrawable);
            }
        }

        /**
         * Lifecycle hooks do nothing, because the target holds no animation or other resource to
         * pause or resume.
         */
        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        // 检查当前ViewHolder是否仍然是绑定状态
        boolean shouldSetImage() {
            // getTag with an id reads the keyed slot, which is separate from the view's plain tag.
            // A null tag never equals the stored key, so a cleared view rejects every result.
            Object currentTag = imageView.getTag(IMAGE_TAG_KEY);
            return expectedTag.equals(currentTag);
        }
    }

    /**
     * Android requires keyed tags to use a resource id, and every method here reads and writes
     * only this slot.
     */
    private static final int IMAGE_TAG_KEY = R.id.image_tag_key;

    /**
     * 核心加载方法 - 彻底安全版
     * @param context 上下文
     * @param source 图片源(File或URL字符串)
     * @param imageView 目标ImageView
     * @param viewHolderPosition ViewHolder当前位置(用于标识)
     */
    @SuppressLint("CheckResult")
    public static void loadImage(@NonNull Context context,
                                 @NonNull Object source,
                                 @NonNull ImageView imageView,
                                 int viewHolderPosition) {
        // Returns silently on null input, so nothing is tagged and no load begins.
        if (context == null || source == null || imageView == null) return;

        // 1. 生成唯一标识标签(包含位置和源信息)
        final String tagKey = generateTagKey(source, viewHolderPosition);
        // The tag is written before the request is built, so any request still in flight for an
        // earlier binding of this view is rejected from here on. This holds even when the source
        // type below turns out to be unsupported and no new load starts.
        imageView.setTag(IMAGE_TAG_KEY, tagKey);

        // 2. 配置请求选项
        final RequestOptions requestOptions = createRequestOptions(source);

        // 3. 选择加载方式(File或URL)
        final RequestBuilder<Drawable> requestBuilder;
        // Only File and String sources are accepted here; a Bitmap or any other object is logged
        // and dropped.
        if (source instanceof File) {
            requestBuilder = Glide.with(context)
                    .load((File) source);
        } else if (source instanceof String) {
            requestBuilder = Glide.with(context)
                    .load((String) source);
        } else {
            // 不支持的源类型
            Log.e(TAG, "不支持的图片源类型: " + source.getClass().getName());
            return;
        }

        // 4. 执行加载
        requestBuilder
                .apply(requestOptions)
                .addListener(new RequestListener<Drawable>() {
                    // Returning false lets Glide call the target's onLoadFailed, which checks the
                    // key itself.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                @Nullable Object model,
                                                @NonNull Target<Drawable> target,
                                                boolean isFirstResource) {
                        return false; // false表示继续失败回调
                    }

                    // Returning true tells Glide the result is handled, so the target is not
                    // called at all. When the keys still match, false passes the drawable to
                    // SafeImageViewTarget, which checks a second time.
                    @Override
                    public boolean onResourceReady(@NonNull Drawable resource,
                                                   @NonNull Object model,
                                                   @NonNull Target<Drawable> target,
                                                   @NonNull DataSource dataSource,
                                                   boolean isFirstResource) {
                        // 再次检查ViewHolder绑定状态
                        Object currentTag = imageView.getTag(IMAGE_TAG_KEY);
                        return !tagKey.equals(currentTag); // 返回true阻止自动设置
                    }
                })
                .into(new SafeImageViewTarget(imageView, tagKey));
    }

    /**
     * 智能加载方法 - 支持自动旋转适配
     */
    @SuppressLint("CheckResult")
    public static void loadImageSmart(@NonNull Context context,
                                      @NonNull Object source,
                                      @NonNull ImageView imageView,
                                      int viewHolderPosition,
                                      boolean autoFix,
                                      int imageViewType) {
        Log.e(TAG, "loadImageSmart: " + source +"position = " + viewHolderPosition);
        // Only context is checked here; a null source is a valid case handled next.
        if (context == null) return;
        // A null source loads the default drawable through Glide's own view target. The tag is
        // removed on this path, so pending targets for this view no longer apply their results.
        if (source == null){
            imageView.setTag(IMAGE_TAG_KEY, null);
            Glide.with(context)
                    .asBitmap()
                    .placeholder(R.drawable.device_default)
                    .error(R.drawable.device_default)
                    .load(R.drawable.device_default)
                    .into(imageView);
            return;
        }
        // 生成唯一标识
        final String tagKey = generateTagKey(source, viewHolderPosition);
        // For example, a File at position 3 yields its path, then _3_, then the current
        // millisecond count. Binding the same file to the same position again therefore still
        // makes a new key.
        imageView.setTag(IMAGE_TAG_KEY, tagKey);
        // 需要自动旋转适配的情况
        if (autoFix) {
            // With autoFix the default drawable shows at once, since the rotated image arrives
            // only after two separate loads.
            imageView.setImageResource(R.drawable.device_default);
        }
        // autoFix accepts File, String and Bitmap sources; with autoFix off, or with any other
        // type, control falls through to the plain load below.
        if (autoFix && source instanceof File) {
            loadWithAutoRotation(context, (File) source, imageView, tagKey, imageViewType);
        }else if(autoFix && source instanceof String){
            //网络url
            loadWithAutoRotation(context, (String) source, imageView, tagKey, imageViewType);
        }else if(autoFix && source instanceof Bitmap){
            loadWithAutoRotation(context, (Bitmap) source, imageView, tagKey, imageViewType);
        }
        else {
            // 普通加载方式
            RequestOptions options = createRequestOptions(source);

            // On this path the source must be a File, a Bitmap or a String, because anything else
            // goes through the String cast.
            RequestBuilder<Drawable> builder =  (source instanceof File)
                ? Glide.with(context).load((File) source)
                : (source instanceof Bitmap)
                ? Glide.with(context).load((Bitmap) source)
                : Glide.with(context).load((String) source);

            // Placeholder and error both use the default drawable, so a failure with a matching
            // key shows it. The safety listener skips the target entirely when the key has
            // changed.
            builder.apply(options).placeholder(R.drawable.device_default).error(R.drawable.device_default).listener(createSafetyListener(tagKey)).into(new SafeImageViewTarget(imageView, tagKey));
        }
    }


    /**
     * 预加载图片
     */
    public static void preload(@NonNull Context context,
                               @NonNull Object source,
                               int width, int height) {
        // Warms Glide's caches at the given width and height, with no view or key involved.
        // RESOURCE stores the decoded and transformed result on disk, and any source other than
        // File or String is ignored.
        RequestBuilder<Drawable> builder;
        if (source instanceof File) {
            builder = Glide.with(context).load((File) source);
        } else if (source instanceof String) {
            builder = Glide.with(context).load((String) source);
        } else {
            return;
        }
        builder.apply(new RequestOptions()
                        .override(width, height)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .preload();
    }


    /**
     * 清除特定ImageView的图片
     */
    public static void clear(@NonNull Context context, @NonNull ImageView imageView) {
        // Glide clears whatever request it has stored for this view. Removing the key afterwards
        // makes any SafeImageViewTarget still pending for the view drop its result.
        Glide.with(context).clear(imageView);
        imageView.setTag(IMAGE_TAG_KEY, null);
    }

    /**
     * 清除所有缓存
     */
    public static void clearAll(@NonNull Context context) {
        // clearMemory must run on the main thread and clearDiskCache off it. The disk cache is
        // therefore wiped on a new background thread and may finish after this method returns.
        Glide.get(context).clearMemory();
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
    }

    // --------------- 私有工具方法 ---------------

    /**
     * 生成唯一标签键
     */
    private static String generateTagKey(Object source, int position) {
        // The current time in milliseconds makes each call's key differ, unless the same source
        // and position are bound twice within one millisecond. toString of a File is its path.
        return source.toString() + "_" + position + "_" + System.currentTimeMillis();
    }

    /**
     * 创建请求选项
     */
    private static RequestOptions createRequestOptions(Object source) {
        // fitCenter scales the image to fit inside the target's size without cropping, and the
        // memory cache stays in use.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false)
                .fitCenter();

        // 对本地文件添加签名 (解决文件更新问题)
        if (source instanceof File) {
            File file = (File) source;
            // lastModified becomes the signature, so a file rewritten in place gets a new cache
            // key rather than the cached image. A missing file, a String or a Bitmap gets no
            // signature.
            if (file.exists()) {
                long lastModified = file.lastModified();
                options = options.signature(new ObjectKey(lastModified));
            }
        }
        return options;
    }

    /**
     * 创建安全监听器
     */
    private static RequestListener<Drawable> createSafetyListener(String tagKey) {
        // Unlike the listener in loadImage, this one asks the target itself; any target that is
        // not a SafeImageViewTarget always receives the result.
        return new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(@NonNull Drawable resource,
                                           @Nullable Object model,
                                           @NonNull Target<Drawable> target,
                                           @NonNull DataSource dataSource,
                                           boolean isFirstResource) {
                // 阻止自动设置，由我们的Target接管
                return target instanceof SafeImageViewTarget
                        ? !((SafeImageViewTarget) target).shouldSetImage()
                        : false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e,
                                        @Nullable Object model,
                                        @NonNull Target<Drawable> target,
                                        boolean isFirstResource) {
                return false; // 继续默认错误处理
            }
        };
    }

    /**
     * 带自动旋转修正的加载（针对File）
     */
    private static void loadWithAutoRotation(Context context,
                                             File imageFile,
                                             ImageView imageView,
                                             String tagKey,
                                             int imageViewType) {
        // 先获取原始尺寸
        Glide.with(context)
                .asBitmap()
                .placeholder(R.drawable.device_default)
                .error(R.drawable.device_default)
                .load(imageFile)
                .into(new CustomTarget<Bitmap>() {

                    // First pass: the bitmap decoded here is only measured. A CustomTarget made
                    // without a size requests the original size. The second request loads the file
                    // again as a Drawable with the shared options, adds the rotation only when the
                    // shape disagrees with imageViewType, and delivers through the usual key
                    // check.
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        Log.e(TAG, "loadWithAutoRotation: bitmap width = " + bitmap.getWidth() + " height = " + bitmap.getHeight()+ " \n tagKey = " + tagKey);
                        boolean needRotate = shouldRotateImageViewType(bitmap, imageViewType);

                        // 重新加载并旋转
                        RequestBuilder<Drawable> builder = Glide.with(context)
                                .load(imageFile)
                                .placeholder(R.drawable.device_default)
                                .error(R.drawable.device_default)
                                .apply(createRequestOptions(imageFile));

                        if (needRotate) {
                            // A positive angle in Matrix.postRotate turns the image clockwise on
                            // screen.
                            builder = builder.transform(new RotateTransformation(90f));
                        }

                        builder.listener(createSafetyListener(tagKey))
                                .into(new SafeImageViewTarget(imageView, tagKey));
                    }

                    // The first-pass target never shows anything, so clearing it needs no work. If
                    // the first pass fails, the inherited onLoadFailed does nothing and no second
                    // request is made, which leaves the default drawable set earlier.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                });
    }
    /**
     * Same two-pass flow as the File variant; the URL is requested twice, once to measure and once
     * to display.
     */
    private static void loadWithAutoRotation(Context context, String imageUrl, ImageView imageView,
                                             String tagKey, int imageViewType) {

        // 使用 asBitmap() 获取 Bitmap 对象进行分析
        Glide.with(context)
                .asBitmap()  // 加载为 Bitmap
                .load(imageUrl)
                .placeholder(R.drawable.device_default)
                .error(R.drawable.device_default)
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        boolean needRotate = shouldRotateImageViewType(bitmap, imageViewType);
                        Log.e(TAG, "onResourceReady: needRotate = " + needRotate);
                        // 重新加载并旋转
                        RequestBuilder<Drawable> builder = Glide.with(context)
                                .load(imageUrl)
                                .placeholder(R.drawable.device_default)
                                .error(R.drawable.device_default)
                                .apply(createRequestOptions(imageUrl));

                        if (needRotate) {
                            builder = builder.transform(new RotateTransformation(90f));
                        }

                        builder.listener(createSafetyListener(tagKey))
                                .into(new SafeImageViewTarget(imageView, tagKey));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // 清理资源时触发
                    }

                });
    }

    /**
     * Same two-pass flow, with the in-memory bitmap as Glide's model in both passes;
     * createRequestOptions adds no signature for it.
     */
    private static void loadWithAutoRotation(Context context, Bitmap imgBitmap, ImageView imageView,
                                             String tagKey, int imageViewType) {

        // 使用 asBitmap() 获取 Bitmap 对象进行分析
        Glide.with(context)
                .asBitmap()  // 加载为 Bitmap
                .load(imgBitmap)
                .placeholder(R.drawable.device_default)
                .error(R.drawable.device_default)
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        boolean needRotate = shouldRotateImageViewType(bitmap, imageViewType);
                        Log.e(TAG, "onResourceReady: needRotate = " + needRotate);
                        // 重新加载并旋转
                        RequestBuilder<Drawable> builder = Glide.with(context)
                                .load(imgBitmap)
                                .placeholder(R.drawable.device_default)
                                .error(R.drawable.device_default)
                                .apply(createRequestOptions(imgBitmap));

                        if (needRotate) {
                            builder = builder.transform(new RotateTransformation(90f));
                        }

                        builder.listener(createSafetyListener(tagKey))
                                .into(new SafeImageViewTarget(imageView, tagKey));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // 清理资源时触发
                    }

                });
    }

    /**
     * The ratio is width over height. Type 1 rotates portrait images: 1080x1920 gives 0.5625,
     * below 1, so true. Any other type rotates landscape ones: 1920x1080 gives about 1.78, so
     * true. A square image, ratio exactly 1, is never rotated.
     */
    private static boolean shouldRotateImageViewType(Bitmap bitmap, int imageViewType){

        float imageRatio = (float) bitmap.getWidth() / bitmap.getHeight();

        if (imageViewType == 1) { // 竖向图片
            if (imageRatio < 1) {
                // 图片是竖向的，旋转90度
                return true;
            }else {
                return false;
            }
        } else { // 横向图片
            if (imageRatio > 1) {
                return true;
            }else {
                return false;
            }
        }
    }

    /**
     * 判断图片是否需要旋转（长宽比判断）
     */
    private static boolean shouldRotate(Bitmap bitmap, ImageView imageView) {
        // Compares the image's orientation with the view's. A 1920x1080 bitmap (about 1.78) in a
        // 300x600 view (0.5) differs in shape and returns true; a square on either side returns
        // false.
        if (bitmap == null || imageView == null) return false;
        Log.e(TAG, "shouldRotate: imageView width = " + imageView.getWidth() +"image height = " + imageView.getHeight());
        Log.e(TAG, "shouldRotate: image width = " + bitmap.getWidth() +"image height = " + bitmap.getHeight());
        float imageRatio = (float) bitmap.getWidth() / bitmap.getHeight();

        // 获取ImageView的宽高
        int vw = imageView.getWidth();
        int vh = imageView.getHeight();

        // 如果视图未测量完，使用LayoutParams中设置的尺寸
        if (vw == 0 || vh == 0) {
            // 从LayoutParams获取设置的尺寸
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Before layout, width and height read 0, so LayoutParams are used instead.
            // MATCH_PARENT and WRAP_CONTENT are negative, which the next check treats as no fixed
            // size.
            vw = params.width;
            vh = params.height;

            // 没有固定尺寸时：横向图片旋转
            if (vw <= 0 || vh <= 0) {
                return imageRatio > 1;
            }
        }

        float viewRatio = (float) vw / vh;

        // 图片方向与View方向不一致 → 旋转
        return (imageRatio > 1 && viewRatio < 1) || (imageRatio < 1 && viewRatio > 1);
    }

    /**
     * 旋转变换类
     */
    private static class RotateTransformation extends BitmapTransformation {
        /**
         * Angle in degrees, passed to Matrix.postRotate.
         */
        private final float rotationAngle;

        RotateTransformation(float rotationAngle) {
            this.rotationAngle = rotationAngle;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool,
                                   @NonNull Bitmap toTransform,
                                   int outWidth,
                                   int outHeight) {
            if (toTransform == null) {
                return null;
            }
            // At 90 degrees, createBitmap returns a bitmap with width and height swapped. outWidth
            // and outHeight are not used, the filter flag smooths resampling, and the result is
            // not taken from the pool.
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationAngle);
            return Bitmap.createBitmap(toTransform, 0, 0,
                    toTransform.getWidth(), toTransform.getHeight(),
                    matrix, true);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The angle is part of the disk cache key: 90f contributes the bytes of "rotate90.0",
            // so rotated and unrotated results are cached apart.
            messageDigest.update(("rotate" + rotationAngle).getBytes());
        }
    }

    // --------------- 快捷加载方法 ---------------

    /**
     * 带错误处理的快速加载
     */
    public static void quickLoad(Context context,
                                 Object source,
                                 ImageView imageView,
                                 int position) {
        // No null checks and no listener here, so the target's own key check is the only guard;
        // any source that is not a File is cast to String.
        final String tagKey = generateTagKey(source, position);
        imageView.setTag(IMAGE_TAG_KEY, tagKey);

        // Matches createRequestOptions except that skipMemoryCache is not set explicitly.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .fitCenter();

        // 对本地文件添加最后修改时间校验
        if (source instanceof File) {
            File file = (File) source;
            if (file.exists()) {
                long lastModified = file.lastModified();
                options = options.signature(new ObjectKey(lastModified));
            }
        }

        if (source instanceof File) {
            Glide.with(context)
                    .load((File) source)
                    .apply(options)
                    .into(new SafeImageViewTarget(imageView, tagKey));
        } else {
            // No placeholder or error drawable is set, so the view keeps its current image while
            // loading.
            Glide.with(context)
                    .load((String) source)
                    .apply(options)
                    .into(new SafeImageViewTarget(imageView, tagKey));
        }
    }
}
