/*
 * Binds the layout home_device_item_default to typed fields for its seventeen child views. Both
 * inflate overloads inflate the layout and pass the root to bind, which can also be called on a
 * root inflated elsewhere. bind looks up every child id and creates an instance through the
 * private constructor only once all are found, so a constructed binding never holds a null field.
 * This binding has no field for iv_add_device, so that id is never looked up, while lay_add_device
 * and tv_add_device are still required. The root must be a LinearLayout for bind's cast to
 * succeed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.belmetor.cloudphone.R;

public final class HomeDeviceItemDefaultBinding implements ViewBinding {
  /**
   * The inflated root, reachable only through getRoot; bind's cast has to match this LinearLayout
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and takes a view that bind found and null-checked, so callers can
   * use all seventeen directly.
   */
  @NonNull
  public final Button btnRenewal;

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
  public final View viewPadding;

  @NonNull
  public final ShapeView viewPoint;

  /**
   * Only bind calls this private constructor, after every child lookup has succeeded, which keeps
   * partly bound instances from existing.
   */
  private HomeDeviceItemDefaultBinding(@NonNull LinearLayout rootView, @NonNull Button btnRenewal,
      @NonNull ImageView ivDevice, @NonNull ImageView ivEditName, @NonNull ShapeImageView ivInfo,
      @NonNull RelativeLayout layAddDevice, @NonNull ShapeConstraintLayout layAuth,
      @NonNull LinearLayout layDeviceName, @NonNull FrameLayout layImageEmpty,
      @NonNull CardView layInfo, @NonNull TextView tvAddDevice, @NonNull TextView tvAuthStatus,
      @NonNull TextView tvAuthTime, @NonNull TextView tvDeviceName,
      @NonNull ShapeTextView tvDeviceType, @NonNull ShapeTextView tvRemainingTime,
      @NonNull View viewPadding, @NonNull ShapeView viewPoint) {
    this.rootView = rootView;
    this.btnRenewal = btnRenewal;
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
    this.viewPadding = viewPadding;
    this.viewPoint = viewPoint;
  }

  /**
   * Returns the root typed as LinearLayout instead of View, sparing callers a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root comes back detached with no layout
   * parameters from a container.
   */
  @NonNull
  public static HomeDeviceItemDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDeviceItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied for layout parameters but the inflater does not attach, leaving the
    // addView below to attach the root just once.
    View root = inflater.inflate(R.layout.home_device_item_default, parent, false);
    // When attachToParent is true, parent must not be null or addView throws NullPointerException;
    // the addView happens before bind, so a bind failure leaves the root attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs all seventeen ids somewhere below the given root; the root itself is only cast, never
   * looked up.
   */
  @NonNull
  public static HomeDeviceItemDefaultBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The first failed lookup breaks out of this block to the exception below; on success the
    // return inside ends the method, so the code after the block runs only for a missing view.
    missingId: {
      id = R.id.btn_renewal;
      // The lookup searches the root's descendants and gives null for an absent id; a view with
      // this id but of another class throws ClassCastException on assignment instead.
      Button btnRenewal = ViewBindings.findChildViewById(rootView, id);
      if (btnRenewal == null) {
        break missingId;
      }

      // Ids are tried in field order, so if iv_device and view_point are both absent, iv_device is
      // the one reported.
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

      // Casting the root throws ClassCastException if it is not a LinearLayout, even after every
      // child was found.
      return new HomeDeviceItemDefaultBinding((LinearLayout) rootView, btnRenewal, ivDevice,
          ivEditName, ivInfo, layAddDevice, layAuth, layDeviceName, layImageEmpty, layInfo,
          tvAddDevice, tvAuthStatus, tvAuthTime, tvDeviceName, tvDeviceType, tvRemainingTime,
          viewPadding, viewPoint);
    }
    // id still holds the failed lookup's value, which getResourceName turns into a resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
