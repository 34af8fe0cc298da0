/*
 * Binds a layout whose root is a LinearLayout holding a RecyclerView and a TextView, and exposes
 * both as final fields. inflate inflates the layout and always hands the root to bind, which looks
 * the two children up by id in that order. It either returns a binding holding both views or
 * throws, naming the missing id.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetor.cloudphone.R;

public final class AliLayoutCloudplayPhoneSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSwitchPhone;

  @NonNull
  public final TextView tvGroup;

  /**
   * Private, so instances only come from bind once both views are found.
   */
  private AliLayoutCloudplayPhoneSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSwitchPhone, @NonNull TextView tvGroup) {
    this.rootView = rootView;
    this.rvSwitchPhone = rvSwitchPhone;
    this.tvGroup = tvGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AliLayoutCloudplayPhoneSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AliLayoutCloudplayPhoneSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; passing attachToParent true with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.ali_layout_cloudplay_phone_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AliLayoutCloudplayPhoneSwitchBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // If both ids are missing, the message names rv_switch_phone, because it is checked first.
    missingId: {
      id = R.id.rv_switch_phone;
      RecyclerView rvSwitchPhone = ViewBindings.findChildViewById(rootView, id);
      if (rvSwitchPhone == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new AliLayoutCloudplayPhoneSwitchBinding((LinearLayout) rootView, rvSwitchPhone,
          tvGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
