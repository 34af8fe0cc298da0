/*
 * Binds the views of the home_add_device_item layout, whose root is a ConstraintLayout, to six
 * typed fields. inflate builds the tree and passes it to bind. bind finds each view by id under
 * the root and returns an instance only when all six exist; otherwise it throws an exception
 * naming the first missing id.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.belmetor.cloudphone.R;

public final class HomeAddDeviceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the shape library's ShapeConstraintLayout. The view found at device_container must be
   * that class or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ShapeConstraintLayout deviceContainer;

  @NonNull
  public final ImageView ivAddDevice;

  @NonNull
  public final ImageView ivAddDeviceEmpty;

  @NonNull
  public final RelativeLayout layAddDevice;

  @NonNull
  public final TextView tvAddDevice;

  @NonNull
  public final View viewPadding;

  /**
   * Private and unchecked; bind passes only views it has already found.
   */
  private HomeAddDeviceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeConstraintLayout deviceContainer, @NonNull ImageView ivAddDevice,
      @NonNull ImageView ivAddDeviceEmpty, @NonNull RelativeLayout layAddDevice,
      @NonNull TextView tvAddDevice, @NonNull View viewPadding) {
    this.rootView = rootView;
    this.deviceContainer = deviceContainer;
    this.ivAddDevice = ivAddDevice;
    this.ivAddDeviceEmpty = ivAddDeviceEmpty;
    this.layAddDevice = layAddDevice;
    this.tvAddDevice = tvAddDevice;
    this.viewPadding = viewPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAddDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAddDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the item root, then attaches by hand when asked. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.home_add_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAddDeviceItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in the order device_container, iv_add_device, iv_add_device_empty,
    // lay_add_device, tv_add_device, view_padding. The first one missing is the one named in the
    // exception, because id still holds its value after the break.
    missingId: {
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

      id = R.id.lay_add_device;
      RelativeLayout layAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (layAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_add_device;
      TextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.view_padding;
      View viewPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewPadding == null) {
        break missingId;
      }

      // Reached only when all six views were found. The cast requires the view passed to bind to
      // be a ConstraintLayout.
      return new HomeAddDeviceItemBinding((ConstraintLayout) rootView, deviceContainer,
          ivAddDevice, ivAddDeviceEmpty, layAddDevice, tvAddDevice, viewPadding);
    }
    // Converts the id left over from the failed lookup into its resource name, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
