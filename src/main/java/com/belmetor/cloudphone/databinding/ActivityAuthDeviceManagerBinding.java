/*
 * Wraps the activity_auth_device_manager layout in typed final fields for its list, labels and
 * bottom actions. inflate creates the tree and passes its root to bind, which resolves six
 * required children in order, stops at the first absent one with a NullPointerException, and
 * otherwise builds the instance through the private constructor. Two of the ids must resolve to
 * ShapeTextView rather than plain TextView, and the root itself must be a ConstraintLayout.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.belmetor.cloudphone.R;

public final class ActivityAuthDeviceManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layBottom;

  @NonNull
  public final RecyclerView rvAuthDeviceManagerUser;

  @NonNull
  public final TextView tvAuthDeviceId;

  @NonNull
  public final ShapeTextView tvCancelAuth;

  @NonNull
  public final ShapeTextView tvIncreaseAuthDuration;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Private so every instance has passed the lookups in bind; parameter order must match the
   * argument list bind uses.
   */
  private ActivityAuthDeviceManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layBottom, @NonNull RecyclerView rvAuthDeviceManagerUser,
      @NonNull TextView tvAuthDeviceId, @NonNull ShapeTextView tvCancelAuth,
      @NonNull ShapeTextView tvIncreaseAuthDuration, @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.layBottom = layBottom;
    this.rvAuthDeviceManagerUser = rvAuthDeviceManagerUser;
    this.tvAuthDeviceId = tvAuthDeviceId;
    this.tvCancelAuth = tvCancelAuth;
    this.tvIncreaseAuthDuration = tvIncreaseAuthDuration;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent can provide LayoutParams; attachToParent true needs a non-null
    // parent, and the add happens before bind checks the children.
    View root = inflater.inflate(R.layout.activity_auth_device_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthDeviceManagerBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported by its resource name below.
    int id;
    // Because id is overwritten before each lookup and the block is left at the first null, a
    // layout missing both lay_bottom and tv_select_all reports only lay_bottom.
    missingId: {
      id = R.id.lay_bottom;
      LinearLayout layBottom = ViewBindings.findChildViewById(rootView, id);
      if (layBottom == null) {
        break missingId;
      }

      id = R.id.rv_auth_device_manager_user;
      RecyclerView rvAuthDeviceManagerUser = ViewBindings.findChildViewById(rootView, id);
      if (rvAuthDeviceManagerUser == null) {
        break missingId;
      }

      id = R.id.tv_auth_device_id;
      TextView tvAuthDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_cancel_auth;
      // Assignment casts the generic result to ShapeTextView, so a view with this id of another
      // class throws ClassCastException instead of the missing-view error.
      ShapeTextView tvCancelAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAuth == null) {
        break missingId;
      }

      id = R.id.tv_increase_auth_duration;
      ShapeTextView tvIncreaseAuthDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvIncreaseAuthDuration == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // Runs only after all six lookups return a view; a root of another class then fails this
      // cast with ClassCastException.
      return new ActivityAuthDeviceManagerBinding((ConstraintLayout) rootView, layBottom,
          rvAuthDeviceManagerUser, tvAuthDeviceId, tvCancelAuth, tvIncreaseAuthDuration,
          tvSelectAll);
    }
    // id still holds the failed lookup, turned into a package:type/entry name such as one ending
    // in tv_auth_device_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
