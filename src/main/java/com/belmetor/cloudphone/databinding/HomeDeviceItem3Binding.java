/*
 * Binds an inflated home_device_item_3 layout, holding its LinearLayout root and eighteen typed
 * child-view references, including an extra add-device image. Objects are created in one place,
 * bind, which either callers invoke on an existing view or the inflate overloads invoke after
 * inflating the layout resource. bind resolves each child id in a fixed order and either passes
 * all references to the private constructor or throws, naming the first id that was absent. As
 * every field is final, a binding always points at the same views for its whole life.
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

public final class HomeDeviceItem3Binding implements ViewBinding {
  /**
   * Not public. getRoot exposes it, and it holds the view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public view fields are guaranteed non-null, since bind throws before construction whenever
   * any lookup fails.
   */
  @NonNull
  public final Button btnRenewal;

  @NonNull
  public final ImageView ivAddDevice;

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

  /**
   * Held as a plain View, so callers need a cast for anything beyond View methods.
   */
  @NonNull
  public final View viewPadding;

  @NonNull
  public final ShapeView viewPoint;

  /**
   * Only bind calls this. That is what keeps every field populated with a found view.
   */
  private HomeDeviceItem3Binding(@NonNull LinearLayout rootView, @NonNull Button btnRenewal,
      @NonNull ImageView ivAddDevice, @NonNull ImageView ivDevice, @NonNull ImageView ivEditName,
      @NonNull ShapeImageView ivInfo, @NonNull RelativeLayout layAddDevice,
      @NonNull ShapeConstraintLayout layAuth, @NonNull LinearLayout layDeviceName,
      @NonNull FrameLayout layImageEmpty, @NonNull CardView layInfo, @NonNull TextView tvAddDevice,
      @NonNull TextView tvAuthStatus, @NonNull TextView tvAuthTime, @NonNull TextView tvDeviceName,
      @NonNull ShapeTextView tvDeviceType, @NonNull ShapeTextView tvRemainingTime,
      @NonNull View viewPadding, @NonNull ShapeView viewPoint) {
    this.rootView = rootView;
    this.btnRenewal = btnRenewal;
    this.ivAddDevice = ivAddDevice;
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Hands back the exact root object given to bind or produced by inflate.
    return rootView;
  }

  @NonNull
  public static HomeDeviceItem3Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root ignores container layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDeviceItem3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater compute the root's layout params. Attachment is kept
    // false here so that the root, not the parent, is returned, and it is done separately below
    // when requested.
    View root = inflater.inflate(R.layout.home_device_item_3, parent, false);
    if (attachToParent) {
      // Only executed when attachToParent is true, so a parent must be supplied then; the root
      // becomes the parent's last child.
      parent.addView(root);
    }
    // The root is already attached when bind runs, so a missing-view exception leaves it in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static HomeDeviceItem3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is stored before its search, so breaking out keeps the id that failed. Lookup order
    // decides which id is reported: if iv_add_device and tv_auth_time are both absent, only
    // iv_add_device is named, since it is checked earlier.
    missingId: {
      id = R.id.btn_renewal;
      // findChildViewById searches the descendants of rootView and never matches the id of
      // rootView itself.
      Button btnRenewal = ViewBindings.findChildViewById(rootView, id);
      if (btnRenewal == null) {
        break missingId;
      }

      id = R.id.iv_add_device;
      ImageView ivAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDevice == null) {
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

      // Reached only after all eighteen lookups returned views. The cast throws ClassCastException
      // if rootView is not a LinearLayout.
      return new HomeDeviceItem3Binding((LinearLayout) rootView, btnRenewal, ivAddDevice, ivDevice,
          ivEditName, ivInfo, layAddDevice, layAuth, layDeviceName, layImageEmpty, layInfo,
          tvAddDevice, tvAuthStatus, tvAuthTime, tvDeviceName, tvDeviceType, tvRemainingTime,
          viewPadding, viewPoint);
    }
    // Converts the numeric id into its package, type and entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here ensures no caller ever gets a binding with a missing reference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
