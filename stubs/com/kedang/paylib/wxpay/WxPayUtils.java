// Stand-in for the private pay library's WeChat pay helper (com.kedang.paylib.wxpay), which no
// registry serves: only the members this app calls.
//
// A plain billing stand-in: getPayReq builds the WeChat PayReq from the order, but no payment
// result ever comes back from WeChat, so the listener is told "cancelled" (status -2) and nothing
// is ever marked paid.
package com.kedang.paylib.wxpay;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WxPayUtils {

    /** payStatus: 0 paid, -1 failed, -2 cancelled. */
    public interface OnPayListener {
        void onPayResult(String resultInfo, int payStatus);
    }

    private static final WxPayUtils INSTANCE = new WxPayUtils();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnPayListener onPayListener;

    public static WxPayUtils getInstance() {
        return INSTANCE;
    }

    public void setOnPayListener(OnPayListener listener) {
        onPayListener = listener;
    }

    /**
     * The "cancelled" answer is posted to the main thread, so it arrives after the caller has sent
     * the request.
     */
    public PayReq getPayReq(WxPayEntity entity, OnPayListener listener) {
        PayReq req = new PayReq();
        req.appId = entity.appId;
        req.partnerId = entity.partnerId;
        req.prepayId = entity.prepayId;
        req.packageValue = entity.packageValue;
        req.nonceStr = entity.nonceStr;
        req.timeStamp = entity.timeStamp;
        req.sign = entity.sign;
        onPayListener = listener;
        mainHandler.post(() -> {
            if (onPayListener != null) {
                onPayListener.onPayResult("cancelled", -2);
            }
        });
        return req;
    }
}
