/*
 * Gives typed access to the activity_tencent layout: inflate builds the tree from the layout
 * resource, and bind finds two LinearLayouts, daohang and layLandscapeNav, by id and keeps them
 * with the root in final fields.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmetor.cloudphone.R;

/**
 * Binds R.layout.activity_tencent.
 */
public final class ActivityTencentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout daohang;

  @NonNull
  public final LinearLayout layLandscapeNav;

  private ActivityTencentBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout daohang, @NonNull LinearLayout layLandscapeNav) {
    this.rootView = rootView;
    this.daohang = daohang;
    this.layLandscapeNav = layLandscapeNav;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTencentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTencentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below does any attaching, so the inflater returns the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_tencent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTencentBinding bind(@NonNull View rootView) {
    int id;
    // daohang is checked first; if it is null, the block ends before lay_landscape_nav is looked
    // up, and the message names daohang.
    missingId: {
      id = R.id.daohang;
      LinearLayout daohang = ViewBindings.findChildViewById(rootView, id);
      if (daohang == null) {
        break missingId;
      }

      id = R.id.lay_landscape_nav;
      LinearLayout layLandscapeNav = ViewBindings.findChildViewById(rootView, id);
      if (layLandscapeNav == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityTencentBinding((ConstraintLayout) rootView, daohang, layLandscapeNav);
    }
    // The missing id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
