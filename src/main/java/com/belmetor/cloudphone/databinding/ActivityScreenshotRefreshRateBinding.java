/*
 * Gives typed access to the activity_screenshot_refresh_rate layout, whose root is a LinearLayout:
 * inflate builds the tree from the layout resource, and bind finds a RelativeLayout, a Material
 * switch and a TextView by id and keeps them with the root in final fields.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmetor.cloudphone.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binds R.layout.activity_screenshot_refresh_rate.
 */
public final class ActivityScreenshotRefreshRateBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, so getRoot and the cast in bind use that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlCustomize;

  @NonNull
  public final SwitchMaterial switchMaterial;

  @NonNull
  public final TextView tvCustomize;

  private ActivityScreenshotRefreshRateBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlCustomize, @NonNull SwitchMaterial switchMaterial, @NonNull TextView tvCustomize) {
    this.rootView = rootView;
    this.rlCustomize = rlCustomize;
    this.switchMaterial = switchMaterial;
    this.tvCustomize = tvCustomize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenshotRefreshRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenshotRefreshRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching by addView keeps the returned view the
    // layout root.
    View root = inflater.inflate(R.layout.activity_screenshot_refresh_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenshotRefreshRateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go rl_customize, switch_material, tv_customize; the first null breaks out with id
    // still naming that view.
    missingId: {
      id = R.id.rl_customize;
      RelativeLayout rlCustomize = ViewBindings.findChildViewById(rootView, id);
      if (rlCustomize == null) {
        break missingId;
      }

      id = R.id.switch_material;
      SwitchMaterial switchMaterial = ViewBindings.findChildViewById(rootView, id);
      if (switchMaterial == null) {
        break missingId;
      }

      id = R.id.tv_customize;
      TextView tvCustomize = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomize == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityScreenshotRefreshRateBinding((LinearLayout) rootView, rlCustomize, switchMaterial, tvCustomize);
    }
    // Resolves the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
