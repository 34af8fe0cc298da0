/*
 * Turns the item_default_image layout into typed references: the root ConstraintLayout plus the
 * ImageViews imageView48 and imageView5. Both inflate overloads end in bind, so a tree from either
 * path is checked the same way. A missing child ends in a NullPointerException carrying its
 * resource name instead of a binding with a null field.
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

public final class ItemDefaultImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView48;

  @NonNull
  public final ImageView imageView5;

  private ItemDefaultImageBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemDefaultImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDefaultImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflated root is returned rather than the parent. Adding
    // it to the parent is a separate step, done only when asked.
    View root = inflater.inflate(R.layout.item_default_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDefaultImageBinding bind(@NonNull View rootView) {
  int id;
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

    // Reached only after both lookups succeed, which is what makes the NonNull fields hold.
    return new ItemDefaultImageBinding((ConstraintLayout) rootView, imageView48, imageView5);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
