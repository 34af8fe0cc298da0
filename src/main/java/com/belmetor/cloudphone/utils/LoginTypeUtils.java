/*
 * Starts one-tap login with the phone's own number through the carrier verification SDK, and falls
 * back to the code-login screen. login() ignores taps that come too close together. It then checks
 * whether the current network supports verification, and either opens LoginActivity or calls
 * onceLogin. onceLogin styles the SDK auth page through setUIConfig and then requests
 * authorization. On success, the SDK token and device info are sent to the server, the returned
 * token, id and phone are stored, user info is fetched and cached, and MainActivity opens. The
 * instance is a singleton, so the debounce timestamp carries over between calls.
 */
package com.belmetor.cloudphone.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;

import com.google.gson.JsonObject;
import com.belmetor.cloudphone.R;
import com.belmetor.cloudphone.data.model.LoginBean;
import com.belmetor.cloudphone.data.repository.NetworkManager;
import com.belmetor.cloudphone.data.repository.ProductRepository;
import com.belmetor.cloudphone.mmkv.KV;
import com.belmetor.cloudphone.ui.view.activity.LoginActivity;
import com.belmetor.cloudphone.ui.view.activity.MainActivity;
import com.belmetor.cloudphone.ui.viewmodel.MyFragmentViewModel;

import java.util.ArrayList;
import java.util.List;

public class LoginTypeUtils {

    /**
     * The one shared instance, created by the first getInstance call and kept for the process
     * lifetime.
     */
    private static LoginTypeUtils mInstance;
    /**
     * Updated only when a tap gets through, so a burst of taps is measured from the first accepted
     * one.
     */
    private long lastClickTime = 0; // 上次点击时间
    /**
     * Debounce window in milliseconds; e.g. a tap at 10000 passes, one at 11500 (1500 apart) is
     * dropped, and one at 12100 (2100 apart) passes.
     */
    private final long debounceTime = 2000;
    /**
     * Bound to the main looper so runOnUiThread can move work from SDK callback threads onto the
     * UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private MyFragmentViewModel logintypeViewModel;

    private LoginTypeUtils() {
    }

    /**
     * Lazy creation: the check and assignment happen on first use, with no locking.
     */
    public static LoginTypeUtils getInstance() {
        if (mInstance == null) {
            mInstance = new LoginTypeUtils();
        }
        return mInstance;
    }

    public void setViewModel(MyFragmentViewModel logintypeViewModel) {
        this.logintypeViewModel = logintypeViewModel;
    }

