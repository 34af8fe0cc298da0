/*
 * Binds the combo_view layout: its ConstraintLayout root, also stored as cons1, plus the
 * image_pith ImageView and tv_title TextView found under it. Both inflate overloads end in bind.
 * bind throws a NullPointerException naming whichever of the two ids it finds missing first.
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

public final class ComboViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, filled by casting the root rather than by searching for it.
   */
  @NonNull
  public final ConstraintLayout cons1;

  @NonNull
  public final ImageView imagePith;

  @NonNull
  public final TextView tvTitle;

  private ComboViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cons1,
      @NonNull ImageView imagePith, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cons1 = cons1;
    this.imagePith = imagePith;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComboViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComboViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attaching by hand afterwards means bind always sees the
    // inflated ConstraintLayout, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.combo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComboViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before either lookup, so a root of another type fails with
      // ClassCastException first.
      ConstraintLayout cons1 = (ConstraintLayout) rootView;

      id = R.id.image_pith;
      ImageView imagePith = ViewBindings.findChildViewById(rootView, id);
      if (imagePith == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so each field of the new instance is non-null.
      return new ComboViewBinding((ConstraintLayout) rootView, cons1, imagePith, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
