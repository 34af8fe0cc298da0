/*
 * Binds the seni_item layout, a ConstraintLayout root with one ConstraintLayout, one ImageView and
 * four TextViews. Both inflate methods pass their inflated root to bind. bind looks up the six
 * children in a fixed order and throws at the first one missing, naming its resource id. A binding
 * only exists once every field is non-null, and the root is cast to ConstraintLayout last.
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

public final class SeniItemBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final ImageView imageView44;

  @NonNull
  public final TextView jiage;

  @NonNull
  public final TextView textView;

  /**
   * textView1 is bound from its own id, separate from the one behind textView.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView54;

  private SeniItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraint, @NonNull ImageView imageView44,
      @NonNull TextView jiage, @NonNull TextView textView, @NonNull TextView textView1,
      @NonNull TextView textView54) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.imageView44 = imageView44;
    this.jiage = jiage;
    this.textView = textView;
    this.textView1 = textView1;
    this.textView54 = textView54;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeniItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeniItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params while attachment is deferred. A true attachToParent needs a
    // non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.seni_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeniItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.constraint;
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.imageView44;
      ImageView imageView44 = ViewBindings.findChildViewById(rootView, id);
      if (imageView44 == null) {
        break missingId;
      }

      id = R.id.jiage;
      TextView jiage = ViewBindings.findChildViewById(rootView, id);
      if (jiage == null) {
        break missingId;
      }

      id = R.id.textView;
      // textView and textView1 are separate ids, so both must exist for the binding to be built.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView54;
      TextView textView54 = ViewBindings.findChildViewById(rootView, id);
      if (textView54 == null) {
        break missingId;
      }

      // Reached only after all six lookups; a root of another type throws ClassCastException here.
      return new SeniItemBinding((ConstraintLayout) rootView, constraint, imageView44, jiage,
          textView, textView1, textView54);
    }
    // Since id is overwritten before each lookup, it names the first view that was not found. If
    // imageView44 is missing, the later jiage and textView lookups are never tried, and the
    // message names R.id.imageView44.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
