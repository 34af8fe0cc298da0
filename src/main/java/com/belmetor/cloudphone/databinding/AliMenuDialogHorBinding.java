/*
 * Binds a layout whose root is a ConstraintLayout and exposes only that root; bind looks up no
 * child views, so it cannot fail on a missing id.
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

public final class AliMenuDialogHorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private AliMenuDialogHorBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AliMenuDialogHorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AliMenuDialogHorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; the root is attached through addView only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ali_menu_dialog_hor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AliMenuDialogHorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AliMenuDialogHorBinding((ConstraintLayout) rootView);
  }
}
