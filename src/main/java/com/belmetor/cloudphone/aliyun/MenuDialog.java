/*
 * Shows a settings menu for one cloud phone instance and keeps the chosen options in SPUtil
 * storage under keys prefixed with instanceCode, so each instance has its own settings. onCreate
 * reads the stored values to mark the current resolution, picture quality, mute, touch mode and
 * full screen options, then sends each listed item's click to onMenuItemClick. That handler
 * updates the marks, stores some choices, sends a screen size command through AspAdbUtil for
 * resolution items, notifies the registered listener and closes the dialog.
 */
package com.belmetor.cloudphone.aliyun;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belmetor.cloudphone.R;
import com.belmetor.cloudphone.utils.SPUtil;
import com.belmetor.cloudphone.utils.ToastUtil;

public class MenuDialog extends Dialog {
    //设置分辨率 720p / 1080p
    private TextView tv720P, tv1080P;
    //设置的上云画质
    private TextView tvUltraHD, tvHD, tvSD, tvFluid;
    //三种视频分辨率和一种流畅
    private TextView[] qualityOptions;
    //静音
    private TextView tvVoice;
    //触控模式
    private TextView tvNav;
    //全屏
    private TextView tvFullScreen;

    /**
     * Assigned only in onCreate, so setrtt must not be called before the dialog has been created.
     */
    private TextView tv_rtt;

    //设备类型，默认0
    private int phoneType = 0;

    //设置分辨率
    private TextView[] resolutionOptions;


    /**
     * instanceCode prefixes every storage key; specification is compared with "1" to block the
     * Ultra HD option.
     */
    private String instanceCode, specification;

    public MenuDialog(Context context, String instanceCode, String specification) {
        super(context, R.style.DialogActivityTheme);
        this.instanceCode = instanceCode;
        this.specification = specification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ali_layout_cloudplay_phone_menu_default);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        tv720P = findViewById(R.id.tv_720p);
        tv1080P = findViewById(R.id.tv_1080p);
        tvUltraHD = findViewById(R.id.tv_ultra_hd);
        tvHD = findViewById(R.id.tv_hd);
        tvSD = findViewById(R.id.tv_sd);
        tvFluid = findViewById(R.id.tv_fluid);
        tvVoice = findViewById(R.id.tv_voice);
        tvNav = findViewById(R.id.tv_nav);
        tvFullScreen = findViewById(R.id.tv_full_screen);
        tv_rtt = findViewById(R.id.tv_rtt);

        // Both arrays must exist before the selection helpers below run, because those helpers
        // loop over them.
        qualityOptions = new TextView[]{tvUltraHD, tvHD, tvSD, tvFluid};
        resolutionOptions = new TextView[]{tv720P, tv1080P};


        // With nothing stored for this instance, touch mode starts selected and full screen
        // unselected; the voice view reads the "isMute" key, which defaults to true.
        if (SPUtil.getBoolean(getContext(), instanceCode + "nav_status", true)) {
            tvNav.setSelected(true);
        } else {
            tvNav.setSelected(false);
        }
        boolean fullScreenStatus = SPUtil.getBoolean(getContext(), instanceCode + "full_screen_status", false);
        tvFullScreen.setSelected(fullScreenStatus);
        boolean sound = SPUtil.getBoolean(getContext(), instanceCode + "isMute", true);
        tvVoice.setSelected(sound);

        // setResolutionSelected matches on the views' displayed text, so a stored "720P" marks
        // tv_720p only if that view's text is exactly "720P".
        String resolution = SPUtil.getString(getContext(), instanceCode + "Resolution", "720P");
        setResolutionSelected(resolution);


        String definition = SPUtil.getString(getContext(), instanceCode + "Definition", "Fluid");
        // A stored value outside these four cases selects nothing and leaves the quality views as
        // the layout set them; with nothing stored, "Fluid" selects tvFluid.
        switch (definition) {
            case "Ultra HD":
                setOnlyOneSelected(tvUltraHD);
                break;
            case "HD":
                setOnlyOneSelected(tvHD);
                break;
            case "SD":
                setOnlyOneSelected(tvSD);
                break;
            case "Fluid":
                setOnlyOneSelected(tvFluid);
                break;
        }


