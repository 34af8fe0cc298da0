/*
 * Wraps the popup_switch_dialog_group layout, whose root is a ShapeRecyclerView, in a typed
 * binding. Both inflate methods reach bind, which searches for nothing and only casts the root.
 * rvGroup and getRoot therefore hold the same object.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeRecyclerView;
import com.belmetor.cloudphone.R;

public final class PopupSwitchDialogGroupBinding implements ViewBinding {
  @NonNull
  private final ShapeRecyclerView rootView;

  @NonNull
  public final ShapeRecyclerView rvGroup;

  private PopupSwitchDialogGroupBinding(@NonNull ShapeRecyclerView rootView,
      @NonNull ShapeRecyclerView rvGroup) {
    this.rootView = rootView;
    this.rvGroup = rvGroup;
  }

  @Override
  @NonNull
  public ShapeRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSwitchDialogGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSwitchDialogGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params, then attaches only on request. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_switch_dialog_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSwitchDialogGroupBinding bind(@NonNull View rootView) {
    // A null root would pass the cast unnoticed, so it is rejected here with a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is some other view type.
    ShapeRecyclerView rvGroup = (ShapeRecyclerView) rootView;
    return new PopupSwitchDialogGroupBinding((ShapeRecyclerView) rootView, rvGroup);
  }
}
