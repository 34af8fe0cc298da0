/*
 * Supplies ViewPager pages for a list of devices followed by a placeholder card. Each page is a
 * CardView whose screenshot, name and click action depend on whether it is at the last position.
 * addCardItem adds the items and also grows the card list. instantiateItem inflates and binds a
 * page and records its card and root view by position, and destroyItem clears both records. These
 * records let a CardAdapter consumer adjust cards while pages scroll, and let updateData reload
 * the screenshot of one live page without rebinding it. Screenshots are read from files named
 * after each device's user device id, with Glide's caches bypassed.
 */
package com.belmetor.cloudphone.ui.cardView;

import android.app.Activity;
import android.content.Context;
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmetor.cloudphone.R;
import com.belmetor.cloudphone.data.model.DeviceItem;
import com.belmetor.cloudphone.ui.view.activity.VipActviity;
import com.belmetor.cloudphone.utils.LoginTypeUtils;
import com.belmetor.cloudphone.utils.SPUtil;
import com.belmetor.cloudphone.utils.TimeHandleKt;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardPagerAdapter_1 extends PagerAdapter implements CardAdapter {

    private List<DeviceItem> mData = new ArrayList<>();
    private float mBaseElevation;
    /**
     * Card views indexed by position, null while a page is not instantiated. The list must be at
     * least as long as mData, because instantiateItem uses set rather than add.
     */
    private List<CardView> mViews = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    /**
     * Root views of the currently instantiated pages, keyed by position; updateData only touches
     * pages found here.
     */
    private Map<Integer, View> mViewsMap = new HashMap<>(); // 用于存储位置和视图的映射


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    // 更新指定位置的数据
    public void updateData(int position) {
        // Out-of-range positions are ignored completely, including the path update.
        if (position >= 0 && position < mData.size()) {

            // Points the item at the screenshot file named after its user device id, the same file
            // that bind loads.
            mData.get(position).setScreenshotAddress(
                    "/storage/emulated/0/Android/data/com.belmetor.cloudphone/files/Documents/screenshots/"+
                            mData.get(position).getUserDeviceId() +
                            ".png");

            // 通过映射获取对应位置的视图
            View viewToUpdate = mViewsMap.get(position);
            if (viewToUpdate != null) {
                // 检查 Activity 是否已销毁
                Context context = viewToUpdate.getContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // Glide refuses to start a load for a destroyed Activity, so the refresh is
                    // skipped; the new path is already stored and is used the next time this page
                    // is bound.
                    if (activity.isDestroyed() || activity.isFinishing()) {
                        Log.e("debug_截图","Activity 已销毁，取消 Glide 加载");
                        return;
                    }
                }

                // 获取对应的 ImageView
                ImageView imageView = viewToUpdate.findViewById(R.id.imageView_jietu);

                // 加载截图图片
                ((RequestBuilder) ((RequestBuilder) Glide.with(viewToUpdate.getContext())
                        .asBitmap() // 确保加载为 Bitmap
                        .load(new File(mData.get(position).getScreenshotAddress()))
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .skipMemoryCache(true))
                        .into(imageView);

                Log.e("debug_截图","成功");

            }
        }
    }


    // 获取指定位置的数据
    public DeviceItem getItemAtPosition(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * Appends the given devices (a null list adds none) and then one placeholder item, so each
     * call adds another placeholder after its devices.
     */
    public void addCardItem(List<DeviceItem> deviceItemList) {

        // 确保mData已初始化
        if (mData == null) {
            mData = new ArrayList<>();
        }
        if (deviceItemList != null) {
            mData.addAll(deviceItemList);
        }
        // 在末尾添加默认数据项
        addCardItem_1();
        // 确保mViews的大小与mData一致
        while (mViews.size() < mData.size()) {
            mViews.add(null);
        }
    }


    /**
     * bind never reads the placeholder's field values; it only checks the item's position.
     */
    public void addCardItem_1() {
        // 创建默认数据
        mData.add(new DeviceItem(
                1, 1L, "1", "1", 1, "1", "1", "1",
                1L,
                "1", 1, "1", 1, 1L, "1",
                1, 1L, 1L, 1L, 1L, 1L, 1L,
                1, 1, 1, false));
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
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.adapter, container, false);

        container.addView(view);
        // bind decides the layout from the position alone, so the last position always gets the
        // placeholder layout, whatever item sits there.
        bind(mData.get(position), view, position);
        CardView cardView = view.findViewById(R.id.cardView);

        // The first inflated card fixes the base elevation; if that card's elevation is 0, the
        // value stays 0 and the next page inflated tries again.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // Reserves room for the largest elevation ShadowTransformer sets, base * 6; for example, a
        // base of 4 gives a maximum of 24.
        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);
        mViewsMap.put(position, view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing both records makes the scroll effect skip this position and keeps updateData
        // from loading into a detached view.
        mViews.set(position, null);
        mViewsMap.remove(position); // 移除视图映射关系
    }

    private void bind(DeviceItem item, View view, int position) {
        ImageView imageView48 = view.findViewById(R.id.imageView48);
        ImageView imageViewInfor7 = view.findViewById(R.id.imageView_infor_7);
        ImageView imageViewHei = view.findViewById(R.id.imageView_hei);
        ImageView imageViewJietu = view.findViewById(R.id.imageView_jietu);
        TextView textView62 = view.findViewById(R.id.textView62);
        TextView banbenView = view.findViewById(R.id.banben);
        Button button = view.findViewById(R.id.button);

        //判断是不是最后一页（默认数据项）
        if (position == getCount() - 1) {
            imageView48.setVisibility(View.VISIBLE);
            imageViewInfor7.setVisibility(View.VISIBLE);

            imageViewHei.setVisibility(View.GONE);
            imageViewJietu.setVisibility(View.GONE);
            textView62.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            banbenView.setVisibility(View.GONE);

        } else {
            imageView48.setVisibility(View.GONE);
            imageViewInfor7.setVisibility(View.GONE);

            imageViewHei.setVisibility(View.VISIBLE);
            imageViewJietu.setVisibility(View.VISIBLE);

            textView62.setVisibility(View.VISIBLE);
            banbenView.setVisibility(View.VISIBLE);

            banbenView.setText(item.getItemName());

            // 加载截图
            String screenshotAddress = item.getScreenshotAddress();
            // Pages with no stored path keep the view's default image; when a path exists, any
            // earlier request on the view is cleared before the file is loaded.
            if (screenshotAddress != null && !screenshotAddress.isEmpty()) {
                Glide.with(view.getContext()).clear(imageViewJietu);

                ((RequestBuilder) ((RequestBuilder) Glide.with(view.getContext())
                        .asBitmap() // 确保加载为 Bitmap
                        .load(new File("/storage/emulated/0/Android/data/com.belmetor.cloudphone/files/Documents/screenshots/"+
                                item.getUserDeviceId() +
                                ".png"))
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .skipMemoryCache(true))
                        .into(imageViewJietu);
            }


            long d = Long.parseLong(TimeHandleKt.stringToTimestamp(item.getValidEndTime()));
            long nowDate = System.currentTimeMillis();

        }



        // The position is captured when the page is bound. At the last position, a click opens
        // login if no "userinfo" object is stored and the membership page otherwise. Any other
        // position goes to onItemClickListener, which must be set before a device page is clicked.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == mData.size() - 1) {
                    // 未登录则先登录，否则进入会员页面
                    if (SPUtil.getObject(v.getContext(), "userinfo") == null) {
                        LoginTypeUtils.getInstance().login(v.getContext());
                    } else {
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
