/*
 * Binds the bp_item_apps_uploading layout, whose root must be a LinearLayout, to final typed
 * fields for ten child views. Both inflate overloads route through bind, so every path shares the
 * same all-or-nothing check. Either every child is found and a binding is returned, or a
 * NullPointerException names the first missing ID.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallevan.client.widget.RCImageView;
import com.belmetor.cloudphone.R;

public final class BpItemAppsUploadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bpItemAppUploadingBtnCancel;

  /**
   * Typed as RCImageView, so the view with this ID must be that class or a subclass, or the
   * lookup's assignment fails.
   */
  @NonNull
  public final RCImageView bpItemAppUploadingIcon;

  @NonNull
  public final LinearLayout bpItemAppUploadingInfoLayout;

  @NonNull
  public final TextView bpItemAppUploadingName;

  @NonNull
  public final ProgressBar bpItemAppUploadingProgress;

  @NonNull
  public final ImageView bpItemAppUploadingSelectedTag;

  @NonNull
  public final TextView bpItemAppUploadingSize;

  @NonNull
  public final TextView bpItemAppUploadingSpeed;

  @NonNull
  public final TextView bpItemAppUploadingTvCplName;

  /**
   * Held as a plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View bpViewLine;

  /**
   * Private, so instances come only from bind, which passes only views it has checked for null.
   */
  private BpItemAppsUploadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bpItemAppUploadingBtnCancel,
      @NonNull RCImageView bpItemAppUploadingIcon,
      @NonNull LinearLayout bpItemAppUploadingInfoLayout,
      @NonNull TextView bpItemAppUploadingName,
      @NonNull ProgressBar bpItemAppUploadingProgress,
      @NonNull ImageView bpItemAppUploadingSelectedTag,
      @NonNull TextView bpItemAppUploadingSize, @NonNull TextView bpItemAppUploadingSpeed,
      @NonNull TextView bpItemAppUploadingTvCplName, @NonNull View bpViewLine) {
    this.rootView = rootView;
    this.bpItemAppUploadingBtnCancel = bpItemAppUploadingBtnCancel;
    this.bpItemAppUploadingIcon = bpItemAppUploadingIcon;
    this.bpItemAppUploadingInfoLayout = bpItemAppUploadingInfoLayout;
    this.bpItemAppUploadingName = bpItemAppUploadingName;
    this.bpItemAppUploadingProgress = bpItemAppUploadingProgress;
    this.bpItemAppUploadingSelectedTag = bpItemAppUploadingSelectedTag;
    this.bpItemAppUploadingSize = bpItemAppUploadingSize;
    this.bpItemAppUploadingSpeed = bpItemAppUploadingSpeed;
    this.bpItemAppUploadingTvCplName = bpItemAppUploadingTvCplName;
    this.bpViewLine = bpViewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BpItemAppsUploadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent, so the root receives no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BpItemAppsUploadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but without attaching returns the layout root itself, with layout
    // params for that parent, which is what bind expects.
    View root = inflater.inflate(R.layout.bp_item_apps_uploading, parent, false);
    // When true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BpItemAppsUploadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every lookup, so after a break it holds the missing view's ID. The
    // checks run from the cancel button to bp_view_line, and only the first missing view is
    // reported.
    missingId: {
      id = R.id.bp_item_app_uploading_btn_cancel;
      TextView bpItemAppUploadingBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (bpItemAppUploadingBtnCancel == null) {
        break missingId;
      }

      id = R.id.bp_item_app_uploading_icon;
      RCImageView bpItemAppUploadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (bpItemAppUploadingIcon == null) {
        break missingId;
      }

      id = R.id.bp_item_app_uploading_info_layout;
      LinearLayout bpItemAppUploadingInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (bpItemAppUploadingInfoLayout == null) {
        break missingId;
      }

      id = R.id.bp_item_app_uploading_name;
      TextView bpItemAppUploadingName = ViewBindings.findChildViewById(rootView, id);
      if (bpItemAppUploadingName == null) {
        break missingId;
      }

      id = R.id.bp_item_app_uploading_progress;
      ProgressBar bpItemAppUploadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (bpItemAppUploadingProgress == null) {
        break missingId;
      }

      id = R.id.bp_item_app_uploading_selected_tag;
      ImageView bpItemAppUploadingSelectedTag = ViewBindings.findChildViewById(rootView, id);
      if (bpItemAppUploadingSelectedTag == null) {
        break missingId;
      }

      id = R.id.bp_item_app_uploading_size;
      TextView bpItemAppUploadingSize = ViewBindings.findChildViewById(rootView, id);
      if (bpItemAppUploadingSize == null) {
        break missingId;
      }

      id = R.id.bp_item_app_uploading_speed;
      TextView bpItemAppUploadingSpeed = ViewBindings.findChildViewById(rootView, id);
      if (bpItemAppUploadingSpeed == null) {
        break missingId;
      }

      id = R.id.bp_item_app_uploading_tv_cpl_name;
      TextView bpItemAppUploadingTvCplName = ViewBindings.findChildViewById(rootView, id);
      if (bpItemAppUploadingTvCplName == null) {
        break missingId;
      }

      id = R.id.bp_view_line;
      View bpViewLine = ViewBindings.findChildViewById(rootView, id);
      if (bpViewLine == null) {
        break missingId;
      }

      // All ten children were found. The root must be a LinearLayout for this cast to succeed.
      return new BpItemAppsUploadingBinding((LinearLayout) rootView, bpItemAppUploadingBtnCancel,
          bpItemAppUploadingIcon, bpItemAppUploadingInfoLayout, bpItemAppUploadingName,
          bpItemAppUploadingProgress, bpItemAppUploadingSelectedTag, bpItemAppUploadingSize,
          bpItemAppUploadingSpeed, bpItemAppUploadingTvCplName, bpViewLine);
    }
    // Converts the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
