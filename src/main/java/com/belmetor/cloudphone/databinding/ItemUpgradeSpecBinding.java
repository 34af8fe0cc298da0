/*
 * Binds the item_upgrade_spec layout, whose root is itself a TextView, so there are no child
 * lookups and no missing-id error path. bind checks the view for null, casts it and stores that
 * one view in both rootView and tvUpgradeSpec.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belmetor.cloudphone.R;

public final class ItemUpgradeSpecBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvUpgradeSpec;

  private ItemUpgradeSpecBinding(@NonNull TextView rootView, @NonNull TextView tvUpgradeSpec) {
    this.rootView = rootView;
    this.tvUpgradeSpec = tvUpgradeSpec;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpgradeSpecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpgradeSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_upgrade_spec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpgradeSpecBinding bind(@NonNull View rootView) {
    // Without this check a null view would pass the cast below and be stored, since casting null
    // does not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    TextView tvUpgradeSpec = (TextView) rootView;

    return new ItemUpgradeSpecBinding((TextView) rootView, tvUpgradeSpec);
  }
}
