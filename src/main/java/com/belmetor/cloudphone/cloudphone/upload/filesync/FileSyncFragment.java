/*
 * Puts the two upload pages in a ViewPager, each page created with this fragment's own arguments.
 * The pages are served by a FragmentPagerAdapter on the child fragment manager, and the pager is
 * linked to the TabLayout, which takes its tab titles from the adapter. The title bar's back
 * button finishes the host activity. All setup happens in initView; the listener and data hooks
 * are empty.
 */
package com.belmetor.cloudphone.cloudphone.upload.filesync;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belmetor.cloudphone.R;
import com.belmetor.cloudphone.cloudphone.upload.BaseFragment;
import com.belmetor.cloudphone.cloudphone.upload.filesync.bean.TabPageInfo;

import java.util.ArrayList;

/**
 * 文件同步，包含应用上传（UploadAppFragment）和文件上传（FileUploadFragment）两个标签页
 */
public class FileSyncFragment extends BaseFragment {
    private TabLayout mTabLayout;
    private ArrayList<TabPageInfo> mTabList;
    private ViewPager mViewpager;

    /**
     * A null bundle leaves the fragment without arguments, so BaseFragment's launch_args and both
     * child pages' arguments are then absent.
     */
    public static Fragment newInstance(Bundle bundle) {
        FileSyncFragment fragment = new FileSyncFragment();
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
        return R.layout.activity_upload_choose;
    }

    @Override
    protected void initView() {
        mTabLayout = mRootView.findViewById(R.id.bp_tabLayout);
        mViewpager = mRootView.findViewById(R.id.bp_viewPager);
        initTitleBar();
        initTabFragments();
    }

    private void initTitleBar() {
        // Back here closes the whole host activity rather than popping this fragment.
        mRootView.findViewById(R.id.bp_title_bar_back).setOnClickListener(v -> {
            getActivity().finish();
        });
        ((TextView) mRootView.findViewById(R.id.bp_title_bar_name)).setText("选择本地文件");
    }

    private void initTabFragments() {
        Log.e(TAG, "initTabFragments: " + getArguments());
        // Both pages receive the same Bundle instance as this fragment, so they read the same
        // userPhoneId and other extras.
        UploadAppFragment userPkgDowndloadFragment = UploadAppFragment.newInstance(getArguments());
        FileUploadFragment fileUploadFragment = FileUploadFragment.newInstance(getArguments());
        mTabList = new ArrayList<>();
        mTabList.add(new TabPageInfo("应用", userPkgDowndloadFragment));
        mTabList.add(new TabPageInfo("文件", fileUploadFragment));
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Uses the child fragment manager so the pages belong to this fragment; getItem returns
        // the instances already built in mTabList, in list order.
        FragmentPagerAdapter mPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mTabList.get(position).fragment;
            }

            @Override
            public int getCount() {
                return mTabList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabList.get(position).title;
            }
        };

        mViewpager.setAdapter(mPagerAdapter);
        // With a limit equal to the page count (2), neither page is torn down when the other is
        // shown, so each keeps its view state while the user switches tabs.
        mViewpager.setOffscreenPageLimit(mTabList.size()); // 缓存全部页面
        // Tab titles come from getPageTitle, so the tabs read 应用 then 文件, in list order.
        mTabLayout.setupWithViewPager(mViewpager);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
