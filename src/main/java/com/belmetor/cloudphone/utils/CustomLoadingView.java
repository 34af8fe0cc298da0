/*
 * A loading screen that swaps a progress image and status text as the base class reports load
 * events, and can show a blurred image as its background. The layout from getLayoutResId is bound
 * in findViews, which must run before any notify method, since those methods use the two view
 * fields. setBlurBackgroundFromPath decodes a file, blurs it through blurBitmap and sets it as the
 * background. If the file can't be read, or any step throws, setDefaultBackground blurs a bundled
 * image instead.
 */
package com.belmetor.cloudphone.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zallevan.client.widget.BaseStartLoadingView;
import com.belmetor.cloudphone.R;

public class CustomLoadingView extends BaseStartLoadingView {

    private static final String TAG = "CustomLoadingView";

    private ImageView progressBar;
    private TextView loadingText;


    public CustomLoadingView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.custom_loading_view;
    }

    @Override
    public void findViews(View view) {
        progressBar = (ImageView) view.findViewById(R.id.progressBar);
        loadingText = (TextView) view.findViewById(R.id.loadingText);
    }

    @Override
    public void notifyStartLoading() {
        loadingText.setText("正在加载...");
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void notifyStopLoading() {
        progressBar.setVisibility(INVISIBLE);
    }

    @Override
    public void notifyEndLoading() {
        loadingText.setText("加载完成");
    }

    @Override
    public void notifyLoadingProgress(float progress, int extra) {
        // 进度按20%取整显示
        int progressPercent = ((int) (progress * 100) / 20) * 20;
        // An input above 1 can overshoot, for example 1.3 gives 120, so the value is capped at
        // 100.
        if (progressPercent > 100) progressPercent = 100;

        // The animated image is loaded into progressBar again on each progress update.
        Glide.with(this).asGif().load(R.mipmap.loading).into(progressBar);

        loadingText.setText("加载中... " + progressPercent + "%");
    }

    /**
     * 从本地路径设置模糊背景
     * @param localPath 本地图片路径
     */
    public void setBlurBackgroundFromPath(final String localPath) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(localPath);
            // decodeFile returns null when the file is missing or can't be decoded, which falls
            // back to the default background.
            if (bitmap != null) {
                Bitmap blurredBitmap = blurBitmap(bitmap);
                setBackground(new BitmapDrawable(getResources(), blurredBitmap));
                Log.d(TAG, "本地图片背景设置成功");
            } else {
                Log.e(TAG, "无法加载本地图片，使用默认背景");
                setDefaultBackground();
            }
        } catch (Exception e) {
            Log.e(TAG, "设置本地背景图片时出错: " + e.getMessage());
            setDefaultBackground();
        }
    }

    /**
     * 对Bitmap应用模糊效果
     * @param bitmap 原始Bitmap
     * @return 模糊处理后的Bitmap
     */
    private Bitmap blurBitmap(Bitmap bitmap) {
        RenderScript rs = RenderScript.create(getContext());

        // 创建输入分配
        Allocation input = Allocation.createFromBitmap(rs, bitmap);

        // 创建输出分配
        Allocation output = Allocation.createTyped(rs, input.getType());

        // 创建模糊脚本
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // 设置模糊半径 (1-25)
        float radius = 25.0f;
        script.setRadius(radius);

        // 设置输入并执行
        script.setInput(input);
        // The blur is written to a separate output allocation, so it never reads pixels it has
        // already blurred.
        script.forEach(output);

        // 将结果复制到bitmap
        output.copyTo(bitmap);

        // 销毁RenderScript上下文
        rs.destroy();

        // The blurred pixels were copied back into the same bitmap, so the caller's bitmap is
        // changed and returned.
        return bitmap;
    }

    /**
     * 设置默认背景（从本地资源加载）
     */
    private void setDefaultBackground() {
        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.cover_v);
        Bitmap blurredBitmap = blurBitmap(originalBitmap);
        setBackground(new BitmapDrawable(getResources(), blurredBitmap));
        Log.d(TAG, "使用默认背景");
    }

}
