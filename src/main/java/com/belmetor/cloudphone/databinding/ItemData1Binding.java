/*
 * Gives typed access to the views of one inflated R.layout.item_data_1 layout: a root
 * ConstraintLayout holding a Button, a CardView, an ImageView and a TextView. inflate creates the
 * views, attaches them on request, and passes the root to bind. bind finds all four children by ID
 * and builds the instance through the private constructor, so the fields are final and non-null.
 * If any child is missing, bind throws with that child's resource name.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetor.cloudphone.R;

public final class ItemData1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView62;

  /**
   * Private; bind is the only caller, after all four lookups succeed.
   */
  private ItemData1Binding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull CardView cardView, @NonNull ImageView imageView, @NonNull TextView textView62) {
    this.rootView = rootView;
    this.button = button;
    this.cardView = cardView;
    this.imageView = imageView;
    this.textView62 = textView62;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemData1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are generated and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemData1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot lets parent provide layout params without adding the view;
    // the next lines decide about attaching.
    View root = inflater.inflate(R.layout.item_data_1, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null. Since bind
      // follows, a missing child throws after the root is already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemData1Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // These IDs are camelCase, unlike the other layouts; the lookup uses R.id.cardView exactly
      // as named.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Lookup order decides the message: if both imageView and textView62 are missing, imageView
      // is reported.
      id = R.id.textView62;
      TextView textView62 = ViewBindings.findChildViewById(rootView, id);
      if (textView62 == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a root of another type throws ClassCastException
      // only after all four children are found.
      return new ItemData1Binding((ConstraintLayout) rootView, button, cardView, imageView,
          textView62);
    }
    // For example, a missing button gives a name ending in id/button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
