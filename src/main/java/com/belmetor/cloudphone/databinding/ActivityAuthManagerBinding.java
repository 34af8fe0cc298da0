/*
 * Wraps the activity_auth_manager layout in typed final fields: a device list, a label, a
 * select-all text and two action texts in a bottom container. inflate builds the tree and calls
 * bind, which finds six required children by id in a fixed order and throws NullPointerException
 * naming the first one absent. Only when all are present does the private constructor store them
 * with the root that getRoot returns.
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

public final class ActivityAuthManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layBottom;

  @NonNull
  public final RecyclerView rvAuthManagerDevice;

  @NonNull
  public final TextView tvAuthPhone;

  @NonNull
  public final ShapeTextView tvCancelAuth;

  @NonNull
  public final ShapeTextView tvIncreaseAuthDuration;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Private so that instances come only from bind, with every view already found; argument order
   * must match the call in bind.
   */
  private ActivityAuthManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layBottom, @NonNull RecyclerView rvAuthManagerDevice,
      @NonNull TextView tvAuthPhone, @NonNull ShapeTextView tvCancelAuth,
      @NonNull ShapeTextView tvIncreaseAuthDuration, @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.layBottom = layBottom;
    this.rvAuthManagerDevice = rvAuthManagerDevice;
    this.tvAuthPhone = tvAuthPhone;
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
  public static ActivityAuthManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created without attaching so parent can set the root's LayoutParams; attachToParent true
    // with a null parent throws at addView, before any child is checked.
    View root = inflater.inflate(R.layout.activity_auth_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthManagerBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported by its resource name below.
    int id;
    // Lookups go from lay_bottom to tv_select_all with id updated first each time, so when several
    // views are absent the earliest in this order is named.
    missingId: {
      id = R.id.lay_bottom;
      LinearLayout layBottom = ViewBindings.findChildViewById(rootView, id);
      if (layBottom == null) {
        break missingId;
      }

      id = R.id.rv_auth_manager_device;
      RecyclerView rvAuthManagerDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvAuthManagerDevice == null) {
        break missingId;
      }

      id = R.id.tv_auth_phone;
      TextView tvAuthPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthPhone == null) {
        break missingId;
      }

      id = R.id.tv_cancel_auth;
      // The generic lookup result is cast to ShapeTextView here, so this id must not belong to a
      // plain TextView or assignment throws ClassCastException.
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

      // Reached once all six children exist; the root cast comes last, so a missing child is
      // reported ahead of a root that is not a ConstraintLayout.
      return new ActivityAuthManagerBinding((ConstraintLayout) rootView, layBottom,
          rvAuthManagerDevice, tvAuthPhone, tvCancelAuth, tvIncreaseAuthDuration, tvSelectAll);
    }
    // getResourceName turns the failed id into a package:type/entry string, so a missing
    // R.id.tv_auth_phone shows the entry tv_auth_phone in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
