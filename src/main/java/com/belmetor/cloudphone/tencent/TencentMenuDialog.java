/*
 * Menu dialog for a running cloud phone that restores per-instance choices from SPUtil storage and
 * forwards taps to a listener. onCreate preselects one quality item and the Tv_virtual_ey, sound
 * and root toggles from keys prefixed with the instance code, then binds one click handler. That
 * handler updates selection, saves a chosen quality under the key it was read from, notifies the
 * listener and dismisses.
 */
package com.belmetor.cloudphone.tencent;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belmetor.cloudphone.R;
import com.belmetor.cloudphone.utils.SPUtil;
import com.belmetor.cloudphone.utils.ToastUtil;

public class TencentMenuDialog extends Dialog {

    /**
     * Prefix of every settings key this dialog reads and writes, so each instance keeps its own
     * menu state.
     */
    private String instanceCode;
    private String specification;

    private TextView[] qualityOptions;

    private TextView tv1080p, tv720p, tv540p, tvAdapt, tvVoice, tvVirtualEy, tvRoot, tv_rtt;

    private int phoneType = 0;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int itemId, boolean state);

        void onMenuItemClick(int itemId);
    }

    private OnMenuItemClickListener mListener;

    public TencentMenuDialog(@NonNull Context context, String instanceId, String specification) {
        super(context, R.style.DialogActivityTheme);
        this.instanceCode = instanceId;
        this.specification = specification;
    }

    public TencentMenuDialog(@NonNull Context context, String instanceId, String specification, int phoneType) {
        super(context, R.style.DialogActivityTheme);
        this.instanceCode = instanceId;
        this.specification = specification;
        this.phoneType = phoneType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tencent_layout_cloudplay_phone_menu_default);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // ✅ 设置点击外部可取消
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // 初始化视图
        tv1080p = findViewById(R.id.Tv_1080p);
        tv720p = findViewById(R.id.Tv_720p);
        tv540p = findViewById(R.id.Tv_540p);
        tvAdapt = findViewById(R.id.Tv_adapt);
        tvVoice = findViewById(R.id.Tv_voice);
        tvVirtualEy = findViewById(R.id.Tv_virtual_ey);
        tv_rtt = findViewById(R.id.tv_rtt);
        tvRoot = findViewById(R.id.tv_root);

        // With phoneType 1 the 540p item is hidden, though it stays in the quality group and can
        // still be restored as selected.
        if (phoneType == 1) {
            tv540p.setVisibility(View.GONE);
        }


        // 初始化所有清晰度选项
        qualityOptions = new TextView[]{tv1080p, tv720p, tv540p, tvAdapt};

        //恢复沉浸选中状态
        if (SPUtil.getBoolean(getContext(), instanceCode + "zhuangtai", true)) {
            // The stored flag defaults to true, so Tv_virtual_ey starts selected when nothing has
            // been saved.
            tvVirtualEy.setSelected(true);
        } else {
            tvVirtualEy.setSelected(false);
        }


        //恢复声音开关的选中状态(取反)
        boolean audioPause = SPUtil.getBoolean(getContext(), instanceCode + "audioPauseOrResume", true);
        // The stored value is a pause flag, so selection is its inverse: with no saved value it
        // reads true and the sound item starts unselected.
        tvVoice.setSelected(!audioPause);

        // The stored text is the view id name of the chosen quality; no saved value selects
        // Tv_adapt, and an unknown string leaves all four unselected.
        String restoredValue = SPUtil.getString(getContext(), instanceCode + "Definition", "Tv_adapt");

        // 根据保存的值恢复选中状态
        switch (restoredValue) {
            case "Tv_540p":
                setOnlyOneSelected(tv540p);
                break;
            case "Tv_720p":
                setOnlyOneSelected(tv720p);
                break;
            case "Tv_1080p":
                setOnlyOneSelected(tv1080p);
                break;
            case "Tv_adapt":
                setOnlyOneSelected(tvAdapt);
                break;
            default:
                break;
        }


        //恢复ROOT键的选中状态
        int isRoot = SPUtil.getInt(getContext(), instanceCode + "IsRoot", -1);
        // Only a stored 1 selects root; the default -1 and any other number leave it unselected.
        if (isRoot == 1) {
            tvRoot.setSelected(true);
        } else {
            tvRoot.setSelected(false);
        }


        // 统一绑定点击事件
        int[] viewIds = {R.id.Tv_voice, R.id.Tv_1080p, R.id.Tv_720p, R.id.Tv_540p,
                R.id.Tv_adapt, R.id.Tv_restart, R.id.Tv_back_home, R.id.Tv_exit, R.id.Tv_virtual_ey, R.id.tv_root};

        // One handler serves all ten items; tv_rtt is not bound and only shows text.
        for (int id : viewIds) {
            findViewById(id).setOnClickListener(this::onMenuItemClick);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Each tap updates selection, notifies the listener with the id, then closes the dialog;
     * Tv_restart and Tv_exit match no case and just take that common path.
     */
    private void onMenuItemClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.Tv_1080p: {
                //规格为"1"时不支持1080P
                Log.e("1111111111", "5      " + specification);
                // Specification "1" rejects 1080p with a toast and returns early, so neither the
                // listener nor dismiss is reached and the menu stays open.
                if (specification.equals("1")) {
                    ToastUtil.showLongToast("该云机暂不支持1080P");
                    return;
                } else {
                    setOnlyOneSelected((TextView) v);
                    SPUtil.putString(getContext(), instanceCode + "Definition", "Tv_1080p");
                    break;
                }
            }
            case R.id.Tv_720p:
                setOnlyOneSelected((TextView) v);
                SPUtil.putString(getContext(), instanceCode + "Definition", "Tv_720p");
                break;
            case R.id.Tv_540p:
                setOnlyOneSelected((TextView) v);
                SPUtil.putString(getContext(), instanceCode + "Definition", "Tv_540p");
                break;
            case R.id.Tv_adapt:
                setOnlyOneSelected((TextView) v);
                SPUtil.putString(getContext(), instanceCode + "Definition", "Tv_adapt");
                break;
            case R.id.Tv_back_home:
                dismiss();
                break;
            // Sound and root only flip their view state here; the listener learns of the tap
            // through the id-only callback below.
            case R.id.Tv_voice:
                toggleSelected(tvVoice);
                break;
            case R.id.Tv_virtual_ey:
                toggleSelected(tvVirtualEy);
                // This item reaches the listener twice: first with its new selected state, then
                // with the id alone.
                if (mListener != null) {
                    mListener.onMenuItemClick(id, tvVirtualEy.isSelected());
                }
                break;
            case R.id.tv_root:
                toggleSelected(tvRoot);
                break;
        }

        if (mListener != null) {
            mListener.onMenuItemClick(id);
        }

        dismiss();
    }

    private void toggleSelected(TextView textView) {
        textView.setSelected(!textView.isSelected());
    }

    private void setOnlyOneSelected(TextView selectedTextView) {
        for (TextView textView : qualityOptions) {
            // Compares by reference, so the view passed must be one of qualityOptions for any item
            // to end up selected.
            textView.setSelected(textView == selectedTextView);
        }
    }

    /**
     * tv_rtt is assigned in onCreate, so this must only be called once the dialog has been
     * created, for example after show().
     */
    public void setrtt(String rtt) {
        tv_rtt.setText(rtt);
    }
}
