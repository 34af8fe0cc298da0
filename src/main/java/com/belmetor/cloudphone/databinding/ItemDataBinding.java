/*
 * Wraps the item_data layout in typed references: inflate builds the view tree from
 * R.layout.item_data, and bind looks up five required children by id and keeps them, with the
 * ConstraintLayout root, in final public fields. Callers either inflate a fresh tree or bind one
 * that is already inflated. Both routes end in bind, so an absent child always fails the same way,
 * with a NullPointerException naming the first missing id.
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

public final class ItemDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView information;

  @NonNull
  public final TextView textView62;

  private ItemDataBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull CardView cardView, @NonNull ImageView imageView, @NonNull ImageView information,
      @NonNull TextView textView62) {
    this.rootView = rootView;
    this.button = button;
    this.cardView = cardView;
    this.imageView = imageView;
    this.information = information;
    this.textView62 = textView62;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. attachToRoot
    // stays false and attaching happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDataBinding bind(@NonNull View rootView) {
  int id;
  // Each lookup that comes back null records its id and breaks out of this block, skipping the
  // return and landing on the throw. The checks run in field order, so only the first missing id
  // is reported.
  missingId: {
    Button button = ViewBindings.findChildViewById(rootView, R.id.button);
    if (button == null) {
      id = R.id.button;
      break missingId;
    }

    CardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
    if (cardView == null) {
      id = R.id.cardView;
      break missingId;
    }

    ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
    if (imageView == null) {
      id = R.id.imageView;
      break missingId;
    }

    ImageView information = ViewBindings.findChildViewById(rootView, R.id.information);
    if (information == null) {
      id = R.id.information;
      break missingId;
    }

    TextView textView62 = ViewBindings.findChildViewById(rootView, R.id.textView62);
    if (textView62 == null) {
      id = R.id.textView62;
      break missingId;
    }

    // The cast needs the layout root to be a ConstraintLayout; any other root type throws
    // ClassCastException here.
    return new ItemDataBinding((ConstraintLayout) rootView, button, cardView, imageView,
        information, textView62);
  }
  // getResourceName turns the numeric id into a readable name for the message, in the form
  // com.belmetor.cloudphone:id/button.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
