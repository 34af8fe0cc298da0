/*
 * Shows the uploads in progress, split across three adapters for APK, image and other files.
 * initData takes a snapshot from FileUploadManager on a worker thread, sorts each entry by its
 * fileMimeType string, and posts the three lists to the main thread. Later progress arrives as
 * OnFileUploadingEvent on the main thread through EventBus and goes to the adapter that matches
 * the event action. Unless the manager allows other phones' uploads, both paths keep only entries
 * whose userPhoneId equals this fragment's id. The adapters come from initView, a shared removal
 * observer is registered in initListener, and onDestroy unregisters it.
 */
package com.belmetor.cloudphone.cloudphone.upload.filesync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zallevan.client.api.FileMimeType;
import com.sq.base.pub.TransferArguments;
import com.sq.sdk.cloudgame.Log;
import com.belmetor.cloudphone.R;
import com.belmetor.cloudphone.cloudphone.upload.BaseFragment;
import com.belmetor.cloudphone.cloudphone.upload.UploadAppActivity;
import com.belmetor.cloudphone.cloudphone.upload.filesync.adapter.UploadingFileAdapter;
import com.belmetor.cloudphone.cloudphone.upload.filesync.bean.IUploading;
import com.belmetor.cloudphone.cloudphone.upload.filesync.bean.OnFileUploadingEvent;
import com.belmetor.cloudphone.cloudphone.upload.filesync.helper.FileUploadManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadingFragment extends BaseFragment {

    private UploadingFileAdapter mUploadingApkAdapter;
    private UploadingFileAdapter mUploadingFileAdapter;
    private UploadingFileAdapter mUploadingImageAdapter;

    private String mUserPhoneId;//userPhone 用来区分不同界面 上传数据

    /**
     * One observer instance is registered on all three adapters, so each of them must unregister
     * the same reference.
     */
    private RecyclerView.AdapterDataObserver mAdapterRemoveObserver;

    /**
     * The launch arguments are wrapped under the "launch_args" key; null leaves the fragment
     * without arguments.
     */
    public static UploadingFragment newInstance(TransferArguments args) {
        UploadingFragment fragment = new UploadingFragment();
        if (args != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("launch_args", args);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected void initListener() {
        // Only item removals react, and they return early once the fragment is detached or no
        // longer added.
        mAdapterRemoveObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                if (!isAdded() || isDetached()) {
                    return;
                }
                checkShowEmptyView();
            }
        };

        // Needs the adapters created in initView, so it must run after that method.
        mUploadingImageAdapter.registerAdapterDataObserver(mAdapterRemoveObserver);
        mUploadingFileAdapter.registerAdapterDataObserver(mAdapterRemoveObserver);
        mUploadingApkAdapter.registerAdapterDataObserver(mAdapterRemoveObserver);
    }

    @Override
    protected void initView() {
        initTitleBar();
        mUploadingApkAdapter = new UploadingFileAdapter(getContext());
        mUploadingFileAdapter = new UploadingFileAdapter(getContext());
        mUploadingImageAdapter = new UploadingFileAdapter(getContext());
    }


    private void initTitleBar() {
        TextView tvTitle = mRootView.findViewById(R.id.bp_title_bar_name);
        tvTitle.setText("正在上传中");
        // Inside UploadAppActivity, back removes this fragment; in any other activity it closes
        // the activity.
        mRootView.findViewById(R.id.bp_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity instanceof UploadAppActivity) {
                    ((UploadAppActivity) activity).backRemoveFragment();
                } else if (activity != null) {
                    activity.finish();
                }

            }
        });
    }


    @Override
    protected void initData() {
        // The application context is taken on the main thread before the worker starts and is the
        // only context the background load uses.
        final Context appContext = mRootView.getContext().getApplicationContext();

        // Without transfer arguments, mUserPhoneId stays null. Unless other phones are allowed,
        // that drops every entry, both in the load and in the events.
        if (mTransArguments != null) {
            Bundle bundle = mTransArguments.getBundle();
            mUserPhoneId = bundle.getString("userPhoneId");
        }

        // The worker fills these lists, and only after that are they handed to the main thread, so
        // no list is shared while it is being written.
        final List<IUploading.FileState> apkFileList = new ArrayList<>();
        final List<IUploading.FileState> fileList = new ArrayList<>();
        final List<IUploading.FileState> imageFileList = new ArrayList<>();
        //耗时异步加载数据，防止页面卡顿
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<IUploading.FileState> uploadingFiles = FileUploadManager.getInstance().getUploadingFiles(appContext);
                // getUploadingFiles must return a non-null list, because it is dereferenced here
                // and iterated below.
                if (uploadingFiles.isEmpty()) {
                    Log.i(TAG, "load uploadingFiles is Empty");
                }

                for (IUploading.FileState state : uploadingFiles) {

                    // With filtering on, an empty current id skips every entry. A current id of
                    // "A" skips an entry with "B".
                    if (!FileUploadManager.getInstance().isShowOtherCloudUploadingList()) {
                        if (TextUtils.isEmpty(mUserPhoneId)) {
                            Log.w(TAG, "curr userPhoneId is empty!");
                            continue;
                        }
                        if (!mUserPhoneId.equals(state.userPhoneId)) {
                            Log.i(TAG, "ignore add, diff userPhoneId, curr: " + mUserPhoneId + "  receive:" + state.userPhoneId);
                            continue;
                        }
                    }
                    // The entry's fileMimeType is compared with the enum constant's name. Anything
                    // other than APK or IMAGE, including null, goes to the general file list.
                    if (FileMimeType.APK.name().equals(state.fileMimeType)) {
                        apkFileList.add(state);
                    } else if (FileMimeType.IMAGE.name().equals(state.fileMimeType)) {
                        imageFileList.add(state);
                    } else {
                        fileList.add(state);
                    }
                }


                //加载后回调到主线程， 刷新界面
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread, where the adapters may be changed.
                        mUploadingApkAdapter.setData(apkFileList);
                        mUploadingFileAdapter.setData(fileList);
                        mUploadingImageAdapter.setData(imageFileList);
                        checkShowEmptyView();
                    }
                });
            }
        }).start();


    }

    @Override
    protected boolean enableEventBus() {
        return true;
    }

    /**
     * Applies the same phone-id filter as the initial load before routing the event by its action
     * string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFileUploadingProgress(OnFileUploadingEvent event) {
        IUploading.FileState data = event.getData();
        if (!FileUploadManager.getInstance().isShowOtherCloudUploadingList()) {
            if (TextUtils.isEmpty(mUserPhoneId)) {
                Log.w(TAG, "curr userPhoneId is empty!");
                return;
            }
            if (!mUserPhoneId.equals(data.userPhoneId)) {
                Log.d(TAG, "ignore update, diff userPhoneId, curr: " + mUserPhoneId + "  receive:" + data.userPhoneId);
                return;
            }
        }

        String action = event.getAction();
        // The action decides the cast, so "onAppUploading" must carry an ApkState and
        // "onImageUploading" an ImageState. Any other action updates no adapter.
        switch (action) {
            case "onAppUploading":
                updateApkProgress((IUploading.ApkState) data);
                break;

            case "onImageUploading":
                updateImageProgress((IUploading.ImageState) data);
                break;

            case "onFilesUploading":
                updateFileProgress(data);
                break;
        }
        checkShowEmptyView();
    }

    //更新进度
    private void updateApkProgress(IUploading.ApkState state) {
        // An update is dropped when the state is null, its progress is negative, or it has no
        // package name.
        if (state == null) {
            Log.i(TAG, "upload apk event is empty");
            return;
        }

        if (state.progress < 0) {
            Log.i(TAG, "upload apk callback have not vail progress value");
            return;
        }
        if (TextUtils.isEmpty(state.pkgName)) {
            Log.i(TAG, "upload apk callback have not pkgName value");
            return;
        }
        mUploadingApkAdapter.updateOrModifyItem(state);
        checkShowEmptyView();
    }

    //更新进度
    private void updateImageProgress(IUploading.ImageState state) {
        // Like the APK path, but an image update needs a non-empty filePath instead of a package
        // name.
        if (state == null) {
            Log.i(TAG, "upload image event is empty");
            return;
        }

        if (state.progress < 0) {
            Log.i(TAG, "upload image callback have not vail progress value");
            return;
        }
        if (TextUtils.isEmpty(state.filePath)) {
            Log.i(TAG, "upload image callback have not filePath value");
            return;
        }
        mUploadingImageAdapter.updateOrModifyItem(state);
        checkShowEmptyView();
    }

    /**
     * Covers every state that is neither APK nor image, keyed on a non-empty filePath.
     */
    private void updateFileProgress(IUploading.FileState state) {
        if (state == null) {
            Log.i(TAG, "upload file event is empty");
            return;
        }

        if (state.progress < 0) {
            Log.i(TAG, "upload file callback have not vail progress value");
            return;
        }
        if (TextUtils.isEmpty(state.filePath)) {
            Log.i(TAG, "upload file callback have not filePath value");
            return;
        }
        mUploadingFileAdapter.updateOrModifyItem(state);
        checkShowEmptyView();
    }


    private void checkShowEmptyView() {
        mUploadingApkAdapter.getListData().isEmpty();
        mUploadingFileAdapter.getListData().isEmpty();
        mUploadingImageAdapter.getListData().isEmpty();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard checks only the file adapter, and any failure while unregistering is printed
        // without stopping teardown.
        if (mUploadingFileAdapter != null) {
            try {
                mUploadingApkAdapter.unregisterAdapterDataObserver(mAdapterRemoveObserver);
                mUploadingImageAdapter.unregisterAdapterDataObserver(mAdapterRemoveObserver);
                mUploadingFileAdapter.unregisterAdapterDataObserver(mAdapterRemoveObserver);
                mAdapterRemoveObserver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayout() {
        // Layout used for the root view from which initTitleBar looks up its views.
        return R.layout.fragment_uploading_state;
    }
}
