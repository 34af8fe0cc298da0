/*
 * Binds the item_device_group_device layout, whose ConstraintLayout root holds an ImageButton, an
 * ImageView, two ShapeTextViews from the com.hjq.shape library and two plain TextViews. inflate
 * builds the tree and passes it to bind. bind casts the root for the item field, then looks up the
 * six children in order. It stops at the first missing one with a NullPointerException naming it.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.belmetor.cloudphone.R;

public final class ItemDeviceGroupDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibSelect;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final ShapeTextView tvGroup;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemainingTime;

  @NonNull
  public final ShapeTextView tvType;

  private ItemDeviceGroupDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibSelect, @NonNull ConstraintLayout item, @NonNull ImageView ivType,
      @NonNull ShapeTextView tvGroup, @NonNull TextView tvName, @NonNull TextView tvRemainingTime,
      @NonNull ShapeTextView tvType) {
    this.rootView = rootView;
    this.ibSelect = ibSelect;
    this.item = item;
    this.ivType = ivType;
    this.tvGroup = tvGroup;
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
  public static ItemDeviceGroupDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceGroupDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is a separate step that needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_device_group_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceGroupDeviceBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    // ib_select is checked first, so its absence is reported ahead of any other missing child.
    ImageButton ibSelect = ViewBindings.findChildViewById(rootView, R.id.ib_select);
    if (ibSelect == null) {
      id = R.id.ib_select;
      break missingId;
    }

    // item is the root itself rather than a child, so item and getRoot() return the same
    // ConstraintLayout. It needs no lookup or null check, but the cast fails with
    // ClassCastException if the root is some other type.
    ConstraintLayout item = (ConstraintLayout) rootView;

    ImageView ivType = ViewBindings.findChildViewById(rootView, R.id.iv_type);
    if (ivType == null) {
      id = R.id.iv_type;
      break missingId;
    }

    ShapeTextView tvGroup = ViewBindings.findChildViewById(rootView, R.id.tv_group);
    if (tvGroup == null) {
      id = R.id.tv_group;
      break missingId;
    }

    TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
    if (tvName == null) {
      id = R.id.tv_name;
      break missingId;
    }

    TextView tvRemainingTime = ViewBindings.findChildViewById(rootView, R.id.tv_remaining_time);
    if (tvRemainingTime == null) {
      id = R.id.tv_remaining_time;
      break missingId;
    }

    // Assigned as a ShapeTextView, so a view with id tv_type of another class would fail this
    // assignment at runtime with ClassCastException.
    ShapeTextView tvType = ViewBindings.findChildViewById(rootView, R.id.tv_type);
    if (tvType == null) {
      id = R.id.tv_type;
      break missingId;
    }

    return new ItemDeviceGroupDeviceBinding((ConstraintLayout) rootView, ibSelect, item, ivType,
        tvGroup, tvName, tvRemainingTime, tvType);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
