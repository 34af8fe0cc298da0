/*
 * Shows in-progress file uploads as rows with an icon, a name, transferred and total size, speed
 * and progress, and lets the user cancel an upload after a confirmation dialog. Progress reports
 * enter through updateOrModifyItem, which finds the row by identity or file path via findPosition.
 * It appends the item if it is new and unfinished, otherwise copies its fields into the existing
 * entry, and removes the row once the status is success or error. A cancel goes through CloudSdk
 * and removes the row on the main thread on success. APK rows take their label and icon from a
 * per-package cache filled from PackageManager.
 */
package com.belmetor.cloudphone.cloudphone.upload.filesync.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zallevan.client.api.FileMimeType;
import com.zallevan.client.api.IRequestListener;
import com.sq.base.BaseRecyclerViewAdapter;
import com.sq.base.BaseViewHolder;
import com.sq.sdk.cloudgame.CloudSdk;
import com.sq.sdk.cloudgame.Log;
import com.belmetor.cloudphone.R;
import com.belmetor.cloudphone.cloudphone.upload.filesync.bean.IUploading;
import com.belmetor.cloudphone.cloudphone.upload.filesync.helper.FileUploadManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class UploadingFileAdapter extends BaseRecyclerViewAdapter<IUploading.FileState> {

    private static final String TAG = "UploadingFileAdapter";
    /**
     * Keyed by package name; entries are created on first bind and filled lazily, so a failed
     * lookup is tried again on later binds.
     */
    private HashMap<String, ItemExt> mExtInfoCacheMap = new HashMap<>();

    public UploadingFileAdapter(Context context) {
        super(context);
    }

    public UploadingFileAdapter(Context context, List<IUploading.FileState> data) {
        super(context, data);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindData(BaseViewHolder holder, IUploading.FileState item, int position, int viewType) {
        ImageView fileIcon = (ImageView) holder.getView(R.id.bp_item_app_uploading_icon);
        TextView fileName = (TextView) holder.getView(R.id.bp_item_app_uploading_name);
        TextView fileSize = (TextView) holder.getView(R.id.bp_item_app_uploading_size);
        TextView btnCancel = (TextView) holder.getView(R.id.bp_item_app_uploading_btn_cancel);
        TextView progressTV = (TextView) holder.getView(R.id.bp_item_app_uploading_speed);
        TextView tvCplName = (TextView) holder.getView(R.id.bp_item_app_uploading_tv_cpl_name);
        // The cloud phone id label is written only when other cloud phones' uploads are shown;
        // otherwise the view keeps whatever text it already had.
        boolean showOtherCloudUploadingList = FileUploadManager.getInstance().isShowOtherCloudUploadingList();
        if(showOtherCloudUploadingList){
            tvCplName.setText("云机："+item.userPhoneId);
        }
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.bp_item_app_uploading_progress);
        View viewLine = holder.getView(R.id.bp_view_line);

        // The divider shows under every row except the last; for example, with 3 rows, positions 0
        // and 1 show it and position 2 hides it.
        if(position >=0 &&position < mDatas.size() - 1){
            viewLine.setVisibility(View.VISIBLE);
        }else {
            viewLine.setVisibility(View.GONE);
        }

        // Progress is a percentage, truncated to an int for the bar; for example, 42.7 becomes 42.
        progressBar.setProgress((int) item.progress);

        File uploadingFile = new File(item.filePath);
        // Images load their own file as a thumbnail via Glide, APKs use the cached app label and
        // icon, and anything else gets a generic upload icon and the file name.
        if (FileMimeType.IMAGE.name().equals(item.fileMimeType)) {
            Glide.with(fileIcon)
                .load(uploadingFile)
                .placeholder(R.mipmap.unisdk_live_user_default_avatar)
                .error(R.mipmap.unisdk_live_user_default_avatar)
                .into(fileIcon);
            fileName.setText(uploadingFile.getName());
        } else if (FileMimeType.APK.name().equals(item.fileMimeType)) {
            // APK-typed entries that are not ApkState leave the icon and name untouched.
            if (item instanceof IUploading.ApkState) {
                ItemExt itemExt = loadIconTextWithCache((IUploading.ApkState) item);
                fileName.setText(itemExt.appName);
                fileIcon.setImageDrawable(itemExt.icon);
            }
        } else {
            fileIcon.setImageResource(R.mipmap.unisdk_ic_cloudplay_upload);
            fileName.setText(uploadingFile.getName());
        }

        bindFileSizeView(fileSize, item, uploadingFile);
        bindSpeedView(progressTV,item);

        // cancel upload
        btnCancel.setOnClickListener(v -> {
            try {
                // The item is read again from the holder's current layout position at click time,
                // since the bound position can be out of date after removals.
                IUploading.FileState item1 = getItem(holder.getLayoutPosition());
                if (item1 == null) {
                    return;
                }

                if (FileMimeType.IMAGE.name().equals(item1.fileMimeType)) {//IMAGE
                } else if (FileMimeType.APK.name().equals(item1.fileMimeType)) {
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(holder.getItemView().getContext());
                builder.setTitle("再次确认取消操作");
                builder.setMessage("正在上传中，您确定要进行此操作吗？");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, "cancel uploading file:" + item1.pkgName);
                        cancelUploadingFile(item1);
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void bindSpeedView(TextView progressTV, IUploading.FileState item) {
        if(item.speed == null){
            progressTV.setText("同步中");
        }else {
            int speed = item.speed.intValue();
            // Speed is taken as Kb/s; above 1024 it is shown in Mb/s with two decimals, so 2048
            // shows as 2.00Mb/s while 800 stays as 800Kb/s.
            if(speed >1024){
                progressTV.setText(String.format("同步中 %.2f",speed/1024f)+"Mb/s");
            }else {
                progressTV.setText("同步中 "+speed+"Kb/s");
            }
        }
    }

    private void cancelUploadingFile(IUploading.FileState item) {
        CloudSdk.getInstance().cancelUploadFile(item.userPhoneId, item.pkgName, new IRequestListener() {
            @Override
            public void onSuccess(String msg) {
                // The list change and the adapter notifications are posted to the main looper,
                // where RecyclerView expects them.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The position is looked up again rather than captured, since rows may
                        // have moved while the request was pending.
                        int position1 = findPosition(item);
                        if (position1 >= 0) {
                            mDatas.remove(position1);
                            notifyItemRemoved(position1);
                            // When the removed row was the last one, the new last row is refreshed
                            // so that its divider is hidden; for example, removing index 2 of 3
                            // rebinds index 1.
                            if (position1 > 0 && position1 == mDatas.size()) {
                                notifyItemChanged(position1 - 1);
                            }
                        }
                    }
                });
            }

            @Override
            public void onProgress(String id, float progress) {
            }

            @Override
            public void onError(String error) {
                Log.d(TAG, "onError: " + error);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "取消上传失败：" + error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Returns null for out-of-range positions, such as -1 from a holder that is no longer laid
     * out.
     */
    public IUploading.FileState getItem(int position) {
        if (position > -1 && position < mDatas.size()) {
            return mDatas.get(position);
        }
        return null;
    }

    private void bindFileSizeView(TextView fileSize, IUploading.FileState uploadingFile, File file) {
        // A size of zero or less is filled in from the local file length and stored on the item,
        // so once it is positive, later binds skip the lookup.
        if (uploadingFile.fileSize <= 0) {
            try {
                uploadingFile.fileSize = file.length();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Transferred bytes are estimated from the percentage; for example, 25% of 4,000,000 bytes
        // gives 1,000,000, shown as transferred/total.
        fileSize.setText(Formatter.formatFileSize(mContext, (long) (uploadingFile.progress / 100.0 * uploadingFile.fileSize)) + "/"
            + Formatter.formatFileSize(mContext, uploadingFile.fileSize));
    }

    /**
     * Matches by reference first and then by equal file path; an item with an empty path is never
     * found and gets -1.
     */
    public int findPosition(IUploading.FileState item) {
        String filePath = item.filePath;
        if (TextUtils.isEmpty(filePath)) {
            return -1;
        }

        for (int i = 0; i < mDatas.size(); i++) {
            IUploading.FileState temp = mDatas.get(i);
            if (temp == item) {
                return i;
            }

            if(filePath.equals(temp.filePath)){
                return i;
            }
        }

        return -1;
    }

    public void updateOrModifyItem(IUploading.FileState item) {
        int position = findPosition(item);
        // Unknown items are appended only while unfinished, so a first report at 100% or above is
        // dropped.
        if(position <0 && (int)item.progress < 100){
            addData(item);
            return;
        }

        if (position >= 0 && position < mDatas.size()) {
            // Fields are copied into the existing entry instead of replacing it, which keeps the
            // instance the list already holds.
            IUploading.FileState uploadingFile = mDatas.get(position);
            uploadingFile.pkgName = item.pkgName;
            uploadingFile.progress = item.progress;
            uploadingFile.fileMimeType = item.fileMimeType;
            uploadingFile.filePath = item.filePath;
            uploadingFile.session = item.session;
            uploadingFile.userPhoneId = item.userPhoneId;
            uploadingFile.speed = item.speed;

            try {
                // A null status counts as still running: any value other than success or error
                // just rebinds the row.
                String status = item.status == null ? "" : item.status;
                switch (status) {
                    default:
                        notifyItemChanged(position);
                        break;
                    case "success":
                    case "error":
                        mDatas.remove(position);
                        notifyItemRemoved(position);
                        // Same last-row divider refresh as after a cancel.
                        if (position > 0 && position == mDatas.size()) {
                            notifyItemChanged(position - 1);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private ItemExt loadIconTextWithCache(IUploading.ApkState item) {
        String pkgName = item.pkgName;
        ItemExt cache = mExtInfoCacheMap.get(pkgName);
        if (cache == null) {
            cache = new ItemExt();
            mExtInfoCacheMap.put(pkgName, cache);
        }

        // Label and icon are loaded separately, each only while it is still missing.
        if (TextUtils.isEmpty(cache.appName)) {
            PackageInfo pkg = getPkg(item);
            if (pkg != null) {
                cache.appName = pkg.applicationInfo.loadLabel(mContext.getPackageManager()).toString();
            }
        }

        if (cache.icon == null) {
            PackageInfo pkg = getPkg(item);

            if (pkg != null) {
                cache.icon = pkg.applicationInfo.loadIcon(mContext.getPackageManager());
            }
        }

        return cache;
    }

    /**
     * Prefers the PackageInfo carried by the item and falls back to the installed package by name;
     * returns null when neither exists.
     */
    private PackageInfo getPkg(IUploading.ApkState item) {
        PackageInfo packageInfo = item.packageInfo;

        if (packageInfo != null) {
            return packageInfo;
        }

        try {
            return mContext.getPackageManager().getPackageInfo(item.pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemType(int position) {
        return R.layout.bp_item_apps_uploading;
    }

    /**
     * Cached display data for one package; either field may stay null if its lookup failed.
     */
    private static class ItemExt {
        private String appName;
        private Drawable icon;
    }
}