        // Items here without a case in onMenuItemClick (upload, location, restart, shake, exit)
        // only reach the one-argument listener call and then close the dialog.
        int[] ids = new int[]{
                R.id.tv_voice,
                R.id.tv_720p,
                R.id.tv_1080p,
                R.id.tv_ultra_hd,
                R.id.tv_hd,
                R.id.tv_sd,
                R.id.tv_fluid,
                R.id.tv_upload,
                R.id.tv_location, R.id.tv_restart,
                R.id.tv_nav,
                R.id.tv_full_screen,
                R.id.tv_shake,
                R.id.tv_exit
        };
        for (int id : ids) {
            findViewById(id).setOnClickListener(this::onMenuItemClick);
        }
    }

    private OnMenuItemClickListener mListener;

    /**
     * Full screen and touch mode clicks call both methods, first with the new selected state and
     * then with the id alone; other items get only the one-argument call.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int id);

        void onMenuItemClick(int id, boolean status);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    private void onMenuItemClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_voice:
                toggleSelected(tvVoice);
                break;
            case R.id.tv_full_screen:
                toggleSelected(tvFullScreen);
                if (mListener != null) {
                    mListener.onMenuItemClick(id, tvFullScreen.isSelected());
                }
                break;
            case R.id.tv_nav:
                toggleSelected(tvNav);
                if (mListener != null) {
                    mListener.onMenuItemClick(id, tvNav.isSelected());
                }
                break;

            // Resolution clicks send the size command before updating the marks and storage; the
            // stored string is the one onCreate reads back.
            case R.id.tv_720p:
                //通过 adb shell 命令调整云手机分辨率
                AspAdbUtil.getInstance().sendCmd("wm size 720x1280");
                setResolutionSelected("720P");
                SPUtil.putString(getContext(), instanceCode + "Resolution", "720P");

                break;
            case R.id.tv_1080p:
                //通过 adb shell 命令调整云手机分辨率
                AspAdbUtil.getInstance().sendCmd("wm size 1080x1920");
                setResolutionSelected("1080P");
                SPUtil.putString(getContext(), instanceCode + "Resolution", "1080P");
                break;

            case R.id.tv_ultra_hd:
                //规格为"1"的设备不支持超清画质
                if ("1".equals(specification)) {
                    ToastUtil.showShortToast("当前设备不支持超清画质");
                    // Returning here skips the listener call and dismiss, so the dialog stays open
                    // with the previous quality still marked.
                    return;
                }
                setOnlyOneSelected((TextView) v);
                SPUtil.putString(getContext(), instanceCode + "Definition", "Ultra HD");
                break;
            case R.id.tv_hd:
                setOnlyOneSelected((TextView) v);
                SPUtil.putString(getContext(), instanceCode + "Definition", "HD");
                break;
            case R.id.tv_sd:
                setOnlyOneSelected((TextView) v);
                SPUtil.putString(getContext(), instanceCode + "Definition", "SD");
                break;
            case R.id.tv_fluid:
                setOnlyOneSelected((TextView) v);
                SPUtil.putString(getContext(), instanceCode + "Definition", "Fluid");

                break;
        }
        if (mListener != null) {
            mListener.onMenuItemClick(id);
        }
        dismiss();
    }

    private void toggleSelected(TextView tv) {
        tv.setSelected(!tv.isSelected());
    }

    /**
     * Clears every quality option and then selects tv, so at most one quality is marked; a view
     * not in qualityOptions leaves all of them cleared.
     */
    private void setOnlyOneSelected(TextView tv) {
        for (TextView option : qualityOptions) {
            option.setSelected(option == tv);
        }
    }

    private void setResolutionSelected(String currentResolution) {
        for (TextView view : resolutionOptions) {
            String textValue = view.getText().toString();
            view.setSelected(currentResolution.equals(textValue));
        }
    }

    public void setrtt(String text) {
        tv_rtt.setText(text);
    }
}
