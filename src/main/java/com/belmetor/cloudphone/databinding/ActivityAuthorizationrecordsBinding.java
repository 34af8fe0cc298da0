/*
 * Binds a layout whose ConstraintLayout root holds a single required ImageView. Inflate creates
 * the tree and passes it to bind, which either returns the ImageView in a final field or throws
 * with the name of its id.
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

public final class ActivityAuthorizationrecordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView32;

  /**
   * Private; only bind builds an instance, and only after the ImageView lookup succeeds.
   */
  private ActivityAuthorizationrecordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView32) {
    this.rootView = rootView;
    this.imageView32 = imageView32;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthorizationrecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorizationrecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only for layout params; a true attachToParent adds it
    // afterwards, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_authorizationrecords, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthorizationrecordsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With just one required view, any failure reports imageView32.
      id = R.id.imageView32;
      ImageView imageView32 = ViewBindings.findChildViewById(rootView, id);
      if (imageView32 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ActivityAuthorizationrecordsBinding((ConstraintLayout) rootView, imageView32);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
