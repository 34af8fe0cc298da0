/*
 * Base for the upload screens' fragments. It inflates the layout a subclass names, then calls the
 * subclass's view, listener and data hooks in that order once the view exists. Between attach and
 * detach it can register the instance with the default EventBus. In onCreate it reads a serialized
 * launch argument from the fragment arguments. It also offers helpers to push another fragment
 * onto an UploadAppActivity back stack or to finish the host activity.
 */
package com.belmetor.cloudphone.cloudphone.upload;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sq.base.pub.TransferArguments;
import com.sq.sdk.cloudgame.Log;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    /**
     * A single static field shared by every subclass; each onAttach overwrites it with the
     * attaching class's full name, and log lines use whatever value it holds at that moment.
     */
    protected static String TAG = "BaseFragment";
    protected Context mContext;
    protected View mRootView;
    protected TransferArguments mTransArguments;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        TAG = getClass().getName();
        mContext = context;
        Log.i(TAG, "onAttach " + TAG);
        // Registration here is paired with unregistration in onDetach, both guarded by
        // enableEventBus, so a subclass must return the same answer both times for the two calls
        // to match.
        if (enableEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when the fragment has no arguments; the value under launch_args must be a
            // TransferArguments, since the cast fails on any other serializable type.
            mTransArguments = (TransferArguments) getArguments().getSerializable("launch_args");
        }
    }

    // 隐藏显示
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayout(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run only after the root view is stored in mRootView, so subclasses can look up
        // child views there; initView always runs before initListener and initData.
        initView();
        initListener();
        initData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach " + TAG);
        if (enableEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Does nothing when curFragment is null or its activity is not an UploadAppActivity; otherwise
     * toFragment is pushed onto that activity's back stack under its simple class name.
     */
    protected void addNewFragment(BaseFragment curFragment, BaseFragment toFragment) {
        if (curFragment == null) {
            return;
        }
        Log.i(TAG, " addNewFragment curFragment "
                + curFragment.getClass().getSimpleName()
                + ", toFragment "
                + toFragment.getClass().getName());
        if (curFragment.getActivity() instanceof UploadAppActivity) {
            ((UploadAppActivity) curFragment.getActivity()).addFragmentToBackStack(toFragment,
                    toFragment.getClass().getSimpleName());
        }
    }

    // 结束当前fragment 所在的activity
    protected void finishActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        } else {
            Log.w(TAG, "not attach activity");
        }
    }

    /**
     * Public entry to finishActivity, so code outside the subclass can close the host activity.
     */
    public void finishPage() {
        finishActivity();
    }

    /**
     * Read in both onAttach and onDetach to decide on EventBus registration.
     */
    protected abstract boolean enableEventBus();

    /**
     * Layout resource inflated in onCreateView.
     */
    public abstract int getLayout();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();
}
