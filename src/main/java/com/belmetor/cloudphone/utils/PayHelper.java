/*
 * Runs a purchase paid through Alipay or WeChat. Each pay() overload stores the order parameters
 * in singleton fields, builds a fresh NetworkManager and WeChat API handle, and calls startPay.
 * startPay dispatches on payType: 1 is Alipay, 2 is WeChat, and any other value does nothing. Both
 * paths show a loading dialog, create the server order with paySync on a background thread, and
 * then hand the order body to the payment SDK on the UI thread. On success, user info is
 * refreshed, MainActivity opens and the calling Activity finishes, so the context must be an
 * Activity. A new pay() call overwrites the shared fields.
 */
package com.belmetor.cloudphone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.kedang.paylib.alipay.AlipayUtils;
import com.kedang.paylib.wxpay.WxPayEntity;
import com.kedang.paylib.wxpay.WxPayUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belmetor.cloudphone.R;
import com.belmetor.cloudphone.data.model.OrderpayBean;
import com.belmetor.cloudphone.data.repository.NetworkManager;
import com.belmetor.cloudphone.data.repository.ProductRepository;
import com.belmetor.cloudphone.mmkv.KV;
import com.belmetor.cloudphone.ui.view.activity.MainActivity;
import com.belmetor.cloudphone.ui.view.dialog.pop.LoadingDialog;

public class PayHelper {

    /**
     * Holder idiom: INSTANCE is created when Holder is first loaded by getInstance, and JVM class
     * initialisation does this only once.
     */
    private static class Holder {
        private static final PayHelper INSTANCE = new PayHelper();
    }

    private PayHelper() {
    }

    public static PayHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Recreated on every pay call; the WeChat checks and sendReq use whichever handle the latest
     * call created.
     */
    private IWXAPI mApi;

    /**
     * Order parameters live in fields because the background threads and SDK callbacks read them
     * after pay() has returned.
     */
    private int payType;
    private int comboId;
    private int buynum;
    /**
     * Type 1 is the default order; other types also carry an original order number and a device
     * id.
     */
    private int orderType=1;
    private String originalOrderNum;
    private String deviceId;
    private LoadingDialog loadingDialog;

    private ProductRepository productRepository;
    private NetworkManager networkManager;

    /**
     * Full form of pay, for order types that refer to an earlier order through originalOrderNum
     * and deviceId.
     */
    public void pay(Context context, int payType, int comboId, int buynum,int orderType, String originalOrderNum, String deviceId) {
        this.payType = payType;
        this.comboId = comboId;
        this.buynum = buynum;
        this.orderType = orderType;
        this.originalOrderNum = originalOrderNum;
        this.deviceId = deviceId;

        productRepository = new ProductRepository();
        networkManager = new NetworkManager(productRepository);

        // The handle must exist before startPay, because the WeChat install and version checks
        // call it.
        mApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        startPay(context);
    }

    /*******
     * @param payType 支付类型
     */
    public void pay(Context context, int payType, int comboId, int buynum) {
        // Short form: resets orderType to 1 but leaves originalOrderNum and deviceId as an earlier
        // call set them.
        this.payType = payType;
        this.comboId = comboId;
        this.buynum = buynum;
        orderType =1;

        productRepository = new ProductRepository();
        networkManager = new NetworkManager(productRepository);

        mApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        startPay(context);
    }

    private void startPay(Context context) {
        if (2 == payType) {
            Log.e("wxpay","isInstalledWechat="+isInstalledWechat()+"  isSupportWechatPay="+isSupportWechatPay());
            // Blocks only when both checks fail; if either passes, the WeChat order is still
            // created.
            if (!isInstalledWechat() && !isSupportWechatPay()) {
                Toast.makeText(context, context.getString(R.string.latest_version_WeChat), Toast.LENGTH_SHORT).show();
                return;
            }
            wxPay(context);
        } else if (1 == payType) {
            aliPay(context);
        }
    }

    //检查微信是否安装
    private boolean isInstalledWechat() {
        // True when the WeChat app is installed on the device.
        return mApi.isWXAppInstalled();
    }

    //检查微信版本是否支持支付
    private boolean isSupportWechatPay() {
        // Compares the API level reported by the installed WeChat against a fixed minimum.
        return mApi.getWXAppSupportAPI() >= 570425345;
    }

