/*
 * Shows a full-screen, transparent loading overlay while a cloud phone starts: a blurred cover
 * image, an animated GIF and a percentage label. Creating the view blurs the cover and starts a
 * main-thread timer that steps the label from 10% to 90%. onStart then stretches the window over
 * the screen without taking focus or holding touches outside it. closeDialog is meant to run when
 * startup ends; it shows 100% and dismisses one second later.
 */
package com.belmetor.cloudphone.tencent;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.Glide;
import com.belmetor.cloudphone.R;

public class LoadingDialogFragment extends DialogFragment {


    private ImageView progressBar;
    private TextView loadingText;

    private ImageView imageCover;


    /**
     * Next percentage the timer will show; it starts at 10 and rises by 10 per tick.
     */
    private int progress = 10; // 当前进度
    private boolean isCloseDialogCalled = false;

    private Handler updateProgressHandler = new Handler(Looper.getMainLooper());
    private Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace: ticks 50 ms apart show 10%, 20% … 90%, after which progress is 100, so the
            // next tick shows 90% and posts nothing more, leaving 90% until closeDialog sets 100%.
            if (progress <= 90) {
                loadingText.setText("云机启动中 (" + progress + "%)");
                progress += 10;
                updateProgressHandler.postDelayed(this, 50); // 每隔50ms更新一次进度
            } else {
                loadingText.setText("云机启动中 (90%)");
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.baidu_loading_view, container, false);

        imageCover = view.findViewById(R.id.Image_cover);
        progressBar = view.findViewById(R.id.progressBar);
        loadingText = view.findViewById(R.id.loadingText);

        // 加载背景图片并设置毛玻璃效果
        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.cover_v);
        if (originalBitmap != null) {
            // decodeResource can return an immutable bitmap, so a mutable ARGB_8888 copy is
            // blurred in place; ARGB_8888 also matches the U8_4 element the blur script uses.
            Bitmap blurredBitmap = blurBitmap(originalBitmap.copy(Bitmap.Config.ARGB_8888, true));
            imageCover.setImageBitmap(blurredBitmap);
        }

        // 使用 Glide 加载GIF动画
        Glide.with(this)
                .asGif()
                .load(R.mipmap.loading)
                .into(progressBar);

        // 启动进度更新
        updateProgressHandler.postDelayed(updateProgressRunnable, 50);

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();

        isCloseDialogCalled = false;
        Dialog dialog = getDialog();
        if (dialog != null) {
            // 设置 Dialog 的宽高为屏幕宽高
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 透明背景
            dialog.getWindow().setDimAmount(0); // 移除全局渐变


            // Not focusable plus not touch-modal means the overlay takes no key focus and touches
            // outside its bounds go to the windows below.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);  // 不获取焦点
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);  // 外部触摸事件传递给下层窗口
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);  // 布局占满整个屏幕
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);  // 允许布局超出屏幕边界
        }

    }

    private Bitmap blurBitmap(Bitmap bitmap) {
        RenderScript rs = RenderScript.create(requireContext());
        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // 25 is the largest radius ScriptIntrinsicBlur accepts.
        script.setRadius(25f);
        script.setInput(input);
        script.forEach(output);
        output.copyTo(bitmap);
        rs.destroy();
        return bitmap;
    }


    /**
     * Guards closeDialog so repeated calls schedule the 100% text and the dismissal only once.
     */
    private boolean hasClosed = false;

    public void closeDialog() {
        if (hasClosed) return;
        hasClosed = true;

        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadingText != null) {
                loadingText.setText("云机启动中 (100%)");
            }

            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // The dismissal runs a second later, when the fragment may already be gone;
                // dismissAllowingStateLoss also avoids an exception if state was already saved.
                if (isAdded() && !isDetached() && getParentFragmentManager() != null && !isRemoving()) {
                    dismissAllowingStateLoss(); // 替代 dismiss()，防止崩溃
                }
            }, 1000);
        });
    }
}
