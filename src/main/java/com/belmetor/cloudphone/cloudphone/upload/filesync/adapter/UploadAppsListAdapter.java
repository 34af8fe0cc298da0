/*
 * Lists installed apps as selectable rows, each with an icon, a label and a choice toggle, and
 * keeps a running count of selected rows in step with the AppsBean.isSelected flags. The count is
 * recomputed from the data on construction and in setData. Each toggle click adjusts it by one,
 * and selectAllItem sets it wholesale. getSelectedApps reads the flags to build the chosen list.
 */
package com.belmetor.cloudphone.cloudphone.upload.filesync.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sq.base.BaseRecyclerViewAdapter;
import com.sq.base.BaseViewHolder;
import com.sq.sdk.cloudgame.Log;
import com.belmetor.cloudphone.R;
import com.belmetor.cloudphone.cloudphone.upload.filesync.bean.AppsBean;

import java.util.ArrayList;
import java.util.List;

public class UploadAppsListAdapter extends BaseRecyclerViewAdapter<AppsBean> {
    private static final String TAG = "UploadAppsListAdapter";

    /**
     * Cached number of beans with isSelected true; getSelectedApps relies on it to return null
     * early when it is zero.
     */
    private int mSelectedNumber = 0;

    public UploadAppsListAdapter(Context context) {
        super(context);
    }

    public UploadAppsListAdapter(Context context, List<AppsBean> data) {
        super(context, data);
        statSelectItemCount();
    }

    @Override
    public void setData(List<AppsBean> data) {
        super.setData(data);
        // Recount after replacing the data, because the new beans may already carry isSelected
        // flags.
        statSelectItemCount();
    }

    @Override
    public void onBindData(BaseViewHolder holder, AppsBean data, int position, int viewType) {
        PackageInfo packageInfo = data.packageInfo;
        Log.d(TAG, "onBindData position = " + position + ", packageName " + packageInfo.packageName + ", " + packageInfo.toString());
        final TextView tvChose = (TextView) holder.getView(R.id.bp_item_apps_chose);
        TextView tvName = (TextView) holder.getView(R.id.bp_item_apps_name);
        ImageView ivIcon = (ImageView) holder.getView(R.id.bp_item_apps_ic);


        tvName.setText(packageInfo.applicationInfo.loadLabel(holder.getItemView().getContext().getPackageManager()).toString());
        ivIcon.setImageDrawable(packageInfo.applicationInfo.loadIcon(ivIcon.getContext().getPackageManager()));

        tvChose.setSelected(data.isSelected);
        // The same listener serves both the toggle and the icon, so tapping either one flips the
        // row's selection.
        View.OnClickListener clickListener = v -> {
            boolean newSelected = !data.isSelected;
            Log.i(TAG, " clicked newSelected " + newSelected);
            tvChose.setSelected(newSelected);
            data.isSelected = newSelected;

            if (newSelected) {
                mSelectedNumber++;
            } else {
                // The guard keeps the count at zero or above, even if it is already zero when a
                // deselect arrives.
                if (mSelectedNumber > 0) {
                    mSelectedNumber--;
                }
            }

            if (mOnItemClickListener != null) {
                // Reports the whole data list and the updated count; for example, selecting a
                // third app after two reports 3.
                mOnItemClickListener.onItemClick(mDatas, mSelectedNumber);
            }
        };

        tvChose.setOnClickListener(clickListener);
        ivIcon.setOnClickListener(clickListener);
    }

    private void statSelectItemCount() {
        int number = 0;
        for (AppsBean bean : mDatas) {
            if (bean.isSelected) {
                number++;
            }
        }
        mSelectedNumber = number;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public AppsBean getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * @return 返回选择的列表
     */
    public List<AppsBean> getSelectedApps() {
        // Returns null rather than an empty list when nothing is selected, so callers must check
        // for null.
        if (mSelectedNumber == 0) {
            return null;
        }

        List<AppsBean> selectedList = new ArrayList<>();

        for (AppsBean bean : mDatas) {
            if (bean == null) {
                continue;
            }

            if (bean.isSelected) {
                selectedList.add(bean);
            }
        }

        return selectedList;
    }

    public void selectAllItem(boolean selected) {
        for (AppsBean bean : mDatas) {
            bean.isSelected = selected;
        }

        if (selected) {
            // The count is set directly to the row count, since every bean was just flagged.
            mSelectedNumber = getItemCount();
        } else {
            mSelectedNumber = 0;
        }

        // Rebinds all rows so that each toggle shows the new state.
        notifyItemRangeChanged(0, mDatas.size());
    }

    @Override
    public int getItemType(int position) {
        return R.layout.bp_item_apps;
    }

}
