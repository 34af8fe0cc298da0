/*
 * Binds item_device_group_group, a layout whose root is a single ShapeTextView with no children to
 * look up. Both inflate overloads end in bind, which reuses the root as tvGroupName, so getRoot()
 * and tvGroupName are the same view.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeTextView;
import com.belmetor.cloudphone.R;

public final class ItemDeviceGroupGroupBinding implements ViewBinding {
  @NonNull
  private final ShapeTextView rootView;

  @NonNull
  public final ShapeTextView tvGroupName;

  private ItemDeviceGroupGroupBinding(@NonNull ShapeTextView rootView,
      @NonNull ShapeTextView tvGroupName) {
    this.rootView = rootView;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public ShapeTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceGroupGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceGroupGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_group_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceGroupGroupBinding bind(@NonNull View rootView) {
    // With no child lookups there is no resource name to report, so a null root gets a plain
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a ShapeTextView.
    ShapeTextView tvGroupName = (ShapeTextView) rootView;

    return new ItemDeviceGroupGroupBinding((ShapeTextView) rootView, tvGroupName);
  }
}
