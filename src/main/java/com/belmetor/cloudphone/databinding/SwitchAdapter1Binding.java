/*
 * Gives typed access to the views of the switch_adapter_1 layout, whose top-level view is a
 * LinearLayout. The inflate methods inflate that layout and pass the root to bind. bind finds each
 * of the ten required ids below the root in a fixed order and builds the object only when all are
 * present; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetor.cloudphone.R;

public final class SwitchAdapter1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRenewal;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final CardView cvContent;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final TextView tvAddDevice;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceType;

  @NonNull
  public final TextView tvRemainingTime;

  /**
   * Typed as plain View, so a view of any class with id view_padding satisfies the lookup, and no
   * cast can fail for this field.
   */
  @NonNull
  public final View viewPadding;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded. The
   * parameter order must line up with the call at the end of bind, because several parameters
   * share a type.
   */
  private SwitchAdapter1Binding(@NonNull LinearLayout rootView, @NonNull Button btnRenewal,
      @NonNull ConstraintLayout clInfo, @NonNull CardView cvContent, @NonNull ImageView ivDevice,
      @NonNull ImageView ivInfo, @NonNull TextView tvAddDevice, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceType, @NonNull TextView tvRemainingTime, @NonNull View viewPadding) {
    this.rootView = rootView;
    this.btnRenewal = btnRenewal;
    this.clInfo = clInfo;
    this.cvContent = cvContent;
    this.ivDevice = ivDevice;
    this.ivInfo = ivInfo;
    this.tvAddDevice = tvAddDevice;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceType = tvDeviceType;
    this.tvRemainingTime = tvRemainingTime;
    this.viewPadding = viewPadding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchAdapter1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchAdapter1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false, so it returns the inflated root. parent is used here
    // only to build layout params. When attachToParent is true the root is added to parent by
    // hand, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.switch_adapter_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchAdapter1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search, so after a break out of this block it still identifies
    // the lookup that failed. For example, it holds R.id.cv_content if the card is absent, even
    // though btn_renewal and cl_info were found.
    missingId: {
      id = R.id.btn_renewal;
      Button btnRenewal = ViewBindings.findChildViewById(rootView, id);
      if (btnRenewal == null) {
        break missingId;
      }

      id = R.id.cl_info;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.cv_content;
      CardView cvContent = ViewBindings.findChildViewById(rootView, id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.tv_add_device;
      TextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_type;
      TextView tvDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceType == null) {
        break missingId;
      }

      id = R.id.tv_remaining_time;
      TextView tvRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTime == null) {
        break missingId;
      }

      id = R.id.view_padding;
      View viewPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewPadding == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a LinearLayout, matching getRoot's
      // return type. Any other root type throws ClassCastException.
      return new SwitchAdapter1Binding((LinearLayout) rootView, btnRenewal, clInfo, cvContent,
          ivDevice, ivInfo, tvAddDevice, tvDeviceName, tvDeviceType, tvRemainingTime, viewPadding);
    }
    // Only reached by a break. getResourceName gives the package:type/entry form of the failed id,
    // which the exception text uses.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
