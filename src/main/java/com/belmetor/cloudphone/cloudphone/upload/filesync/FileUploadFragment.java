/*
 * Lets the user pick any number of documents with the system document picker, lists them in a
 * three-column grid with per-item and select-all checkboxes, and uploads the ticked ones to a
 * cloud phone. Each pick passes the new files to the adapter and ticks them all. The adapter's
 * running count drives the counter text, the upload button's enabled state and the select-all
 * toggle. On upload, each ticked file gets a local path and is handed to CloudSdk with the user's
 * phone id. That path is either the bean's stored path or one resolved from its URI through
 * FileSyncUtils with a per-phone cache folder. The host activity is then finished.
 */
package com.belmetor.cloudphone.cloudphone.upload.filesync;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallevan.client.api.FileMimeType;
import com.zallevan.client.api.IRequestListener;
import com.sq.base.BaseViewHolder;
import com.sq.sdk.cloudgame.CloudSdk;
import com.sq.sdk.cloudgame.Log;
import com.belmetor.cloudphone.R;
import com.belmetor.cloudphone.cloudphone.upload.BaseFragment;
import com.belmetor.cloudphone.cloudphone.upload.filesync.adapter.BaseSelectAdapter;
import com.belmetor.cloudphone.cloudphone.upload.filesync.bean.FileBean;
import com.belmetor.cloudphone.cloudphone.upload.filesync.helper.FileUploadManager;
import com.belmetor.cloudphone.cloudphone.upload.filesync.util.FileSyncUtils;

import java.util.ArrayList;
import java.util.List;

public class FileUploadFragment extends BaseFragment {
    /**
     * Matches the picker result in onActivityResult; results with any other request code are
     * ignored there.
     */
    private static final int REQUEST_CODE_FOR_FILE = 10010;
    private View mLayoutFileChooseWrap;
    private View mLayoutFileListWrap;
    private View mTvBtnUploadFile;
    private TextView mTvSelectFileUpload;
    private TextView mTvFileChooseCount;
    private RecyclerView mRvFileChooseList;
    private FileListChooseAdapter mFileListAdapter;
    private View mTvChooseAll;
    /**
     * Read from the userPhoneId argument; sent with every upload and used to get the cache folder
     * name for URI-resolved files. Stays null without arguments.
     */
    private String mUserPhoneId;

    public static FileUploadFragment newInstance(Bundle bundle) {
        FileUploadFragment fragment = new FileUploadFragment();
        if (null != bundle) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected boolean enableEventBus() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.bp_fragment_file_upload;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            mUserPhoneId = arguments.getString("userPhoneId");
        }
        mLayoutFileChooseWrap = mRootView.findViewById(R.id.layoutFileChooseWrap); // 空白
        mTvSelectFileUpload = mRootView.findViewById(R.id.tvSelectFileUpload); // 选择文件，跳转选择文件
        mRvFileChooseList = mRootView.findViewById(R.id.rv_file_choose_list); // 文件选择列表
        mLayoutFileListWrap = mRootView.findViewById(R.id.layoutFileListWrap); // 文件列表容器
        mTvFileChooseCount = mRootView.findViewById(R.id.bp_upload_file_already_chose_num); // 已选文件数量
        mTvBtnUploadFile = mRootView.findViewById(R.id.bp_tv_btn_upload_file);  // 底部上传按钮
        mTvChooseAll = mRootView.findViewById(R.id.tv_bp_choose_all);  // 全选按钮

        mFileListAdapter = new FileListChooseAdapter(getContext());
        // Three items per row, scrolling vertically.
        mRvFileChooseList.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        mRvFileChooseList.setAdapter(mFileListAdapter);

        mTvSelectFileUpload.setOnClickListener(v -> {
            openSystemFileChooser();
        });
        // selectCount is the adapter's running counter passed through performSelect, not a recount
        // of the beans. The select-all toggle is set only when every item is ticked: with 4 files,
        // ticking the fourth gives 4 == 4 and sets it, and unticking any one clears it.
        mFileListAdapter.setOnItemSelectListener((data, position, selectCount, select) -> {
            try {
                refreshBottomSelectUploadUI(selectCount);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (selectCount > 0 && selectCount == mFileListAdapter.getItemCount()) {
                mTvChooseAll.setSelected(true);
            } else {
                mTvChooseAll.setSelected(false);
            }
        });
        mTvBtnUploadFile.setOnClickListener(v -> {
            uploadFileAction();
        });
        mTvChooseAll.setOnClickListener(v -> {
            // The view's selected state is the toggle: tapping while selected unticks all and
            // shows 0, otherwise it ticks all and shows the full item count.
            boolean toSelectAll = !v.isSelected();
            v.setSelected(toSelectAll);
            mFileListAdapter.selectAll(toSelectAll);
            if (toSelectAll) {
                refreshBottomSelectUploadUI(mFileListAdapter.getItemCount());
            } else {
                refreshBottomSelectUploadUI(0);
            }

        });
    }

