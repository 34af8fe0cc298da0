/*
 * Binds the layout home_device_item to typed fields, covering its twenty-two child views, among
 * them two CardViews (cardview, layInfo) and two ShapeConstraintLayouts (deviceContainer,
 * layAuth). Both inflate overloads inflate the layout and delegate to bind; bind can also be
 * called directly on a root inflated elsewhere. bind looks up each child id in turn and calls the
 * private constructor only once every lookup has succeeded. The first id it cannot find ends the
 * lookups and raises a NullPointerException naming that id, so callers either get a fully
 * populated binding or none at all. Unlike the other two bindings, the root here must be a
 * ConstraintLayout, as the cast in bind demands.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.belmetor.cloudphone.R;

public final class HomeDeviceItemBinding implements ViewBinding {
  /**
   * The inflated root; only getRoot exposes it, and its ConstraintLayout type fixes what bind's
   * cast needs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and receives a view that bind has already checked against null, so
   * any constructed instance has all twenty-two set.
   */
  @NonNull
  public final Button btnRenewal;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final ShapeConstraintLayout deviceContainer;

  @NonNull
  public final ImageView ivAddDevice;

  @NonNull
  public final ImageView ivAddDeviceEmpty;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivEditName;

  @NonNull
  public final ShapeImageView ivInfo;

  @NonNull
  public final LinearLayout layAction;

  @NonNull
  public final RelativeLayout layAddDevice;

  @NonNull
  public final ShapeConstraintLayout layAuth;

  @NonNull
  public final LinearLayout layDeviceName;

  @NonNull
  public final FrameLayout layImageEmpty;

  @NonNull
  public final CardView layInfo;

  @NonNull
  public final TextView tvAddDevice;

  @NonNull
  public final TextView tvAuthStatus;

  @NonNull
  public final TextView tvAuthTime;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final ShapeTextView tvDeviceType;

  @NonNull
  public final ShapeTextView tvRemainingTime;

  @NonNull
  public final View viewPadding;

  @NonNull
  public final ShapeView viewPoint;

  /**
   * Private, so instances come only from bind, which calls it once all twenty-two children are
   * resolved; the argument order must match the order of the fields bind passes.
   */
  private HomeDeviceItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRenewal,
      @NonNull CardView cardview, @NonNull ShapeConstraintLayout deviceContainer,
      @NonNull ImageView ivAddDevice, @NonNull ImageView ivAddDeviceEmpty,
      @NonNull ImageView ivDevice, @NonNull ImageView ivEditName, @NonNull ShapeImageView ivInfo,
      @NonNull LinearLayout layAction, @NonNull RelativeLayout layAddDevice,
      @NonNull ShapeConstraintLayout layAuth, @NonNull LinearLayout layDeviceName,
      @NonNull FrameLayout layImageEmpty, @NonNull CardView layInfo, @NonNull TextView tvAddDevice,
      @NonNull TextView tvAuthStatus, @NonNull TextView tvAuthTime, @NonNull TextView tvDeviceName,
      @NonNull ShapeTextView tvDeviceType, @NonNull ShapeTextView tvRemainingTime,
      @NonNull View viewPadding, @NonNull ShapeView viewPoint) {
    this.rootView = rootView;
    this.btnRenewal = btnRenewal;
    this.cardview = cardview;
    this.deviceContainer = deviceContainer;
    this.ivAddDevice = ivAddDevice;
    this.ivAddDeviceEmpty = ivAddDeviceEmpty;
    this.ivDevice = ivDevice;
    this.ivEditName = ivEditName;
    this.ivInfo = ivInfo;
    this.layAction = layAction;
    this.layAddDevice = layAddDevice;
    this.layAuth = layAuth;
    this.layDeviceName = layDeviceName;
    this.layImageEmpty = layImageEmpty;
    this.layInfo = layInfo;
    this.tvAddDevice = tvAddDevice;
    this.tvAuthStatus = tvAuthStatus;
    this.tvAuthTime = tvAuthTime;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceType = tvDeviceType;
    this.tvRemainingTime = tvRemainingTime;
    this.viewPadding = viewPadding;
    this.viewPoint = viewPoint;
  }

  /**
   * Returns the root typed as ConstraintLayout, so callers can use ConstraintLayout methods on it
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root is detached and lacks
   * parent-derived layout parameters.
   */
  @NonNull
  public static HomeDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent with attach set to false, which lets the parent shape
    // the layout parameters while the attachment is done once, by the addView below.
    View root = inflater.inflate(R.layout.home_device_item, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws
    // NullPointerException; the root joins the parent before bind runs, so a later bind failure
    // leaves it in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires the subtree to hold all twenty-two ids; the root view itself is not checked against
   * them.
   */
  @NonNull
  public static HomeDeviceItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block is left early by break when a lookup fails; the successful path returns
    // from inside it, so falling past its end always means a view was missing.
    missingId: {
      id = R.id.btn_renewal;
      // The lookup searches below the root and yields null when the id is absent; a match of
      // another class throws ClassCastException when it is assigned here instead of reaching the
      // null check.
      Button btnRenewal = ViewBindings.findChildViewById(rootView, id);
      if (btnRenewal == null) {
        break missingId;
      }

      // Lookups run in field order, so when several ids are absent the error names the earliest;
      // with both cardview and lay_action absent, cardview is reported.
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.device_container;
      ShapeConstraintLayout deviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceContainer == null) {
        break missingId;
      }

      id = R.id.iv_add_device;
      ImageView ivAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDevice == null) {
        break missingId;
      }

      id = R.id.iv_add_device_empty;
      ImageView ivAddDeviceEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDeviceEmpty == null) {
        break missingId;
      }

      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.iv_edit_name;
      ImageView ivEditName = ViewBindings.findChildViewById(rootView, id);
      if (ivEditName == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ShapeImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.lay_action;
      LinearLayout layAction = ViewBindings.findChildViewById(rootView, id);
      if (layAction == null) {
        break missingId;
      }

      id = R.id.lay_add_device;
      RelativeLayout layAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (layAddDevice == null) {
        break missingId;
      }

      id = R.id.lay_auth;
      ShapeConstraintLayout layAuth = ViewBindings.findChildViewById(rootView, id);
      if (layAuth == null) {
        break missingId;
      }

      id = R.id.lay_device_name;
      LinearLayout layDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (layDeviceName == null) {
        break missingId;
      }

      id = R.id.lay_image_empty;
      FrameLayout layImageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layImageEmpty == null) {
        break missingId;
      }

      id = R.id.lay_info;
      CardView layInfo = ViewBindings.findChildViewById(rootView, id);
      if (layInfo == null) {
        break missingId;
      }

      id = R.id.tv_add_device;
      TextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_auth_status;
      TextView tvAuthStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthStatus == null) {
        break missingId;
      }

      id = R.id.tv_auth_time;
      TextView tvAuthTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthTime == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_type;
      ShapeTextView tvDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceType == null) {
        break missingId;
      }

      id = R.id.tv_remaining_time;
      ShapeTextView tvRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTime == null) {
        break missingId;
      }

      id = R.id.view_padding;
      View viewPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewPadding == null) {
        break missingId;
      }

      id = R.id.view_point;
      ShapeView viewPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewPoint == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // here after all children were found.
      return new HomeDeviceItemBinding((ConstraintLayout) rootView, btnRenewal, cardview,
          deviceContainer, ivAddDevice, ivAddDeviceEmpty, ivDevice, ivEditName, ivInfo, layAction,
          layAddDevice, layAuth, layDeviceName, layImageEmpty, layInfo, tvAddDevice, tvAuthStatus,
          tvAuthTime, tvDeviceName, tvDeviceType, tvRemainingTime, viewPadding, viewPoint);
    }
    // id keeps the value of the lookup that failed, and getResourceName turns it into a resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
