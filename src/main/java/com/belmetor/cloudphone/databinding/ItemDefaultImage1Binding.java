/*
 * Binds the item_default_image_1 layout, whose ConstraintLayout root must hold two ImageViews with
 * ids imageView48 and imageView5. inflate creates the tree and hands it to bind, which resolves
 * both children and keeps them in final fields. It uses the same two ids as
 * ItemDefaultImageBinding and differs only in the layout it inflates.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetor.cloudphone.R;

public final class ItemDefaultImage1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView48;

  @NonNull
  public final ImageView imageView5;

  private ItemDefaultImage1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView48, @NonNull ImageView imageView5) {
    this.rootView = rootView;
    this.imageView48 = imageView48;
    this.imageView5 = imageView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDefaultImage1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDefaultImage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout params from that
    // parent. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_default_image_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDefaultImage1Binding bind(@NonNull View rootView) {
  int id;
  // imageView48 is checked before imageView5, so when both are absent the message names
  // imageView48.
  missingId: {
    ImageView imageView48 = ViewBindings.findChildViewById(rootView, R.id.imageView48);
    if (imageView48 == null) {
      id = R.id.imageView48;
      break missingId;
    }

    ImageView imageView5 = ViewBindings.findChildViewById(rootView, R.id.imageView5);
    if (imageView5 == null) {
      id = R.id.imageView5;
      break missingId;
    }

    return new ItemDefaultImage1Binding((ConstraintLayout) rootView, imageView48, imageView5);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
