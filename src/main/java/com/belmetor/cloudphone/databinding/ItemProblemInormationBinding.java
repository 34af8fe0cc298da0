/*
 * Gives typed access to the item_problem_inormation layout: its ConstraintLayout root, the
 * TextViews data, textView65 and textView66, and imageView52. inflate creates the tree from the
 * layout resource and delegates to bind. bind resolves each child by id and stops at the first one
 * that is absent, reporting it. Otherwise it passes all four into the private constructor together
 * with the cast root.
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

public final class ItemProblemInormationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from R.id.data in bind, the first of the four lookups.
   */
  @NonNull
  public final TextView data;

  @NonNull
  public final ImageView imageView52;

  @NonNull
  public final TextView textView65;

  @NonNull
  public final TextView textView66;

  private ItemProblemInormationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView data,
      @NonNull ImageView imageView52, @NonNull TextView textView65, @NonNull TextView textView66) {
    this.rootView = rootView;
    this.data = data;
    this.imageView52 = imageView52;
    this.textView65 = textView65;
    this.textView66 = textView66;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProblemInormationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProblemInormationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives false no matter what attachToParent is; the flag only decides whether
    // addView runs below.
    View root = inflater.inflate(R.layout.item_problem_inormation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProblemInormationBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.data;
      TextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.imageView52;
      ImageView imageView52 = ViewBindings.findChildViewById(rootView, id);
      if (imageView52 == null) {
        break missingId;
      }

      id = R.id.textView65;
      TextView textView65 = ViewBindings.findChildViewById(rootView, id);
      if (textView65 == null) {
        break missingId;
      }

      id = R.id.textView66;
      TextView textView66 = ViewBindings.findChildViewById(rootView, id);
      if (textView66 == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is some other view type fails
      // here with ClassCastException even though every child was found.
      return new ItemProblemInormationBinding((ConstraintLayout) rootView, data, imageView52,
          textView65, textView66);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
