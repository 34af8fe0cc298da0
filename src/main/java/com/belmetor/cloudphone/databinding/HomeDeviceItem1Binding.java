/*
 * Binds the views of the home_device_item_1 layout, whose root is a LinearLayout, to seventeen
 * typed fields. inflate builds the tree and hands it to bind, or a caller passes an existing tree
 * to bind directly. bind searches under the root for each view in a fixed order and builds the
 * binding only when all of them are present, so every field is non-null afterwards. If any view is
 * absent, bind throws a NullPointerException naming the first missing id, and no instance is
 * created.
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

public final class HomeDeviceItem1Binding implements ViewBinding {
  /**
   * Kept as a LinearLayout because bind casts the root it receives to that type; getRoot returns
   * it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRenewal;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivEditName;

  /**
   * Several fields use shape-library view types (ShapeImageView, ShapeConstraintLayout,
   * ShapeTextView, ShapeView). The view at each matching id must be of that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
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

  /**
   * Typed as the androidx CardView, so lay_info must resolve to a CardView.
   */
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
   * Private, so instances come only from bind after every lookup has succeeded. The constructor
   * stores the references without checking them again.
   */
  private HomeDeviceItem1Binding(@NonNull LinearLayout rootView, @NonNull Button btnRenewal,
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDeviceItem1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-specific layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDeviceItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the inflated root rather than
    // the parent. The root is then added manually when attachToParent is true, and that requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.home_device_item_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDeviceItem1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup. After a break, it names the first view that was not
    // found.
    missingId: {
      id = R.id.btn_renewal;
      Button btnRenewal = ViewBindings.findChildViewById(rootView, id);
      if (btnRenewal == null) {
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

      // lay_add_device, tv_add_device and view_padding are also ids bound by
      // HomeAddDeviceItemBinding. Each lookup only searches under this binding's root, so these
      // shared names resolve to this layout's own views.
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

      // Reached only after all seventeen lookups succeed. The cast requires the view passed to
      // bind to be a LinearLayout, otherwise ClassCastException is thrown here.
      return new HomeDeviceItem1Binding((LinearLayout) rootView, btnRenewal, ivDevice, ivEditName,
          ivInfo, layAddDevice, layAuth, layDeviceName, layImageEmpty, layInfo, tvAddDevice,
          tvAuthStatus, tvAuthTime, tvDeviceName, tvDeviceType, tvRemainingTime, viewPadding,
          viewPoint);
    }
    // getResourceName gives the full package, type and entry name of the missing id, which makes
    // the failure message identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
