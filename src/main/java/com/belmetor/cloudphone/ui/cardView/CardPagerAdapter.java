/*
 * Supplies a ViewPager with card pages built from DeviceItem entries, followed by one trailing
 * placeholder card. addCardItem appends devices and then the placeholder, and pads mViews with
 * null slots so instantiateItem can store each page's CardView by position. destroyItem clears
 * that slot and the matching mViewsMap entry. bind fills device cards with a screenshot and a
 * countdown, and gives the last card a different set of views; clicking that card starts login or
 * opens VipActviity instead of calling the item listener. updateData changes a screenshot path and
 * reloads the image only while that page is instantiated.
 */
package com.belmetor.cloudphone.ui.cardView;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmetor.cloudphone.R;
import com.belmetor.cloudphone.data.model.DeviceItem;
import com.belmetor.cloudphone.ui.view.activity.VipActviity;
import com.belmetor.cloudphone.utils.CountdownTimer;
import com.belmetor.cloudphone.utils.LoginTypeUtils;
import com.belmetor.cloudphone.utils.SPUtil;
import com.belmetor.cloudphone.utils.TimeHandleKt;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * Holds the CardView for each position, or null while that page is not instantiated.
     */
    private List<CardView> mViews;
    private List<DeviceItem> mData;
    /**
     * Taken from the first inflated card's elevation and used as the base for the maximum
     * elevation; stays 0 until then.
     */
    private float mBaseElevation;
    /**
     * Maps each position to its live page root, so updateData can reach the ImageView without
     * rebuilding the page.
     */
    private Map<Integer, View> mViewsMap = new HashMap<>();
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Stores the new path on the item. If the page is on screen, it reloads the file with disk and
     * memory caching skipped, so a changed file at the same path is read again. Positions out of
     * range are ignored.
     */
    public void updateData(String second,int position) {
        if (position >= 0 && position < mData.size()) {
            DeviceItem item = mData.get(position);
            item.setScreenshotAddress(second);
            View view = mViewsMap.get(position);
            if(view!=null){
                ImageView image = view.findViewById(R.id.imageView_jietu);
                Glide.with(view.getContext()).asBitmap().load(new File(second)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(image);

            }
        }
    }

    /**
     * Returns null instead of throwing for positions outside mData. The placeholder at the last
     * position is in range and is returned.
     */
    public DeviceItem getItemAtPosition(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public CardPagerAdapter() {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }
    /**
     * A null list adds no devices, but a placeholder is appended on every call, so each call
     * raises getCount by the list size plus one.
     */
    public void addCardItem(List<DeviceItem> list){
        if(mData==null){
            mData = new ArrayList<>();
        }
        if(list!=null){
            mData.addAll(list);
        }

        addCardItem_1();

        // The null padding lets instantiateItem call mViews.set(position, ...) without an
        // IndexOutOfBoundsException.
        while (mViews.size() < mData.size()) {
            mViews.add(null);
        }
    }

    public void addCardItem_1() {
        // Filler values only; bind and the click handler treat whatever item sits last as the
        // special card, whatever its contents.
        DeviceItem deviceItem = new DeviceItem(1,1L,"1","1",1,"1","1","1",1L,"1",1,"1",1,1L,"1",1,1L,1L,1L,1L,1L,1L,1,1,1,false);
        mData.add(deviceItem);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // This check holds because instantiateItem returns the inflated page view itself as the
        // key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.adapter, container, false);

        // The view is inflated with attachToRoot false and then added here, so the container owns
        // exactly one copy of the page.
        container.addView(view);
        DeviceItem item = mData.get(position);
        bind(item, view, position);

        CardView cardView = (CardView) view.findViewById(R.id.cardView);

        // If the layout's elevation is 0, the base stays 0 and is read again for each new card.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // For example, a base elevation of 4 gives each card a maximum elevation of 24.
        cardView.setMaxCardElevation(mBaseElevation * 6);
        mViews.set(position, cardView);
        mViewsMap.put(position,view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mViews.set(position, null);
        mViewsMap.remove(position);
    }

    private void bind(DeviceItem item, View view, final int position) {
        ImageView imageView48 = view.findViewById(R.id.imageView48);
        ImageView imageView_infor_7 = view.findViewById(R.id.imageView_infor_7);
        ImageView imageView_hei = view.findViewById(R.id.imageView_hei);
        ImageView imageView_jietu = view.findViewById(R.id.imageView_jietu);
        TextView textView_time = view.findViewById(R.id.textView62);
        Button button = view.findViewById(R.id.button);
        // The last position is the placeholder card: its two info images are shown, and the
        // screenshot, timer and button are hidden.
        if(position == getCount() - 1) {
            imageView48.setVisibility(View.VISIBLE);
            imageView_infor_7.setVisibility(View.VISIBLE);
            imageView_hei.setVisibility(View.GONE);
            imageView_jietu.setVisibility(View.GONE);
            textView_time.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            //开始绑定最后一个item
        } else {
            imageView48.setVisibility(View.GONE);
            imageView_infor_7.setVisibility(View.GONE);
            imageView_hei.setVisibility(View.VISIBLE);
            imageView_jietu.setVisibility(View.VISIBLE);
            textView_time.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);

            String imagePath = item.getScreenshotAddress(); // 获取图片路径
            if (imagePath != null && !imagePath.isEmpty()) {
                Log.d("图片地址1",imagePath.toString());
                // Clearing cancels any earlier Glide request on this ImageView before the new file
                // load starts.
                Glide.with(view.getContext()).clear(imageView_jietu);
                Glide.with(view.getContext()).asBitmap()
                        .load(new File(imagePath)).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).into(imageView_jietu);
            }
            // Gives the milliseconds left until the item's validEndTime; an end time 90,000 ms
            // ahead yields 90000. Long.parseLong throws NumberFormatException if the converted
            // string is not a decimal number.
            long timeDifference = Long.parseLong(TimeHandleKt.stringToTimestamp(item.getValidEndTime()))-System.currentTimeMillis();
            // 创建倒计时类并开始倒计时
            CountdownTimer countdownTimer1 = new CountdownTimer(timeDifference, textView_time);
             countdownTimer1.stopCountdown();
             new CountdownTimer(timeDifference, textView_time);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
             public void onClick(View v) {
                // When no "userinfo" object is stored, the last position starts login; otherwise
                // it opens the membership screen. Other positions go to onItemClickListener, which
                // must be set before a click, or a NullPointerException follows.
                if (position == mData.size() - 1) {
                    if (SPUtil.getObject(v.getContext(), "userinfo") == null) {
                        LoginTypeUtils.getInstance().login(v.getContext());
                    } else {
                        // 打开会员界面
                        Intent intent = new Intent(v.getContext(), VipActviity.class);
                        v.getContext().startActivity(intent);
                    }
                } else {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }


}
