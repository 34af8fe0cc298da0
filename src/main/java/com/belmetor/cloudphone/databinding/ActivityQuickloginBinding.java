/*
 * Wraps the root of the activity_quicklogin layout, which exposes no child views by id: inflate
 * builds the tree, and bind only checks the root for null and casts it to ConstraintLayout.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.belmetor.cloudphone.R;

/**
 * Binds R.layout.activity_quicklogin.
 */
public final class ActivityQuickloginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityQuickloginBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickloginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Adding the view to the parent by hand keeps the
    // returned view the layout root.
    View root = inflater.inflate(R.layout.activity_quicklogin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickloginBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityQuickloginBinding((ConstraintLayout) rootView);
  }
}
