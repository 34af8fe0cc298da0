/*
 * Binds the item_screenshot_rate layout. Its root ConstraintLayout is exposed twice, as getRoot()
 * and as the item field, next to an ImageView and a TextView found by id. inflate builds the tree
 * and calls bind, and bind fails with a NullPointerException naming the first id it cannot find.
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

import com.belmetor.cloudphone.R;

public final class ItemScreenshotRateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root directly instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final TextView tvRate;

  private ItemScreenshotRateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout item, @NonNull ImageView ivChecked, @NonNull TextView tvRate) {
    this.rootView = rootView;
    this.item = item;
    this.ivChecked = ivChecked;
    this.tvRate = tvRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScreenshotRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScreenshotRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_screenshot_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScreenshotRateBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // findChildViewById searches below the given view, not the view itself, so the root is taken
      // by cast. This cast runs before any lookup, so a root that is not a ConstraintLayout fails
      // first, with ClassCastException.
      ConstraintLayout item = (ConstraintLayout) rootView;

      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      // Only two lookups exist, iv_checked then tv_rate, so the error names iv_checked when both
      // are absent.
      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      return new ItemScreenshotRateBinding((ConstraintLayout) rootView, item, ivChecked, tvRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