    /**
     * 系统文件选择
     */
    private void openSystemFileChooser() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Allows several documents at once, of any MIME type; only openable documents are offered,
        // so each URI can be read as a stream.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setType("*/*");
        try {
            // Fails when no app on the device handles the document-open intent; the user then sees
            // a toast instead of a crash.
            startActivityForResult(intent, REQUEST_CODE_FOR_FILE);
        } catch (Exception e) {
            Toast.makeText(getContext(), "无法打开文件选择器", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns another result code and leaves the current list untouched; any
        // error thrown while handling a result becomes a toast.
        if (REQUEST_CODE_FOR_FILE == requestCode && Activity.RESULT_OK == resultCode) {
            try {
                onFileSelectResult(data);
            } catch (Throwable e) {
                Toast.makeText(getContext(), "文件获取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void onFileSelectResult(Intent data) {
        Log.d(TAG, " onFileSelectResult " + data);
        if (null == data) {
            Toast.makeText(mContext, "未选择文件", Toast.LENGTH_SHORT).show();
            return;
        }
        String path = null;
        // With multiple selection the picker reports the URIs in ClipData; a single pick may come
        // only as the intent's data string, which is the fallback below. For example, three picked
        // files give a three-entry array from ClipData, and the data string is then not used.
        Uri[] results = null;
        try {
            path = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                }
            }

            if (results == null) {
                if (path != null) {
                    results = new Uri[]{Uri.parse(path)};
                }
            }
            ArrayList<FileBean> fileList = new ArrayList<>();
            for (int i = 0; i < results.length; i++) {
                Uri uri = results[i];
                if (null != uri) {
                    //The Storage Access Framework
                    DocumentFile documentFile = DocumentFile.fromSingleUri(getContext(), uri);
                    FileBean fileBean = new FileBean(uri);
                    if (null != documentFile) {
                        fileBean.setName(documentFile.getName());
                        fileBean.setFileMills(documentFile.lastModified());
                    }
                    fileList.add(fileBean);
                    Log.i(TAG, "file:" + uri);
                }
            }

            // Shows the list when at least one URI was usable, otherwise the empty-choice prompt.
            if (fileList.size() > 0) {
                mLayoutFileListWrap.setVisibility(View.VISIBLE);
                mLayoutFileChooseWrap.setVisibility(View.GONE);
            } else {
                mLayoutFileListWrap.setVisibility(View.GONE);
                mLayoutFileChooseWrap.setVisibility(View.VISIBLE);
            }
            mFileListAdapter.setData(fileList);
            // New picks start fully ticked, matching the count passed to
            // refreshBottomSelectUploadUI just after.
            if (fileList.size() > 0) {
                selectAllListElementUI();
            }
            Log.d(TAG, " end onFileSelectResult ");
            refreshBottomSelectUploadUI(fileList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 文件列表全选UI
    private void selectAllListElementUI() {
        mFileListAdapter.selectAll(true);
        mTvChooseAll.setSelected(true);
    }

    // 刷新底部，上传按钮全选列表UI
    private void refreshBottomSelectUploadUI(int selectCount) {
        Log.d(TAG, " refreshBottomSelectUploadUI selectedNumber " + selectCount);
        try {
            if (selectCount > 0) {
                // Enabled only while at least one item is ticked; a count of 0 disables the button
                // so an empty upload cannot start.
                if (!mTvBtnUploadFile.isEnabled()) {
                    mTvBtnUploadFile.setEnabled(true);
                }
            } else {
                mTvBtnUploadFile.setEnabled(false);
            }
            // For example, a count of 3 shows 已选择 3 with a trailing space.
            mTvFileChooseCount.setText(String.format("已选择 %s ", "" + selectCount));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void uploadFileAction() {
        // Selection is read from each bean's select flag, not from the adapter's counter.
        List<FileBean> selectList = mFileListAdapter.getSelectList();
        // 检查添加后文件数量是否超过上限
        boolean addFileToLarge = FileUploadManager.getInstance().isGreaterThanMaxCountIfAdd(selectList.size());
        // When over the limit nothing is uploaded and the activity stays open, showing the
        // manager's limit text.
        if (addFileToLarge) {
            Toast.makeText(getContext(), FileUploadManager.getInstance().getMaxLimitTipText(getContext()),
                    Toast.LENGTH_SHORT).show();
        } else {
            for (int index = 0; index < selectList.size(); index++) {
                FileBean fileBean = selectList.get(index);
                String filePath = fileBean.getFilePath();
                // 如果在选择页取消勾选，就不上传这个文件
                if (fileBean.isSelect()) {
                    // A usable stored path is sent as is; otherwise the path comes from the URI,
                    // and the result, even if empty, is written back onto the bean.
                    if (!fileBean.isFilePathAvailable()) {
                        // 路径不可用时，从URI转换或拷贝到缓存目录
                        filePath = uriToFilePath(fileBean.getFileUri());
                    }
                    fileBean.setFilePath(filePath);

                    // A file with no path is only logged and skipped; the remaining files are
                    // still sent.
                    if (TextUtils.isEmpty(filePath)) {
                        Log.d(TAG, "filePath is null, can't upload: " + fileBean.getFileUri());
                    } else {
                        String fileSaveTargetDir = FileUploadManager.getInstance().getFileSaveTargetDir();

                        Log.i(TAG, "upload file:" + filePath + "   targetDir:" + fileSaveTargetDir);
                        // A fresh bundle per file carries the phone id and the cloud-storage query
                        // flag, both read at the time of the call.
                        Bundle bundle = new Bundle();
                        bundle.putString("userPhoneId", mUserPhoneId);
                        bundle.putBoolean("queryCloudStorage", FileUploadManager.getInstance().isEnableQueryCloudStorage());
                        // Each file gets its own listener bound to its bean; every file goes to
                        // the same target directory with the FILES MIME type.
                        CloudSdk.getInstance().uploadFileToCloudPhone(filePath, fileSaveTargetDir, FileMimeType.FILES, bundle, new OnFileUploadListener(fileBean));
                    }
                }
            }
            // Runs right after all uploads are dispatched, without waiting for their callbacks,
            // which only log the outcome.
            finishActivity();
        }
    }

    // 目录路径转换
    private String uriToFilePath(Uri uri) {
        // A null URI yields an empty path, which uploadFileAction treats as not uploadable.
        if (uri == null) {
            Log.w(TAG, "uriToFilePath: uri is null");
            return "";
        }
        // The cache folder name is requested for the current phone id before the URI is resolved.
        String realPathFromUriElseCopy = FileSyncUtils.getRealPathFromUriElseCopy(getContext(), uri, FileUploadManager.getInstance().getCacheDirName(mUserPhoneId));
        return realPathFromUriElseCopy;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Keeps its own count of ticked items beside each bean's select flag; item clicks and
     * selectAll update both, and the count is what the item-select listener receives.
     */
    private static class FileListChooseAdapter extends BaseSelectAdapter<FileBean> {
        public FileListChooseAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        private int mSelectedNumber; // 已选文件个数

        @Override
        public void onBindData(BaseViewHolder holder, FileBean data, int position, int itemType) {
            View clickItem = holder.getView(R.id.layout_file_upload_item);
            TextView tvFileCheck = (TextView) holder.getView(R.id.tvFileCheck);
            ImageView ivFilePic = (ImageView) holder.getView(R.id.ivFilePic);
            TextView tvFileName = (TextView) holder.getView(R.id.tvFileName);
            TextView tvFileTime = (TextView) holder.getView(R.id.tvFileTime);
            tvFileName.setText(data.getName());
            tvFileTime.setText(FileSyncUtils.millis2String(data.getFileMills(), "yyyy/MM/dd HH:mm"));
            tvFileCheck.setSelected(data.isSelect());
            // A tap flips the checkbox view and the bean flag, then moves the count by one. With 2
            // of 5 ticked, ticking another gives 3, which is passed to performSelect.
            clickItem.setOnClickListener(v -> {
                boolean select = !tvFileCheck.isSelected();
                tvFileCheck.setSelected(select);
                data.setSelect(select);
                if (select) {
                    mSelectedNumber += 1;
                } else {
                    mSelectedNumber -= 1;
                }
                performSelect(data, position, mSelectedNumber, select);
            });
        }

        /**
         * Sets every bean's flag, sets the count to the full size or to 0, then rebinds all rows
         * so the checkboxes match.
         */
        public void selectAll(boolean selectAll) {
            for (FileBean data : mDatas) {
                data.setSelect(selectAll);
            }
            if (selectAll) {
                mSelectedNumber = mDatas.size();
            } else {
                mSelectedNumber = 0;
            }
            notifyItemRangeChanged(0, mDatas.size());
        }

        // 获取已选条目
        public List<FileBean> getSelectList() {
            // Returns the beans whose flag is set, in list order; the list is empty when none are
            // ticked.
            List<FileBean> list = new ArrayList<>();
            for (FileBean data : mDatas) {
                if (data.isSelect()) {
                    list.add(data);
                }
            }
            return list;
        }

        @Override
        public int getItemType(int position) {
            // Every row uses the same layout resource, returned as its item type.
            return R.layout.bp_item_file_choose;
        }
    }

    /**
     * One instance per uploaded file; its callbacks only log through the enclosing class's shared
     * TAG and do not touch the UI.
     */
    private static class OnFileUploadListener implements IRequestListener {

        private FileBean mFileBean;

        public OnFileUploadListener(FileBean fileBean) {
            mFileBean = fileBean;
        }

        @Override
        public void onSuccess(String result) {
            Log.d(TAG, "upload file success:" + result);
        }

        @Override
        public void onError(String error) {
            Log.i(TAG, "upload file error:" + error);
        }

        @Override
        public void onProgress(String filePath, float v) {
        }
    }
}
