/*
 * Gives typed access to the item_device_renew layout: the ImageView imageView17 and the TextViews
 * shijian, textView93 and textView94 under a ConstraintLayout root. Both inflate overloads funnel
 * into bind, which resolves the four children in order and only then builds the binding. Every
 * public field is therefore non-null once construction succeeds.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetor.cloudphone.R;

public final class ItemDeviceRenewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final TextView shijian;

  @NonNull
  public final TextView textView93;

  @NonNull
  public final TextView textView94;

  private ItemDeviceRenewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView17, @NonNull TextView shijian, @NonNull TextView textView93,
      @NonNull TextView textView94) {
    this.rootView = rootView;
    this.imageView17 = imageView17;
    this.shijian = shijian;
    this.textView93 = textView93;
    this.textView94 = textView94;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceRenewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceRenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment, when requested, goes through addView and
    // so needs a non-null parent.
    View root = inflater.inflate(R.layout.item_device_renew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceRenewBinding bind(@NonNull View rootView) {
  int id;
  // Any null lookup stores its id and breaks past the return, and the statements after the block
  // turn that id into a resource name and throw. With imageView17 present but shijian missing, the
  // message ends with id/shijian, and textView93 and textView94 are never looked up.
  missingId: {
    ImageView imageView17 = ViewBindings.findChildViewById(rootView, R.id.imageView17);
    if (imageView17 == null) {
      id = R.id.imageView17;
      break missingId;
    }

    TextView shijian = ViewBindings.findChildViewById(rootView, R.id.shijian);
    if (shijian == null) {
      id = R.id.shijian;
      break missingId;
    }

    TextView textView93 = ViewBindings.findChildViewById(rootView, R.id.textView93);
    if (textView93 == null) {
      id = R.id.textView93;
      break missingId;
    }

    TextView textView94 = ViewBindings.findChildViewById(rootView, R.id.textView94);
    if (textView94 == null) {
      id = R.id.textView94;
      break missingId;
    }

    // The cast requires a ConstraintLayout root; another root type throws ClassCastException.
    return new ItemDeviceRenewBinding((ConstraintLayout) rootView, imageView17, shijian,
        textView93, textView94);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
