/*
 * Gives typed access to the seventeen child views of the R.layout.home_device_item_pager layout
 * and to its ConstraintLayout root. Both inflate methods end in bind, and a view tree the caller
 * already has can also be passed to bind directly. bind looks up every child by id, stops at the
 * first one that is missing, and otherwise hands all of them to the private constructor. Each
 * instance holds only final references to the views found when bind ran.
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

@SuppressWarnings("all")
public final class HomeDeviceItemPagerBinding implements ViewBinding {
  /**
   * This field is private and exposed only through getRoot, whose return type stays
   * ConstraintLayout because bind casts the incoming view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and non-null after construction, because bind never reaches
   * the constructor while any lookup has returned null.
   */
  @NonNull
  public final Button btnRenewal;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivEditName;

  @NonNull
  public final ShapeImageView ivInfo;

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
  public final ShapeView viewPoint;

  /**
   * The constructor is private, so instances come only from bind. Several parameters share a type,
   * such as the two ImageViews and the four TextViews, so swapping two arguments would still
   * compile but would bind the wrong view.
   */
  private HomeDeviceItemPagerBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRenewal,
      @NonNull CardView cardview, @NonNull ImageView ivDevice, @NonNull ImageView ivEditName,
      @NonNull ShapeImageView ivInfo, @NonNull RelativeLayout layAddDevice,
      @NonNull ShapeConstraintLayout layAuth, @NonNull LinearLayout layDeviceName,
      @NonNull FrameLayout layImageEmpty, @NonNull CardView layInfo, @NonNull TextView tvAddDevice,
      @NonNull TextView tvAuthStatus, @NonNull TextView tvAuthTime, @NonNull TextView tvDeviceName,
      @NonNull ShapeTextView tvDeviceType, @NonNull ShapeTextView tvRemainingTime,
      @NonNull ShapeView viewPoint) {
    this.rootView = rootView;
    this.btnRenewal = btnRenewal;
    this.cardview = cardview;
    this.ivDevice = ivDevice;
    this.ivEditName = ivEditName;
    this.ivInfo = ivInfo;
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
    this.viewPoint = viewPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static HomeDeviceItemPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDeviceItemPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so the inflater returns the layout's own root and not the
    // parent; with true it would return the parent, and bind would search the wrong tree. The
    // parent is still passed so that its layout params apply to the root.
    View root = inflater.inflate(R.layout.home_device_item_pager, parent, false);
    // Attaching is done by hand instead. If attachToParent is true while parent is null, addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is missing, the root is already added to the parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static HomeDeviceItemPagerBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // The labeled block lets each failed lookup jump past the return to the shared error path,
    // with id still holding the id that failed. Lookups run in the order written, so only the
    // first absent id is reported.
    missingId: {
      id = R.id.btn_renewal;
      Button btnRenewal = ViewBindings.findChildViewById(rootView, id);
      if (btnRenewal == null) {
        break missingId;
      }

      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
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

      id = R.id.view_point;
      ShapeView viewPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewPoint == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a ConstraintLayout. It is reached
      // only after all seventeen lookups have succeeded.
      return new HomeDeviceItemPagerBinding((ConstraintLayout) rootView, btnRenewal, cardview,
          ivDevice, ivEditName, ivInfo, layAddDevice, layAuth, layDeviceName, layImageEmpty,
          layInfo, tvAddDevice, tvAuthStatus, tvAuthTime, tvDeviceName, tvDeviceType,
          tvRemainingTime, viewPoint);
    }
    // This line is reached only through a break. For example, if btn_renewal is found but cardview
    // is not, id still holds R.id.cardview, and getResourceName gives a full name ending in
    // id/cardview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
