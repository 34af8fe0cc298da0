/*
 * Gives typed access to the views of one inflated R.layout.item_auth_device_choose layout: a root
 * ConstraintLayout, two ImageViews, two ShapeTextViews and two TextViews. inflate builds the view
 * tree, attaches it to a parent on request and passes it to bind. bind finds each child by ID and
 * hands them to the private constructor, so the public fields are set once. A missing child makes
 * bind throw rather than return an object with a null field.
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

public final class ItemAuthDeviceChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; bind casts the root once and passes it for both
   * parameters.
   */
  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final ShapeTextView tvAuthRemainingNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemainingTime;

  @NonNull
  public final ShapeTextView tvType;

  /**
   * Only bind calls this, after checking every child for null.
   */
  private ItemAuthDeviceChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout item, @NonNull ImageView ivSelect, @NonNull ImageView ivType,
      @NonNull ShapeTextView tvAuthRemainingNum, @NonNull TextView tvName,
      @NonNull TextView tvRemainingTime, @NonNull ShapeTextView tvType) {
    this.rootView = rootView;
    this.item = item;
    this.ivSelect = ivSelect;
    this.ivType = ivType;
    this.tvAuthRemainingNum = tvAuthRemainingNum;
    this.tvName = tvName;
    this.tvRemainingTime = tvRemainingTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthDeviceChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from the inflater and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuthDeviceChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout params; attaching is left to the
    // addView below.
    View root = inflater.inflate(R.layout.item_auth_device_choose, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuthDeviceChooseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout item = (ConstraintLayout) rootView;

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_type;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      // findChildViewById is generic, so the declared type ShapeTextView decides the cast. A view
      // with this ID but another type throws ClassCastException.
      id = R.id.tv_auth_remaining_num;
      ShapeTextView tvAuthRemainingNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthRemainingNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_remaining_time;
      TextView tvRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      ShapeTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemAuthDeviceChooseBinding((ConstraintLayout) rootView, item, ivSelect, ivType,
          tvAuthRemainingNum, tvName, tvRemainingTime, tvType);
    }
    // For example, a missing tv_type yields a name ending in id/tv_type in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
