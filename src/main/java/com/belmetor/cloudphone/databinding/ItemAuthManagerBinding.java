/*
 * Gives typed access to the views of one inflated R.layout.item_auth_manager layout: a root
 * ConstraintLayout, one ImageView, one ShapeTextView and four TextViews. Callers use inflate to
 * create and optionally attach the layout, or bind on an existing root. bind finds each child by
 * ID and constructs the instance only when all six are found. The instance then holds final,
 * non-null references that never change.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.belmetor.cloudphone.R;

public final class ItemAuthManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, held under a second name; it is cast from the same view as rootView.
   */
  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvAuthDeviceId;

  @NonNull
  public final TextView tvAuthRemainingDuration;

  @NonNull
  public final ShapeTextView tvAuthStatus;

  @NonNull
  public final TextView tvAuthTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind supplies the arguments only after every lookup has succeeded.
   */
  private ItemAuthManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout item, @NonNull ImageView ivSelect,
      @NonNull TextView tvAuthDeviceId, @NonNull TextView tvAuthRemainingDuration,
      @NonNull ShapeTextView tvAuthStatus, @NonNull TextView tvAuthTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.item = item;
    this.ivSelect = ivSelect;
    this.tvAuthDeviceId = tvAuthDeviceId;
    this.tvAuthRemainingDuration = tvAuthRemainingDuration;
    this.tvAuthStatus = tvAuthStatus;
    this.tvAuthTime = tvAuthTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuthManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; parent only shapes the layout params, and the addView below does
    // any attaching.
    View root = inflater.inflate(R.layout.item_auth_manager, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuthManagerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      // ClassCastException is thrown here if the root is not a ConstraintLayout.
      ConstraintLayout item = (ConstraintLayout) rootView;

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_auth_device_id;
      TextView tvAuthDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_auth_remaining_duration;
      TextView tvAuthRemainingDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthRemainingDuration == null) {
        break missingId;
      }

      id = R.id.tv_auth_status;
      // The declared ShapeTextView type drives the cast, so a different view type under this ID
      // throws ClassCastException.
      ShapeTextView tvAuthStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthStatus == null) {
        break missingId;
      }

      id = R.id.tv_auth_time;
      TextView tvAuthTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // tvAuthDeviceId, tvAuthRemainingDuration, tvAuthTime and tvTitle are all TextViews, so
      // their order must match the constructor's parameters or the fields silently swap.
      return new ItemAuthManagerBinding((ConstraintLayout) rootView, item, ivSelect,
          tvAuthDeviceId, tvAuthRemainingDuration, tvAuthStatus, tvAuthTime, tvTitle);
    }
    // Resolves the failing ID to a name; for example, a missing tv_auth_status gives a name ending
    // in id/tv_auth_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
