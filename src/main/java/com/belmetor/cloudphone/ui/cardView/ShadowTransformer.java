/*
 * Drives the card pager's scroll effect. As the pager scrolls, the two cards involved get
 * elevation, a vertical offset and, when enabled, a scale, each moving between a raised and a
 * resting state in proportion to the scroll offset. The constructor registers this object as the
 * pager's page change listener, so onPageScrolled runs on every scroll step. It reads cards and
 * the base elevation through CardAdapter, and skips cards that come back null because they are not
 * instantiated. Page selection is passed on to an optional listener.
 */
package com.belmetor.cloudphone.ui.cardView;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private ViewPager mViewPager;
    private CardAdapter mAdapter;

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        mListener = listener;
    }

    private OnPageSelectedListener mListener;

    // 定义接口
    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    /**
     * The offset from the previous onPageScrolled call, compared with the new one to tell the
     * direction of the scroll.
     */
    private float mLastOffset;
    /**
     * Off by default, so cards are only scaled after enableScaling(true).
     */
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mAdapter = adapter;
    }

    public void enableScaling(boolean enable) {
        // 取消或启用缩放效果
        if (mScalingEnabled && !enable) {
            CardView currentCard = mAdapter.getCardViewAt(mViewPager.getCurrentItem());
            if (currentCard != null) {
                currentCard.setScaleX(1);
                currentCard.setScaleY(1);
            }
        } else if (!mScalingEnabled && enable) {
            mAdapter.getCardViewAt(mViewPager.getCurrentItem());
        }
        // Disabling resets the current card's scale here. Other card scales update on the next onPageScrolled.
        mScalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 获取基础高度
        float baseElevation = mAdapter.getBaseElevation();
        // A falling offset means the scroll is moving toward the lower position, so the two cards
        // swap roles. For example, position 2 with the offset falling from 0.5 to 0.3 gives prev
        // 3, next 2 and a relative offset of 0.7. With the offset rising from 0.1 to 0.3, it gives
        // prev 2, next 3 and a relative offset of 0.3.
        boolean forward = mLastOffset > positionOffset;
        // 获取当前移动的两个视图
        int prevPosition = forward ? position + 1 : position;
        int nextPosition = forward ? position : position + 1;
        float relativeOffset = forward ? 1 - positionOffset : positionOffset;

        // 检查是否超出边界
        if (nextPosition <= mAdapter.getCount() - 1 && prevPosition <= mAdapter.getCount() - 1) {
            // 获取当前视图
            CardView prevCard = mAdapter.getCardViewAt(prevPosition);
            if (prevCard != null) {
                if (mScalingEnabled) {
                    // 偏移量范围为0-1
                    float scale = (float) (1 + 0.1 * (1 - relativeOffset));
                    prevCard.setScaleX(scale);
                    prevCard.setScaleY(scale);
                }
                // 阴影效果
                prevCard.setCardElevation(baseElevation + baseElevation
                        * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * (1 - relativeOffset));

                // 根据偏移量在竖直方向平移视图
                float transY = prevCard.getHeight() * relativeOffset * 0.05f;
                // At a relative offset of 0.3, the previous card gets scale 1.07 (if enabled),
                // elevation base * 4.5 and a downward shift of 1.5% of its height. At 0 it is
                // fully raised: scale 1.1, elevation base * 6 and no shift.
                prevCard.setTranslationY(transY);
            }

            // 获取下一个视图
            CardView nextCard = mAdapter.getCardViewAt(nextPosition);
            if (nextCard != null) {
                if (mScalingEnabled) {
                    // 偏移量范围为0-1
                    float scale = (float) (1 + 0.1 * relativeOffset);
                    nextCard.setScaleX(scale);
                    nextCard.setScaleY(scale);
                }
                // 阴影效果
                nextCard.setCardElevation(baseElevation + baseElevation
                        * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * relativeOffset);

                // 使第二个视图与第一个视图高度匹配
                float transY = nextCard.getHeight() * (1 - relativeOffset) * 0.05f;
                // The next card mirrors this: at a relative offset of 0.3 it has scale 1.03,
                // elevation base * 2.5 and a shift of 3.5%, and it reaches the raised state at an
                // offset of 1.
                nextCard.setTranslationY(transY);
            }
            // This is only updated inside the bounds check, so on the last page, where position +
            // 1 is out of range, the previous offset is kept.
            mLastOffset = positionOffset;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 页面滚动状态改变时触发
    }

    @Override
    public void onPageSelected(int position) {
        // 页面选择事件触发时，调用接口方法
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }
}