    /*******
     * 支付宝支付
     * @param context
     */
    private void aliPay(Context context) {
        // Kept in a field so the UI-thread callbacks from the background thread can dismiss it.
        loadingDialog = LoadingDialog.show(context, "加载中", "");
        loadingDialog.show();

        // The order request blocks, so it runs off the UI thread; the results come back to the UI
        // thread through runOnUiThread.
        new Thread(() -> {
            try {
                // 1. 准备订单参数
                JsonObject orderObject = new JsonObject();
                orderObject.addProperty("productId", comboId);
                orderObject.addProperty("payType", payType);
                orderObject.addProperty("buyNum", buynum);
                orderObject.addProperty("orderType", orderType);
                // The earlier order's number and the device id are sent only for order types other
                // than 1.
                if(orderType!=1){
                    orderObject.addProperty("originalOrderNum", originalOrderNum);
                    orderObject.addProperty("deviceId", deviceId);
                }

                Log.e("支付宝支付", "数量: " + buynum);
                Log.e("支付宝支付", "类型: " + payType);
                Log.e("支付宝支付", "id: " + comboId);

                // Returns the server response; a null result and a thrown exception lead to
                // different toasts below.
                OrderpayBean orderpayBean = networkManager.paySync(orderObject);

                // 2. 切换到主线程执行 UI 操作
                ((Activity) context).runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    if (orderpayBean == null) {
                        ToastUtil.showShortToast("支付请求失败");
                        return;
                    }
                    // 10000 is the server's success code; the body is still required to be
                    // non-empty before the SDK is called.
                    if (orderpayBean.getCode() == 10000) {
                        if (orderpayBean.component2() == null || TextUtils.isEmpty(orderpayBean.component2().getBody())){
                            Log.e("支付宝支付", "订单信息为空: component2() 或 getBody() 为空");
                            ToastUtil.showShortToast("支付请求异常，请稍后再试");
                            return;
                        }
                        // The body string goes to the Alipay SDK as the signed order info.
                        aliPayResultHandle(context,orderpayBean.component2().getBody());
                    } else {
                        ToastUtil.showShortToast(orderpayBean.getMsg());
                    }

                });

            } catch (Exception e) {
                ((Activity) context).runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    ToastUtil.showShortToast("支付请求失败: " + e.getMessage());
                });
            }
        }).start();
    }

    /********
     * 支付宝支付结果处理
     * @param context
     * @param orderInfo
     */
    private void aliPayResultHandle(Context context,String orderInfo) {
        // The listener is cleared first so a later payment's result doesn't reach this callback;
        // only statuses 0 and -1 are handled, and others change nothing.
        AlipayUtils.getInstance().aliPayV2(context, orderInfo, (payResult, payStatus) -> {
            AlipayUtils.getInstance().setOnPayListener(null);
            switch (payStatus) {
                case 0:
                    //支付成功
                    updateVip(context);
                    ToastUtil.showLongToast("支付宝购买成功");
                    // MainActivity is opened before the paying Activity finishes, so the user
                    // lands on the main screen.
                    context.startActivity(new Intent(context, MainActivity.class));

                    ((Activity)context).finish();

                    break;
                case -1://失败
                    //支付失败
                    ToastUtil.showLongToast("支付宝购买失败");
                    break;
            }
        });
    }

    /*******
     * 微信支付
     * @param context
     */
    private void wxPay(Context context) {
        // Same structure as aliPay; only the body handling after a successful response differs.
        loadingDialog = LoadingDialog.show(context, "加载中", "");
        loadingDialog.show();

        Log.e("微信支付","111111111111");
        new Thread(() -> {
            try {
                // 1. 准备订单参数
                JsonObject orderObject = new JsonObject();
                orderObject.addProperty("productId", comboId);
                orderObject.addProperty("payType", payType);
                orderObject.addProperty("buyNum", buynum);
                orderObject.addProperty("orderType", orderType);
                // Unlike the Alipay path, both fields are always sent, even for order type 1.
                orderObject.addProperty("originalOrderNum", originalOrderNum);
                orderObject.addProperty("deviceId", deviceId);

                // 2. 创建订单
                OrderpayBean orderpayBean = networkManager.paySync(orderObject);
                // 3. 切换到主线程执行 UI 操作
                ((Activity) context).runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    Log.e("微信支付","22222222222222222222");
                    if (orderpayBean == null) {
                        ToastUtil.showShortToast("支付请求失败");
                        return;
                    }
                    if (orderpayBean.getCode() == 10000) {
                        if (orderpayBean.component2() == null || TextUtils.isEmpty(orderpayBean.component2().getBody())){
                            Log.e("微信支付sss", "订单信息为空: component2() 或 getBody() 为空");
                            ToastUtil.showShortToast("支付请求异常，请稍后再试");
                            return;
                        }

                        String orderInfo = orderpayBean.component2().getBody();

                        Log.e("微信支付sss", orderInfo);

                        // The body is JSON holding WeChat's payment fields; it is parsed into the
                        // entity that getPayReq needs.
                        WxPayEntity wxPayEntity = WxPayEntity.fromJson(orderInfo);
                        wxPayResultHandle(context,wxPayEntity);
                    } else {
                        ToastUtil.showShortToast(orderpayBean.getMsg());
                    }

                });

            } catch (Exception e) {
                ((Activity) context).runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    ToastUtil.showShortToast("支付请求失败");
                });
            }
        }).start();
    }

    /**********
     * 微信支付结果处理
     */
    private void wxPayResultHandle(Context context, WxPayEntity wxPayEntity) {
        Log.e("微信支付","0000000000000000000");
        Log.e("微信支付sss",wxPayEntity.toString());
        // getPayReq builds the request and registers the result listener at the same time; the
        // result arrives later, after sendReq below.
        PayReq request = WxPayUtils.getInstance().getPayReq(wxPayEntity, (resultInfo, payStatus) -> {
            WxPayUtils.getInstance().setOnPayListener(null);
            Log.e("微信支付","444444444444444444444");
            Log.e("微信支付", payStatus+"");
            // Statuses 0, -1 and -2 are handled; any other value only reaches the logs.
            switch (payStatus) {
                case 0:
                    //支付成功
                    updateVip(context);

                    ToastUtil.showLongToast("微信购买成功");
                    context.startActivity(new Intent(context, MainActivity.class));

                    ((Activity)context).finish();

                    break;
                case -1://失败
                    Log.e("微信支付","微信购买失败");
                    //支付失败
                    ToastUtil.showLongToast("微信购买失败");
                    break;
                case -2://用户取消
                    Log.e("微信支付","微信取消购买");
                    ToastUtil.showLongToast("微信取消购买");
                    break;
            }
        });
        // Hands the request to the WeChat app; this returns before payment finishes.
        mApi.sendReq(request);
    }

    /**********
     * 更新会员状态
     */
    private void updateVip(Context context) {
        // Blocking fetch on the callback's thread, replacing the cached user info so the new
        // membership shows; exceptions aren't caught in this method.
        KV.putUserInfo(networkManager.userinfoSync());//保存用户信息
    }
}
