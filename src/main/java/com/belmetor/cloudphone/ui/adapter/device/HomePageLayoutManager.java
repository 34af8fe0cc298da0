/*
 * Lays out a horizontal strip with one card per page, where the centred card is full size and its
 * neighbours peek in from the padded sides at a smaller size. Attaching stores the RecyclerView
 * and pads both of its sides by the visible width. Measuring then makes each child exactly the
 * inner width and height. After every layout pass and horizontal scroll, the children are rescaled
 * by their distance from the centre. Detaching drops the stored view, which turns the custom
 * measuring and scaling off until the next attach.
 */
package com.belmetor.cloudphone.ui.adapter.device;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HomePageLayoutManager extends LinearLayoutManager {
    /**
     * Horizontal padding in pixels put on each side of the RecyclerView, which is how much of the
     * neighbouring cards stays visible.
     */
    private int mVisibleWidth;
    private RecyclerView mRecyclerView;
    private final float mShrinkAmount = 0.2f; // 缩放因子（20%）
    private final float mShrinkDistance = 0.8f; // 缩放区域比例（80%）

    public HomePageLayoutManager(Context context, int mVisibleWidth) {
        super(context, RecyclerView.HORIZONTAL, false);
        this.mVisibleWidth = mVisibleWidth;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        // 设置左右内边距
        view.setPadding(mVisibleWidth, 0, mVisibleWidth, 0);
        // Without this, children drawn into the padding area would be clipped, and the
        // neighbouring cards would not show.
        view.setClipToPadding(false);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        mRecyclerView = null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // 确保 RecyclerView 已布局，再缩放子项
        if (mRecyclerView != null && mRecyclerView.getWidth() > 0) {
            scaleChildren();
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrollRange = super.scrollHorizontallyBy(dx, recycler, state);
        // 添加安全检查，确保 RecyclerView 已初始化
        if (mRecyclerView != null && mRecyclerView.getWidth() > 0) {
            scaleChildren();
        }
        return scrollRange;
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        // 重写测量方法，为每个子项分配可用宽度
        if (mRecyclerView == null) {
            super.measureChildWithMargins(child, widthUsed, heightUsed);
            return;
        }

        // This is the RecyclerView's padding, set in onAttachedToWindow; for example, a width of
        // 1000 with 100 on each side gives each child 800 pixels.
        int totalPadding = getPaddingLeft() + getPaddingRight();
        int availableWidth = mRecyclerView.getWidth() - totalPadding;
        if (availableWidth <= 0) {
            super.measureChildWithMargins(child, widthUsed, heightUsed);
            return;
        }

        // 每个子项占满全部可用宽度和高度
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.EXACTLY);
        int childHeightSpec = View.MeasureSpec.makeMeasureSpec(
                mRecyclerView.getHeight() - getPaddingTop() - getPaddingBottom(),
                View.MeasureSpec.EXACTLY
        );

        child.measure(childWidthSpec, childHeightSpec);
    }

    private void scaleChildren() {
        if(mRecyclerView==null||getChildCount()==0)return;
        float mid = mRecyclerView.getWidth() / 2.0f;
        float d1 = mRecyclerView.getWidth() / 2.0f;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                float childMid = (child.getX() + child.getWidth() / 2.0f);
                // This is the distance of the child's centre from the RecyclerView's centre as a
                // fraction of half the width, capped at mShrinkDistance; for example, a width of
                // 1000 and a child centre at 700 give 200 / 500 = 0.4.
                float distance = Math.min(mShrinkDistance, Math.abs(mid - childMid) / d1);
                // The scale falls linearly from 1 at the centre to 1 - mShrinkAmount at the cap:
                // 0.4 gives 1 - 0.5 * 0.2 = 0.9, and a centre at 900 or beyond gives 0.8.
                float scale = 1 - distance / mShrinkDistance * mShrinkAmount;

                // 设置缩放中心
                float pivotX = childMid < mid ? child.getWidth() :
                        (childMid > mid ? 0 : child.getWidth() / 2.0f);
                // Pivoting on the bottom edge and on the side facing the centre keeps shrunken
                // cards aligned at the bottom and drawn in toward the middle card.
                float pivotY = child.getHeight();

                child.setPivotX(pivotX);
                child.setPivotY(pivotY);
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
        }
    }
}
