/*
 * Wraps one inflated switch_adapter_2 layout and exposes its eleven required child views as public
 * final fields, so callers reach them without their own lookups. Both inflate overloads lead into
 * bind, which finds every child by id under the root and then calls the private constructor; bind
 * is the only place an instance is made. A binding either holds every view or is never created,
 * because bind throws on the first id it cannot find. The root must be a LinearLayout, since bind
 * casts to it.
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

public final class SwitchAdapter2Binding implements ViewBinding {
  /**
   * The layout's top view, kept private and handed out only through getRoot, typed as LinearLayout
   * so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRenewal;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final CardView cvContent;

  @NonNull
  public final ImageView ivBg;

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

  @NonNull
  public final View viewPadding;

  /**
   * Private so instances come only from bind, which has already checked every argument against
   * null.
   */
  private SwitchAdapter2Binding(@NonNull LinearLayout rootView, @NonNull Button btnRenewal,
      @NonNull ConstraintLayout clInfo, @NonNull CardView cvContent, @NonNull ImageView ivBg,
      @NonNull ImageView ivDevice, @NonNull ImageView ivInfo, @NonNull TextView tvAddDevice,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceType,
      @NonNull TextView tvRemainingTime, @NonNull View viewPadding) {
    this.rootView = rootView;
    this.btnRenewal = btnRenewal;
    this.clInfo = clInfo;
    this.cvContent = cvContent;
    this.ivBg = ivBg;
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
  public static SwitchAdapter2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no LayoutParams from its XML, so whoever adds it
    // to a container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchAdapter2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs; attaching here
    // would return parent instead. A non-null parent still supplies LayoutParams of its own type.
    View root = inflater.inflate(R.layout.switch_adapter_2, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchAdapter2Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent the id reported is the first
      // one in this sequence.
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

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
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

      // The cast throws ClassCastException when the view passed in is not a LinearLayout, for
      // example a root inflated from another layout.
      return new SwitchAdapter2Binding((LinearLayout) rootView, btnRenewal, clInfo, cvContent,
          ivBg, ivDevice, ivInfo, tvAddDevice, tvDeviceName, tvDeviceType, tvRemainingTime,
          viewPadding);
    }
    // Reached only through a break, with id still holding the missing view; getResourceName gives
    // the package:type/name form, so if btn_renewal is found but cl_info is not, the message is
    // the prefix plus "<package>:id/cl_info".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
