/*
 * Binds the ali_item_switch_phone layout to typed views; its LinearLayout root also serves as the
 * item field. inflate builds the tree and calls bind. bind takes the root as item with no lookup,
 * then finds one ImageView and three TextViews by id and passes them all to the private
 * constructor. A missing child raises a NullPointerException naming it, so the fields are never
 * null.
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
import com.belmetor.cloudphone.R;

/**
 * Binds R.layout.ali_item_switch_phone.
 */
public final class AliItemSwitchPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView and the value getRoot returns, since bind assigns the root itself
   * here.
   */
  @NonNull
  public final LinearLayout item;

  @NonNull
  public final ImageView ivConfig;

  @NonNull
  public final TextView tvCurrentDevice;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvRemainingTime;

  private AliItemSwitchPhoneBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout item, @NonNull ImageView ivConfig, @NonNull TextView tvCurrentDevice, @NonNull TextView tvDeviceName, @NonNull TextView tvRemainingTime) {
    this.rootView = rootView;
    this.item = item;
    this.ivConfig = ivConfig;
    this.tvCurrentDevice = tvCurrentDevice;
    this.tvDeviceName = tvDeviceName;
    this.tvRemainingTime = tvRemainingTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AliItemSwitchPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AliItemSwitchPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView below attaches the root, not the inflater, so it happens once. A true flag needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.ali_item_switch_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AliItemSwitchPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a LinearLayout throws
      // ClassCastException here, before any child is searched.
      LinearLayout item = (LinearLayout) rootView;

      // id is set before each lookup, in the order iv_config, tv_current_device, tv_device_name,
      // tv_remaining_time, so a break carries the first missing id to the throw.
      id = R.id.iv_config;
      ImageView ivConfig = ViewBindings.findChildViewById(rootView, id);
      if (ivConfig == null) {
        break missingId;
      }

      id = R.id.tv_current_device;
      TextView tvCurrentDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_remaining_time;
      TextView tvRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTime == null) {
        break missingId;
      }

      return new AliItemSwitchPhoneBinding((LinearLayout) rootView, item, ivConfig, tvCurrentDevice, tvDeviceName, tvRemainingTime);
    }
    // Reached only through a break. The id becomes a resource name; for example, the name ends in
    // id/tv_device_name when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
