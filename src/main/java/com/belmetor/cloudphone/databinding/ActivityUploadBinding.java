/*
 * Maps the activity_upload layout, whose root is a LinearLayout, to typed fields: a TabLayout, a
 * ViewPager, two ImageViews, a TextView and an inner LinearLayout. inflate creates the tree and
 * defers to bind. bind finds the six children by id in a fixed order and builds the binding
 * through the private constructor. Any child missing from the tree ends binding with a
 * NullPointerException naming that id.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.belmetor.cloudphone.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds R.layout.activity_upload.
 */
public final class ActivityUploadBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view given to bind, cast to LinearLayout, so this layout's root
   * element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout bpTabLayout;

  @NonNull
  public final ImageView bpTitleBarBack;

  @NonNull
  public final TextView bpTitleBarName;

  @NonNull
  public final ViewPager bpViewPager;

  @NonNull
  public final ImageView ivUploadRecord;

  @NonNull
  public final LinearLayout layTitle;

  private ActivityUploadBinding(@NonNull LinearLayout rootView, @NonNull TabLayout bpTabLayout, @NonNull ImageView bpTitleBarBack, @NonNull TextView bpTitleBarName, @NonNull ViewPager bpViewPager, @NonNull ImageView ivUploadRecord, @NonNull LinearLayout layTitle) {
    this.rootView = rootView;
    this.bpTabLayout = bpTabLayout;
    this.bpTitleBarBack = bpTitleBarBack;
    this.bpTitleBarName = bpTitleBarName;
    this.bpViewPager = bpViewPager;
    this.ivUploadRecord = ivUploadRecord;
    this.layTitle = layTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater inflates without attaching, and addView is called separately, so the root is
    // attached exactly once when attachToParent is true. That case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, from bp_tabLayout through lay_title. On the first null,
    // the break leaves the failing id for the message below, and later views are not searched.
    missingId: {
      id = R.id.bp_tabLayout;
      TabLayout bpTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bpTabLayout == null) {
        break missingId;
      }

      id = R.id.bp_title_bar_back;
      ImageView bpTitleBarBack = ViewBindings.findChildViewById(rootView, id);
      if (bpTitleBarBack == null) {
        break missingId;
      }

      id = R.id.bp_title_bar_name;
      TextView bpTitleBarName = ViewBindings.findChildViewById(rootView, id);
      if (bpTitleBarName == null) {
        break missingId;
      }

      id = R.id.bp_viewPager;
      ViewPager bpViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bpViewPager == null) {
        break missingId;
      }

      id = R.id.iv_upload_record;
      ImageView ivUploadRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadRecord == null) {
        break missingId;
      }

      id = R.id.lay_title;
      LinearLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityUploadBinding((LinearLayout) rootView, bpTabLayout, bpTitleBarBack, bpTitleBarName, bpViewPager, ivUploadRecord, layTitle);
    }
    // Converts the id to its resource name, so a missing bp_viewPager is reported with a name
    // ending in id/bp_viewPager rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
