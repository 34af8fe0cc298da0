/*
 * Uses the same fragment-container flow as the other upload activity, built on
 * BaseFragCtrlActivity. On first creation it adds a FileSyncFragment made from the inherited
 * mBundle and stacks later fragments in frag_container. It closes itself on back when the root
 * FileSyncFragment, or no fragment, is showing. BaseFragment.addNewFragment pushes new pages
 * through addFragmentToBackStack here.
 */
package com.belmetor.cloudphone.cloudphone.upload;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sq.base.BaseFragCtrlActivity;
import com.sq.sdk.cloudgame.Log;
import com.belmetor.cloudphone.R;
import com.belmetor.cloudphone.cloudphone.upload.filesync.FileSyncFragment;

public class UploadAppActivity extends BaseFragCtrlActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        if (savedInstanceState == null) {
            addFragmentToBackStack(FileSyncFragment.newInstance(mBundle),
                    "FileSyncFragment");
        }

    }

    @Override
    public void onBackPressed() {
        // 如果当前Fragment不存在或是FileSyncFragment，则关闭activity
        Fragment fragment = getCurrentFragment();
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

    /**
     * Each call adds the fragment over the current one rather than replacing it, so earlier pages
     * stay in the container under the new one until popped.
     */
    public int addFragmentToBackStack(Fragment fragment, String backStackName) {
        Log.i(TAG, " addFragmentToBackStack " + backStackName);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(getFragmentContainerId(), fragment);
        transaction.addToBackStack(backStackName);
        return transaction.commitAllowingStateLoss();
    }

    protected int getFragmentContainerId() {
        return R.id.frag_container;
    }

    @Override
    public boolean toggleTransStatusBar() {
        return false;
    }
}
