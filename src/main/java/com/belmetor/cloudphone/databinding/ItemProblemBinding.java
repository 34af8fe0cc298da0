/*
 * Wraps the item_problem layout so callers get its root ConstraintLayout and five child views as
 * fields instead of calling findViewById. The children are three ImageViews and two TextViews. The
 * two static inflate methods produce the view tree and forward it to bind, and bind is the only
 * path to the private constructor. A failed lookup in bind ends in a NullPointerException naming
 * the absent id rather than in a binding with empty fields.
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

public final class ItemProblemBinding implements ViewBinding {
  /**
   * The view passed to bind and returned by getRoot; every child field below sits beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView49;

  @NonNull
  public final ImageView imageView50;

  @NonNull
  public final ImageView imageView51;

  @NonNull
  public final TextView textView63;

  @NonNull
  public final TextView textView64;

  private ItemProblemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView49,
      @NonNull ImageView imageView50, @NonNull ImageView imageView51,
      @NonNull TextView textView63, @NonNull TextView textView64) {
    this.rootView = rootView;
    this.imageView49 = imageView49;
    this.imageView50 = imageView50;
    this.imageView51 = imageView51;
    this.textView63 = textView63;
    this.textView64 = textView64;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProblemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching, leaving the caller to place
    // getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProblemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that, after a break, id still holds the one that
      // failed; imageView49 is checked first.
      id = R.id.imageView49;
      ImageView imageView49 = ViewBindings.findChildViewById(rootView, id);
      if (imageView49 == null) {
        break missingId;
      }

      id = R.id.imageView50;
      ImageView imageView50 = ViewBindings.findChildViewById(rootView, id);
      if (imageView50 == null) {
        break missingId;
      }

      id = R.id.imageView51;
      ImageView imageView51 = ViewBindings.findChildViewById(rootView, id);
      if (imageView51 == null) {
        break missingId;
      }

      id = R.id.textView63;
      TextView textView63 = ViewBindings.findChildViewById(rootView, id);
      if (textView63 == null) {
        break missingId;
      }

      id = R.id.textView64;
      TextView textView64 = ViewBindings.findChildViewById(rootView, id);
      if (textView64 == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views.
      return new ItemProblemBinding((ConstraintLayout) rootView, imageView49, imageView50,
          imageView51, textView63, textView64);
    }
    // The message is built from the resource name, so a missing textView64 is reported by its full
    // id name rather than by the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
