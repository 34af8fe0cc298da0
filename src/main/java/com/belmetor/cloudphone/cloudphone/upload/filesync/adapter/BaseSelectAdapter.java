/*
 * Abstract RecyclerView adapter base that adds a selection callback on top of
 * BaseRecyclerViewAdapter. Subclasses implement onBindData and call performSelect when a row's
 * selection changes. performSelect forwards that change to the listener registered through
 * setOnItemSelectListener.
 */
package com.belmetor.cloudphone.cloudphone.upload.filesync.adapter;

import android.content.Context;

import com.sq.base.BaseRecyclerViewAdapter;
import com.sq.base.BaseViewHolder;

import java.util.List;

/**
 * 基础实现适配器
 */
public abstract class BaseSelectAdapter<T> extends BaseRecyclerViewAdapter<T> {
    /**
     * Optional; stays null until setOnItemSelectListener is called.
     */
    private OnItemSelectListener<T> mOnItemSelectListener;

    public BaseSelectAdapter(Context context) {
        super(context);
    }

    public BaseSelectAdapter(Context context, List<T> data) {
        super(context, data);
    }



    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemSelectListener(OnItemSelectListener<T> listener) {
        this.mOnItemSelectListener = listener;
    }

    /**
     * Does nothing when no listener is set, so subclasses may call it before registration or
     * without one.
     */
    protected void performSelect(T data, int position, int viewType, boolean selected) {
        if (mOnItemSelectListener != null) {
            mOnItemSelectListener.onSelect(data, position, viewType, selected);
        }
    }

    @Override
    public abstract void onBindData(BaseViewHolder holder, T data, int position, int viewType);

    public interface OnItemSelectListener<T> {
        void onSelect(T data, int position, int viewType, boolean selected);
    }

}
