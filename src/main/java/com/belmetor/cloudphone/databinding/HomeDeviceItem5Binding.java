/*
 * Binds the layout home_device_item_5 to typed fields, so callers can reach its eighteen child
 * views without repeated lookups. Callers either use an inflate overload, which inflates the
 * layout and passes the root to bind, or call bind directly on a root that is already inflated.
 * bind resolves every child id and builds an instance through the private constructor only if all
 * of them are found, so every public field is non-null once an instance exists. A missing child
 * makes bind throw instead of returning a partly filled binding, and the root must be a
 * LinearLayout because bind casts it.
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

public final class HomeDeviceItem5Binding implements ViewBinding {
  /**
   * The inflated root, exposed through getRoot; its declared type is what the cast in bind
   * requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once from a view that bind has already null-checked, so no
   * null check is needed on a constructed instance.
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

  @NonNull
  public final View viewPadding;

  @NonNull
  public final ShapeView viewPoint;

  /**
   * The constructor is private, so bind is the only source of instances, and bind calls it only
   * after every argument was found under rootView.
   */
  private HomeDeviceItem5Binding(@NonNull LinearLayout rootView, @NonNull Button btnRenewal,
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

  /**
   * Returns the root as a LinearLayout rather than a plain View, so callers can use it as a
   * LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static HomeDeviceItem5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDeviceItem5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent but never asked to attach, so layout parameters can match
    // the parent while the addView below does the one attachment.
    View root = inflater.inflate(R.layout.home_device_item_5, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // the root is added before bind runs, so a bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root whose subtree holds all eighteen ids, which lets a caller bind a view it
   * inflated by other means.
   */
  @NonNull
  public static HomeDeviceItem5Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A break on the first failed lookup leaves this block and reaches the exception below;
    // success returns from inside, so the lines after the block run only on failure.
    missingId: {
      id = R.id.btn_renewal;
      // The lookup searches the root's descendants and yields null when the id is absent; a view
      // with this id but another class throws ClassCastException on assignment instead of breaking
      // out.
      Button btnRenewal = ViewBindings.findChildViewById(rootView, id);
      if (btnRenewal == null) {
        break missingId;
      }

      // Lookups run in field order, so if both iv_add_device and view_point are absent the message
      // names iv_add_device.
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

      // Casting the root throws ClassCastException if it is not a LinearLayout, even when every
      // child was found.
      return new HomeDeviceItem5Binding((LinearLayout) rootView, btnRenewal, ivAddDevice, ivDevice,
          ivEditName, ivInfo, layAddDevice, layAuth, layDeviceName, layImageEmpty, layInfo,
          tvAddDevice, tvAuthStatus, tvAuthTime, tvDeviceName, tvDeviceType, tvRemainingTime,
          viewPadding, viewPoint);
    }
    // id still holds the id that failed, and getResourceName turns it into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
