/*
 * Hosts the file-sync screen in one fragment container. It makes the status bar transparent,
 * pushes the container down by the status bar height, and on first creation adds a
 * FileSyncFragment built from the intent extras. Each fragment is added onto the back stack, and a
 * back press closes the activity when the root FileSyncFragment, or nothing, is showing.
 */
package com.belmetor.cloudphone.cloudphone.upload;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.sq.sdk.cloudgame.Log;
import com.belmetor.cloudphone.R;
import com.belmetor.cloudphone.cloudphone.upload.filesync.FileSyncFragment;

public class UploadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        ImmersionBar.with(this)
                .transparentStatusBar()         //透明状态栏，不写默认透明色
                .statusBarDarkFont(true)     //true表示状态栏字体为黑色
                .navigationBarColor(R.color.white)   //底部导航栏颜色为白色
                .navigationBarDarkIcon(false)   //false表示底部导航栏图标不使用深色
                .init();
        setStatusBarHeight();
        // On recreation the fragment manager restores the existing fragments, so adding only on a
        // fresh start avoids a second FileSyncFragment.
        if (savedInstanceState == null) {
            addFragmentToBackStack(FileSyncFragment.newInstance(getIntent().getExtras()), "FileSyncFragment");
        }

    }

    private void setStatusBarHeight() {
        int statusBarHeigh = getStatusBarHeight();
        View mFragFrame = findViewById(R.id.frag_container);
        // The margin is written into the container's existing params, so the container starts
        // below the transparent status bar instead of under it.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mFragFrame.getLayoutParams();
        layoutParams.topMargin = statusBarHeigh;
    }

    //获取状态栏高度
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; when it is not found the id
        // is 0 and the height stays 0, so no margin is added.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // 如果当前Fragment不存在或是FileSyncFragment，则关闭activity
        Fragment fragment = getCurrentFragment();
        // The root fragment is itself on the back stack, so the default behaviour would pop it and
        // leave an empty container; finishing avoids that.
        if (fragment == null || FileSyncFragment.class.equals(fragment.getClass())) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(getFragmentContainerId());
    }

    public void backRemoveFragment() {
        getSupportFragmentManager().popBackStack();
    }

    public int addFragmentToBackStack(Fragment fragment, String backStackName) {
        Log.i("TAG", " addFragmentToBackStack " + backStackName);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(getFragmentContainerId(), fragment);
        transaction.addToBackStack(backStackName);
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of it being lost if the activity is restored; the returned value is the back stack
        // entry id.
        return transaction.commitAllowingStateLoss();
    }

    protected int getFragmentContainerId() {
        return R.id.frag_container;
    }

}