    /**
     * Entry point for a login tap: debounce first, then choose one-tap or code login by network
     * support.
     */
    public void login(Context context) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < debounceTime) {
            // 如果在防抖时间内，直接返回
            return;
        }
        lastClickTime = currentTime;
        // The SDK reports whether the current network environment can do number verification; if
        // it can't, the one-tap page is never shown.
        if (JVerificationInterface.checkVerifyEnable(context)) {
            //当前网络环境支持认证
            Log.d("登录", "环境允许");
            //一键登录
            onceLogin(context);
        } else {
            Log.d("登录", "环境不允许");
            // Fallback to the code-login screen; a new-task flag is set because the given context
            // may not be an Activity.
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    /**
     * The UI config must be registered before loginAuth, because the auth page the SDK opens reads
     * it.
     */
    private void onceLogin(Context context) {
        setUIConfig(context);
        // The callback receives a result code, the content (the login token on success), the
        // carrier and a request id.
        JVerificationInterface.loginAuth(context, true, (code, content, operator, requestId) -> {
            Log.e("PhoneOnceHelper", "onResult: code=" + code + ",operator=" + operator);

            String result = "operator=" + operator + ",code=" + code + "\ncontent=" + content;
            // 统一在 UI 线程中处理逻辑
            runOnUiThread(() -> {
                // Only 6000 continues to the server; 6002 does nothing, and every other code sends
                // the user to code login.
                if(code==6000){
                    //一键登录成功
                    Log.e("登录", "onResult: loginSuccess");
                    //获取设备信息
                    String deviceInfoString = AppUtils.INSTANCE.getDeviceInfoString();
                    //登录请求
                    JsonObject loginObject = new JsonObject();
                    // Request body: device info, the SDK token as loginToken, and loginType 1.
                    loginObject.addProperty("brand", deviceInfoString);//设备信息
                    loginObject.addProperty("loginToken", content);//token
                    loginObject.addProperty("loginType", 1);//1：本机号码登录

                    // 创建 ProductRepository 实例
                    ProductRepository productRepository = new ProductRepository();
                    NetworkManager manager = new NetworkManager(productRepository);

                    try {
                        // Blocking call that returns the parsed LoginBean; a null result skips the
                        // success branch and shows nothing, while a thrown exception goes to the
                        // catch below.
                        LoginBean loginBean = manager.loginSync(loginObject);

                        // 处理结果
                        if (loginBean != null) {
                            ToastUtil.showLongToast("登录成功");
                            // 保存 Token 等信息并跳转页面
                            SPUtil.putString(context,"token",loginBean.getToken());
                            SPUtil.putString(context,"id",loginBean.getId());
                            SPUtil.putString(context,"phone",loginBean.getPhone());

                            // A second blocking call; if it throws, the catch shows the failure
                            // toast even though the token, id and phone are already stored.
                            KV.putUserInfo(manager.userinfoSync());//保存用户信息

                            // MainActivity is started without flags, so the SDK auth page's own
                            // lifetime decides what stays on the back stack.
                            context.startActivity(new Intent(context,MainActivity.class));
                        }
                    } catch (Exception e) {
                        // Falls back to a fixed text when the exception has no message, so the log
                        // line is never built from null.
                        String errorMsg = "请求失败: " + (e.getMessage() != null ? e.getMessage() : "未知错误");
                        Log.e("登录", errorMsg);
                        ToastUtil.showLongToast("登录失败，请尝试验证码登录");
                    }
                }else if(code==6002){
                    //用户取消登录,不用动作
                }else{
                    //其他错误
                    Log.e("登录", "onResult: loginError");
                    // Any code other than 6000 and 6002 ends on the code-login screen in a new
                    // task.
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }, new AuthPageEventListener() {
            // Auth-page events are only logged; no decision depends on them.
            @Override
            public void onEvent(int cmd, String msg) {
                Log.d("PhoneOnceHelper", "[onEvent]. [" + cmd + "]message=" + msg);
            }
        });
    }


    /***
     * 设置自定义view
     */
    private void setUIConfig(Context context) {

        // 设置协议
        List<PrivacyBean> list = new ArrayList<>();
        // Each entry pairs a display name with a URL from string resources, and uses the separator
        // as the joiner between names in the agreement line.
        list.add(new PrivacyBean("用户协议", context.getResources().getString(R.string.url_user), "、"));
        list.add(new PrivacyBean("隐私协议", context.getResources().getString(R.string.url_privacy), "、"));

        // 自定义登录按钮
        TextView tvLogin = new TextView(context);
        // Extra button on the auth page that switches to code login; its click handler is attached
        // in addCustomView below.
        tvLogin.setText("验证码登录");
        tvLogin.setTextColor(context.getResources().getColor(R.color.black));
        tvLogin.setBackgroundResource(R.drawable.text_background_62);

        // dip2px turns dp into pixels: the view is 324 by 49 dp, the same width and height given
        // to the SDK's own login button, and starts 428 dp from the top.
        RelativeLayout.LayoutParams lpPhoneLogin = new RelativeLayout.LayoutParams(ScreenUtils.getInstance().dip2px(324), ScreenUtils.getInstance().dip2px(49));
        lpPhoneLogin.setMargins(0, ScreenUtils.getInstance().dip2px(428), 0, 0);
        lpPhoneLogin.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvLogin.setLayoutParams(lpPhoneLogin);
        tvLogin.setGravity(Gravity.CENTER);

        // 登录页面文字
        TextView tvTitle = new TextView(context);
        // Page heading drawn as a custom view, placed 56 dp from the top to line up with the
        // logo's top margin.
        tvTitle.setText("一键登录");
        tvTitle.setTextSize(17f);
        tvTitle.setTextColor(context.getResources().getColor(R.color.black));

        RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lpTitle.topMargin = ScreenUtils.getInstance().dip2px(56);
        tvTitle.setLayoutParams(lpTitle);


        //加一个logo
        ImageView mLogo = new ImageView(context);

        // Logo pinned top-left at 25 dp from the left and 56 dp from the top.
        mLogo.setImageResource(R.drawable.base_1);
        RelativeLayout.LayoutParams lpLogo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpLogo.setMargins(ScreenUtils.getInstance().dip2px(25), ScreenUtils.getInstance().dip2px(56), 0, 0);
        mLogo.setLayoutParams(lpLogo);


        // Offsets and sizes in this builder are passed as plain numbers, not through dip2px,
        // unlike the custom views above; resource ids are passed as their string form.
        JVerifyUIConfig authUIConfig = new JVerifyUIConfig.Builder()
                .setAuthBGImgPath(String.valueOf(R.mipmap.logintype_1))//设置授权界面背景图片
                .setStatusBarTransparent(true)//设置状态栏透明
                .setStatusBarDarkMode(true)//状态栏暗色
                .setVirtualButtonTransparent(true)
                .setNavHidden(true)                              // 隐藏导航栏
                .addCustomView(mLogo, true, null)    // logo
                .addCustomView(tvTitle, false, null)      // 页面文字
                .setLogoOffsetY(152)                            // 系统logo位置


                .setNumberColor(Color.parseColor("#333333"))    // 号码颜色
                .setNumberSize(32)                              // 号码文字大小
                .setNumberTextBold(true)
                .setNumFieldOffsetY(292)                        // 号码位置

                .setSloganHidden(true)                          // 隐藏  logo下面的字
                .setSloganOffsetY(180)                          // slogan文字位置
                .setSloganOffsetX(30)
                .setSloganTextColor(0xFF999999)

                // 设置登录按钮
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnImgPath(String.valueOf(R.drawable.text_background_62_1)) // 背景图片
                .setLogBtnHeight(49)
                .setLogBtnWidth(324)                                               // 登录按钮宽度
                .setLogBtnOffsetY(367)                                             // 登录按钮位置

                .addCustomView(tvLogin, true, (context1, view) -> {
                    // Opens code login first, then closes the auth page; the dismiss result is
                    // only logged.
                    context1.startActivity(new Intent(context1, LoginActivity.class));
                    // 关闭授权页
                    JVerificationInterface.dismissLoginAuthActivity(false, (i, s) -> Log.i("PhoneOnceHelper", "[dismissLoginAuthActivity] code =" + i + "desc =" + s));
                })


                .setPrivacyState(false)//CheckBox默认是否勾选
                .setPrivacyTopOffsetY(706)                       // 协议位置
                .setPrivacyNameAndUrlBeanList(list)              // 设置协议
                .setPrivacyWithBookTitleMark(true)               // 隐私项目书名号
                .setPrivacyTextSize(12)
                .setPrivacyMarginL(20)
                .setPrivacyMarginR(20)
                .setAppPrivacyColor(0xFF999999, Color.parseColor("#0369F3"))
                .setUncheckedImgPath(String.valueOf(R.mipmap.ic_unselected))       // 设置checkBox的图片
                .setCheckedImgPath(String.valueOf(R.mipmap.ic_selected))
                .setPrivacyCheckboxSize(16)

                .setPrivacyNavColor(0xFF000000)
                .setPrivacyNavTitleTextColor(0xFFffffff)

                .enableHintToast(true, Toast.makeText(context, "请阅读并同意页面下方协议", Toast.LENGTH_SHORT))
                .enablePrivacyCheckDialog(false)
                .setPrivacyCheckDialogBackgroundColor(Color.WHITE)
                .build();
        // Registers the config globally in the SDK; onceLogin calls this before every loginAuth,
        // so each login gets a fresh config.
        JVerificationInterface.setCustomUIWithConfig(authUIConfig);
    }

    /**
     * Returns at once when isRecharge is false; otherwise it shows a dialog whose title is fixed,
     * whose message is hint and whose positive button is labelled with recharge. Both buttons only
     * dismiss it.
     */
    private void rechargeHint(boolean isRecharge, String hint, String recharge, Context context) {
        if (!isRecharge) return;
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("提示");
        dialog.setMessage(hint);
        dialog.setPositiveButton(recharge, (dialog12, which) -> {
            dialog12.dismiss();
        });
        dialog.setNegativeButton("取消", (dialog1, which) -> {
            dialog1.dismiss();
        });
        dialog.show();
    }


    /**
     * Runs the task inline when already on the main thread, so the callback keeps its order;
     * otherwise it posts it to the main-looper handler, which is set when the instance is built.
     */
    private void runOnUiThread(Runnable runnable) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            if (mHandler != null) {
                mHandler.post(runnable);
            }
        }
    }

}
