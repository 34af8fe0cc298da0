/*
 * Holds the views of the fragment_upload_apps layout: a LinearLayout root with two TextViews, a
 * RecyclerView and a ShapeTextView. The inflate overloads build that tree and call bind, which
 * finds the four children by id and returns a binding or throws naming the first absent id.
 * Callers reach the views through the public fields and the root through getRoot.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.belmetor.cloudphone.R;

public final class FragmentUploadAppsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView bpUploadAppsAlreadyChoseNum;

    @NonNull
    public final TextView bpUploadAppsBtnUpload;

    /**
     * Only the view reference is held here; nothing in this class sets an adapter on it.
     */
    @NonNull
    public final RecyclerView bpUploadAppsLocalInstalledList;

    /**
     * Typed as ShapeTextView, so the view at bp_upload_apps_sec_title_ic must be of that class for
     * the assignment in bind to pass.
     */
    @NonNull
    public final ShapeTextView bpUploadAppsSecTitleIc;

    private FragmentUploadAppsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView bpUploadAppsAlreadyChoseNum, @NonNull TextView bpUploadAppsBtnUpload,
            @NonNull RecyclerView bpUploadAppsLocalInstalledList, @NonNull ShapeTextView bpUploadAppsSecTitleIc) {
        this.rootView = rootView;
        this.bpUploadAppsAlreadyChoseNum = bpUploadAppsAlreadyChoseNum;
        this.bpUploadAppsBtnUpload = bpUploadAppsBtnUpload;
        this.bpUploadAppsLocalInstalledList = bpUploadAppsLocalInstalledList;
        this.bpUploadAppsSecTitleIc = bpUploadAppsSecTitleIc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUploadAppsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUploadAppsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the return value is the layout root; addView below attaches it
        // when requested, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_upload_apps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUploadAppsBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; its id is reported below.
        int id;
        missingId: {
            id = R.id.bp_upload_apps_already_chose_num;
            TextView bpUploadAppsAlreadyChoseNum = ViewBindings.findChildViewById(rootView, id);
            if (bpUploadAppsAlreadyChoseNum == null) {
                break missingId;
            }

            id = R.id.bp_upload_apps_btn_upload;
            TextView bpUploadAppsBtnUpload = ViewBindings.findChildViewById(rootView, id);
            if (bpUploadAppsBtnUpload == null) {
                break missingId;
            }

            id = R.id.bp_upload_apps_local_installed_list;
            // The RecyclerView lookup follows the two TextViews; if both are present but the list
            // is not, the exception names bp_upload_apps_local_installed_list.
            RecyclerView bpUploadAppsLocalInstalledList = ViewBindings.findChildViewById(rootView, id);
            if (bpUploadAppsLocalInstalledList == null) {
                break missingId;
            }

            id = R.id.bp_upload_apps_sec_title_ic;
            ShapeTextView bpUploadAppsSecTitleIc = ViewBindings.findChildViewById(rootView, id);
            if (bpUploadAppsSecTitleIc == null) {
                break missingId;
            }

            // Casting the root to LinearLayout is the last check; a tree with a different root
            // type passes every lookup yet fails here.
            return new FragmentUploadAppsBinding((LinearLayout) rootView, bpUploadAppsAlreadyChoseNum,
                    bpUploadAppsBtnUpload, bpUploadAppsLocalInstalledList, bpUploadAppsSecTitleIc);
        }
        // id always holds the lookup that returned null, since each is assigned just before its
        // search.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
