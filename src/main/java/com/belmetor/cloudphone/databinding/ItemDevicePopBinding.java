/*
 * Binds item_device_pop: one TextView, tv_group_name, inside a ConstraintLayout root. inflate
 * creates the tree and hands it to bind, which resolves the TextView and fails fast when it is
 * absent.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetor.cloudphone.R;

public final class ItemDevicePopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvGroupName;

  private ItemDevicePopBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so this returns the item's own root. attachToParent true requires
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_device_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicePopBinding bind(@NonNull View rootView) {
    // With a single required child there is no labeled block. A null result throws at once, and
    // getResourceName turns the id into its full name for the message.
    TextView tvGroupName = ViewBindings.findChildViewById(rootView, R.id.tv_group_name);
    if (tvGroupName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_group_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemDevicePopBinding((ConstraintLayout) rootView, tvGroupName);
  }
}
