/*
 * Binds the popup_layout layout, a ConstraintLayout root holding a RecyclerView, three TextViews
 * and a plain View. Both inflate methods feed the inflated root into bind. bind looks up the five
 * children by their snake_case ids in a fixed order and gives up at the first missing one. Any
 * binding it returns has all fields non-null, and the root is cast to ConstraintLayout only after
 * every lookup succeeds.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetor.cloudphone.R;

public final class PopupLayoutBinding implements ViewBinding {
  /**
   * The object that was passed to bind, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvAuthorizedDevice;

  @NonNull
  public final TextView tvManager;

  /**
   * Declared as plain View, so the lookup accepts whatever widget carries the id view.
   */
  @NonNull
  public final View view;

  private PopupLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvGroup,
      @NonNull TextView tvAll, @NonNull TextView tvAuthorizedDevice, @NonNull TextView tvManager,
      @NonNull View view) {
    this.rootView = rootView;
    this.rvGroup = rvGroup;
    this.tvAll = tvAll;
    this.tvAuthorizedDevice = tvAuthorizedDevice;
    this.tvManager = tvManager;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params. A true attachToParent requires a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_group;
      // Field names are the camelCase form of these snake_case ids, such as rv_group becoming
      // rvGroup.
      RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_authorized_device;
      TextView tvAuthorizedDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorizedDevice == null) {
        break missingId;
      }

      id = R.id.tv_manager;
      TextView tvManager = ViewBindings.findChildViewById(rootView, id);
      if (tvManager == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all lookups
      // have passed.
      return new PopupLayoutBinding((ConstraintLayout) rootView, rvGroup, tvAll,
          tvAuthorizedDevice, tvManager, view);
    }
    // id still holds the failed lookup, so an absent tv_manager is reported by the name of
    // R.id.tv_manager even though the three earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
