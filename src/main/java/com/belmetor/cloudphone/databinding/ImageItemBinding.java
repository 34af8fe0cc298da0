/*
 * Binds the R.layout.image_item layout. The inflate methods inflate it and delegate to bind, which
 * finds the ImageView imageView56 and the TextView tvImagename by id. bind throws on the first one
 * that is missing and otherwise wraps both with the ConstraintLayout root.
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

@SuppressWarnings("all")
public final class ImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView56;

  @NonNull
  public final TextView tvImagename;

  private ImageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView56,
      @NonNull TextView tvImagename) {
    this.rootView = rootView;
    this.imageView56 = imageView56;
    this.tvImagename = tvImagename;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // This lookup runs before tv_imagename, so when both views are missing, only imageView56 is
      // named in the error.
      id = R.id.imageView56;
      ImageView imageView56 = ViewBindings.findChildViewById(rootView, id);
      if (imageView56 == null) {
        break missingId;
      }

      id = R.id.tv_imagename;
      TextView tvImagename = ViewBindings.findChildViewById(rootView, id);
      if (tvImagename == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed. A root of another type therefore
      // fails with a ClassCastException, not with the missing-view error.
      return new ImageItemBinding((ConstraintLayout) rootView, imageView56, tvImagename);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
