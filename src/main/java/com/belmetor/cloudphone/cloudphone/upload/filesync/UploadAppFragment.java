/*
 * Lists the apps installed on the device in a four-column grid and lets the user pick some to
 * upload to a cloud phone and install there. initView finds the views and creates the adapter, and
 * initListener must run after it because it wires those same objects. initData reads the installed
 * packages on a worker thread while a loading dialog shows, then fills the adapter on the main
 * thread. On the install button, each selected app's package name and APK source path are passed
 * to CloudSdk with the phone id, and the activity is closed.
 */
package com.belmetor.cloudphone.cloudphone.upload.filesync;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sq.base.BaseRecyclerViewAdapter;
import com.sq.sdk.cloudgame.CloudSdk;
import com.belmetor.cloudphone.R;
import com.belmetor.cloudphone.cloudphone.upload.BaseFragment;
import com.belmetor.cloudphone.cloudphone.upload.filesync.adapter.UploadAppsListAdapter;
import com.belmetor.cloudphone.cloudphone.upload.filesync.bean.AppsBean;
import com.belmetor.cloudphone.cloudphone.upload.filesync.helper.FileUploadManager;
import com.belmetor.cloudphone.cloudphone.upload.filesync.util.GridSpaceItemDecoration;
import com.belmetor.cloudphone.cloudphone.upload.filesync.util.SystemUtils;
import com.belmetor.cloudphone.ui.view.dialog.pop.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//手机已安装应用列表/自动安装列表
public class UploadAppFragment extends BaseFragment implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListener {

    private RecyclerView mAppsRv;
    private TextView mTxSelectedNumber, mBtnInstallApp, mTvSelectAll;
    private UploadAppsListAdapter mUploadAppsListAdapter;
    /**
     * Read from the "userPhoneId" argument in initView and passed on unchanged in the upload
     * Bundle; it stays null when no arguments were given.
     */
    private String mUserPhoneId;

    private LoadingDialog mLoadingDialog;
    /**
     * Set right after the dialog is shown and cleared when a dismiss runs.
     */
    private volatile boolean mIsDialogShowing = false;

