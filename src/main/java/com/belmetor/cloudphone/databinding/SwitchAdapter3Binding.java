/*
 * Holds the eight required child views of one inflated switch_adapter_3 layout as public final
 * fields under a ConstraintLayout root. Either inflate overload inflates without attaching, may
 * add the root to the parent, and hands it to bind. bind looks each id up beneath the root in a
 * fixed order and builds the instance through the private constructor only when all are present;
 * otherwise it throws.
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

public final class SwitchAdapter3Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to ConstraintLayout, so binding a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView banben;

  @NonNull
  public final Button button;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout cons;

  /**
   * Mapped from R.id.cons_1; the underscore drops out of the field name, which matters when
   * searching the layout for it.
   */
  @NonNull
  public final ConstraintLayout cons1;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView48;

  @NonNull
  public final TextView textView62;

  private SwitchAdapter3Binding(@NonNull ConstraintLayout rootView, @NonNull TextView banben,
      @NonNull Button button, @NonNull CardView cardView, @NonNull ConstraintLayout cons,
      @NonNull ConstraintLayout cons1, @NonNull ImageView imageView,
      @NonNull ImageView imageView48, @NonNull TextView textView62) {
    this.rootView = rootView;
    this.banben = banben;
    this.button = button;
    this.cardView = cardView;
    this.cons = cons;
    this.cons1 = cons1;
    this.imageView = imageView;
    this.imageView48 = imageView48;
    this.textView62 = textView62;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchAdapter3Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root without LayoutParams, so whoever adds it to a
    // container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchAdapter3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root rather than parent; attaching
    // happens in the next step.
    View root = inflater.inflate(R.layout.switch_adapter_3, parent, false);
    // When true, parent must be non-null, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchAdapter3Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Each found view sits in a local until all eight succeed; no field is set before the
      // constructor runs, so a failed bind leaves no partial binding.
      id = R.id.banben;
      TextView banben = ViewBindings.findChildViewById(rootView, id);
      if (banben == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cons;
      ConstraintLayout cons = ViewBindings.findChildViewById(rootView, id);
      if (cons == null) {
        break missingId;
      }

      id = R.id.cons_1;
      ConstraintLayout cons1 = ViewBindings.findChildViewById(rootView, id);
      if (cons1 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView48;
      ImageView imageView48 = ViewBindings.findChildViewById(rootView, id);
      if (imageView48 == null) {
        break missingId;
      }

      id = R.id.textView62;
      TextView textView62 = ViewBindings.findChildViewById(rootView, id);
      if (textView62 == null) {
        break missingId;
      }

      return new SwitchAdapter3Binding((ConstraintLayout) rootView, banben, button, cardView, cons,
          cons1, imageView, imageView48, textView62);
    }
    // id still holds the first missing lookup: if banben and button exist but cardView does not,
    // the message ends with the package:type/name string of R.id.cardView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
