// Stand-in for the private pay library's Alipay helper (com.kedang.paylib.alipay), which no
// registry serves: only the members this app calls.
//
// A plain billing stand-in: there is no Alipay to pay with, so every payment answers failed
// (status -1) and nothing is ever marked paid.
package com.kedang.paylib.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AlipayUtils {

    /** payStatus: 0 paid, -1 failed. */
    public interface OnPayListener {
        void onPayResult(String payResult, int payStatus);
    }

    private static final AlipayUtils INSTANCE = new AlipayUtils();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnPayListener onPayListener;

    public static AlipayUtils getInstance() {
        return INSTANCE;
    }

    public void setOnPayListener(OnPayListener listener) {
        onPayListener = listener;
    }

    /** The result comes on the main thread after this returns, and is always "failed". */
    public void aliPayV2(Context context, String orderInfo, OnPayListener listener) {
        onPayListener = listener;
        mainHandler.post(() -> {
            if (onPayListener != null) {
                onPayListener.onPayResult("not paid", -1);
            }
        });
    }
}