    /**
     * A null args leaves the fragment without arguments, so mUserPhoneId stays null.
     */
    public static UploadAppFragment newInstance(Bundle args) {
        UploadAppFragment fragment = new UploadAppFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Cloud phone callbacks from the supertype; this screen takes no action on them.
     */
    @Override
    public void onCloudPhoneRecharge(String str, String str2, String str3) {

    }

    @Override
    public void onCloudReboot(String str, String str2) {

    }

    @Override
    public void onCloudScreenShot(String str, String str2, int i) {

    }

    @Override
    protected void initListener() {

        mBtnInstallApp.setOnClickListener(this);
        mUploadAppsListAdapter.setOnItemClickListener(this);

        // The 20dp spacing and the span count of 4 must match the GridLayoutManager set up in
        // initView.
        int space = SystemUtils.dp2px(mRootView.getContext(), 20);
        mAppsRv.addItemDecoration(new GridSpaceItemDecoration(4, space, space));

        // Select-all flips its own selected state and applies it to every item; the counter then
        // shows either the adapter's full item count or 0.
        mTvSelectAll.setOnClickListener(view -> {
            mTvSelectAll.setSelected(!mTvSelectAll.isSelected());
            mUploadAppsListAdapter.selectAllItem(mTvSelectAll.isSelected());
            if (mTvSelectAll.isSelected()) {
                refreshSelectUploadUI(mUploadAppsListAdapter.getItemCount());
            } else {
                refreshSelectUploadUI(0);
            }
        });
    }

    @Override
    protected void initData() {
        if (!isFragmentUISafe()) {
            return;
        }
        // The flag is set together with the dialog so safeDismissLoadingDialog knows there is
        // something to close.
        mLoadingDialog = LoadingDialog.show(getContext(), "加载中...");
        mIsDialogShowing = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The package query runs off the main thread.
                    final List<AppsBean> appsBeans = SystemUtils.getInstalledAppsPkgList(getContext());

                    // Adapter and views may only be touched on the main thread, and the fragment
                    // may have been detached while loading. In that case the dialog is left for
                    // onDestroyView or onDestroy to close.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFragmentUISafe()) {
                                return;
                            }
                            mUploadAppsListAdapter.setData(appsBeans);
                            safeDismissLoadingDialog();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure only the dialog is closed, and the grid stays empty.
                    new Handler(Looper.getMainLooper()).post(() -> safeDismissLoadingDialog());
                }
            }
        }).start();
    }


    /**
     * The UI counts as usable only while the fragment is added, its activity is neither finishing
     * nor destroyed, and its view still exists.
     */
    private boolean isFragmentUISafe() {
        return isAdded()
                && getActivity() != null
                && !getActivity().isFinishing()
                && !getActivity().isDestroyed()
                && getView() != null;
    }

    /**
     * Dismisses the dialog whether or not the UI is still attached, and drops the dialog reference
     * in every case. Later calls, such as onDestroy after onDestroyView, then do nothing.
     */
    private void safeDismissLoadingDialog() {
        if (mIsDialogShowing && mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                // A failing dismiss is ignored, so teardown can go on.
                mLoadingDialog.dismiss();
            } catch (Exception e) {
            }
            mIsDialogShowing = false;
        }
        mLoadingDialog = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        safeDismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        safeDismissLoadingDialog();
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        if (args != null) {
            mUserPhoneId = args.getString("userPhoneId");
        }

        Log.e(TAG, "initView: UserPhone = " + mUserPhoneId);

        mTxSelectedNumber = mRootView.findViewById(R.id.bp_upload_apps_already_chose_num);
        mBtnInstallApp = mRootView.findViewById(R.id.bp_upload_apps_btn_upload);
        mAppsRv = mRootView.findViewById(R.id.bp_upload_apps_local_installed_list);
        mTvSelectAll = mRootView.findViewById(R.id.bp_upload_apps_sec_title_ic);

        mAppsRv.setLayoutManager(new GridLayoutManager(getContext(), 4));

        SystemUtils.dp2px(mRootView.getContext(), 20);

        mUploadAppsListAdapter = new UploadAppsListAdapter(getContext());
        mTxSelectedNumber.setText(String.format("已选择：%s", "0"));
        mAppsRv.setAdapter(mUploadAppsListAdapter);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bp_upload_apps_btn_upload) {
            // A null result is treated as "nothing selected".
            List<AppsBean> appList = mUploadAppsListAdapter.getSelectedApps();
            if (appList == null) {
                Toast.makeText(getContext(), "你未选择安装的应用", Toast.LENGTH_SHORT).show();
                return;
            }
            // The count limit is checked before anything is sent, so an over-limit selection sends
            // nothing.
            if (FileUploadManager.getInstance().isGreaterThanMaxCountIfAdd(appList.size())) {
                Toast.makeText(getContext(), FileUploadManager.getInstance().getMaxLimitTipText(getContext()), Toast.LENGTH_SHORT).show();
                return;
            }
            // The map is keyed by package name, so a repeated package keeps only its last path.
            // Beans without PackageInfo are skipped, so the map can be smaller than the selection.
            Map<String, String> filesMap = new HashMap<String, String>();
            for (AppsBean bean : appList) {
                PackageInfo packageInfo = bean.packageInfo;
                if (packageInfo != null) {
                    String packageName = packageInfo.packageName;
                    String apkPath = packageInfo.applicationInfo.sourceDir;
                    filesMap.put(packageName, apkPath);
                }
            }
            Bundle args = new Bundle();
            args.putString("userPhoneId", mUserPhoneId);
            // 上传完毕完毕之后，是否需要查询云机存储状态
            boolean queryCloudSpaceStatus = FileUploadManager.getInstance().isEnableQueryCloudStorage();
            // The flag is passed to the SDK as "queryCloudStorage" next to the phone id.
            args.putBoolean("queryCloudStorage", queryCloudSpaceStatus);
            //调用sdk 上传并安装应用
            CloudSdk.getInstance().requestUploadApps("INSTALL", filesMap, args);
            // The toast counts map entries, which are the apps actually sent.
            String toastTipText = String.format("正在上传安装 %s 个应用", filesMap.size() + "");
            Toast.makeText(getContext(), toastTipText, Toast.LENGTH_SHORT).show();
            //关闭当前本地应用Activity页面
            getActivity().finish();
        }
    }

    @Override
    public void onItemClick(Object data, int position) {
        refreshSelectUploadUI(position);
    }

    /**
     * The install button is enabled only for a positive count. For example, select-all over 12
     * apps enables it and shows "已选择：12", and clearing it disables the button and shows 0.
     */
    private void refreshSelectUploadUI(int selectCount) {
        if (selectCount > 0) {
            if (!mBtnInstallApp.isEnabled()) {
                mBtnInstallApp.setEnabled(true);
            }
        } else {
            mBtnInstallApp.setEnabled(false);
        }
        mTxSelectedNumber.setText(String.format("已选择：%s", selectCount + ""));
    }

    @Override
    protected boolean enableEventBus() {
        // This screen takes no EventBus events.
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_upload_apps;
    }
}
