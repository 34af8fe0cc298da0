/*
 * Binds item_exchange_renewal_device, whose root is a ShapeConstraintLayout from the com.hjq.shape
 * library that also serves as the item field. inflate creates the tree and calls bind. bind takes
 * the root, then resolves ivSelect, tvDeviceId, tvDeviceName and tvDeviceRemaining in that order,
 * and builds the binding only when all four exist.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.belmetor.cloudphone.R;

public final class ItemExchangeRenewalDeviceBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeConstraintLayout item;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceRemaining;

  private ItemExchangeRenewalDeviceBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeConstraintLayout item, @NonNull ImageView ivSelect,
      @NonNull TextView tvDeviceId, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceRemaining) {
    this.rootView = rootView;
    this.item = item;
    this.ivSelect = ivSelect;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceRemaining = tvDeviceRemaining;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchangeRenewalDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params for the root and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangeRenewalDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching is left to addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_exchange_renewal_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchangeRenewalDeviceBinding bind(@NonNull View rootView) {
    // item is the root, not a child, so it needs no lookup, and getRoot() and item refer to one
    // view. The cast throws ClassCastException if the root is another class.
    ShapeConstraintLayout item = (ShapeConstraintLayout) rootView;

  int id;
  // A missing child stores its id and breaks to the code after this block, so only the first
  // absent id in order is reported. A missing iv_select is reported ahead of any later missing id.
  missingId: {
    ImageView ivSelect = ViewBindings.findChildViewById(rootView, R.id.iv_select);
    if (ivSelect == null) {
      id = R.id.iv_select;
      break missingId;
    }

    TextView tvDeviceId = ViewBindings.findChildViewById(rootView, R.id.tv_device_id);
    if (tvDeviceId == null) {
      id = R.id.tv_device_id;
      break missingId;
    }

    TextView tvDeviceName = ViewBindings.findChildViewById(rootView, R.id.tv_device_name);
    if (tvDeviceName == null) {
      id = R.id.tv_device_name;
      break missingId;
    }

    TextView tvDeviceRemaining = ViewBindings.findChildViewById(rootView, R.id.tv_device_remaining);
    if (tvDeviceRemaining == null) {
      id = R.id.tv_device_remaining;
      break missingId;
    }

    return new ItemExchangeRenewalDeviceBinding((ShapeConstraintLayout) rootView, item, ivSelect,
        tvDeviceId, tvDeviceName, tvDeviceRemaining);
  }
  // The numeric id becomes its resource name, for example com.belmetor.cloudphone:id/iv_select,
  // in the exception message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
