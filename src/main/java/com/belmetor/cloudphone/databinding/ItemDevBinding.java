/*
 * Holds typed references for the item_dev layout: four TextViews (shichang, textView89,
 * textView90, textview11) and the ImageView xuanzhong under a ConstraintLayout root. inflate
 * produces the tree and delegates to bind. bind resolves every child before constructing, so a
 * binding either exists with all five views or is never made.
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

public final class ItemDevBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView shichang;

  @NonNull
  public final TextView textView89;

  @NonNull
  public final TextView textView90;

  @NonNull
  public final TextView textview11;

  @NonNull
  public final ImageView xuanzhong;

  private ItemDevBinding(@NonNull ConstraintLayout rootView, @NonNull TextView shichang,
      @NonNull TextView textView89, @NonNull TextView textView90, @NonNull TextView textview11,
      @NonNull ImageView xuanzhong) {
    this.rootView = rootView;
    this.shichang = shichang;
    this.textView89 = textView89;
    this.textView90 = textView90;
    this.textview11 = textview11;
    this.xuanzhong = xuanzhong;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no layout params from a container; the caller must add it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent here only sizes layout params for it. The addView below is what attaches, and
    // it needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_dev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevBinding bind(@NonNull View rootView) {
  int id;
  // Lookups go in field order, and the first null stores its id and breaks to the throw after the
  // block. A tree lacking both textView90 and xuanzhong reports only textView90, because the
  // search stops there.
  missingId: {
    TextView shichang = ViewBindings.findChildViewById(rootView, R.id.shichang);
    if (shichang == null) {
      id = R.id.shichang;
      break missingId;
    }

    TextView textView89 = ViewBindings.findChildViewById(rootView, R.id.textView89);
    if (textView89 == null) {
      id = R.id.textView89;
      break missingId;
    }

    TextView textView90 = ViewBindings.findChildViewById(rootView, R.id.textView90);
    if (textView90 == null) {
      id = R.id.textView90;
      break missingId;
    }

    // textview11 and textView89 differ in case. Resource ids are case-sensitive, so each must
    // match the layout exactly.
    TextView textview11 = ViewBindings.findChildViewById(rootView, R.id.textview11);
    if (textview11 == null) {
      id = R.id.textview11;
      break missingId;
    }

    ImageView xuanzhong = ViewBindings.findChildViewById(rootView, R.id.xuanzhong);
    if (xuanzhong == null) {
      id = R.id.xuanzhong;
      break missingId;
    }

    return new ItemDevBinding((ConstraintLayout) rootView, shichang, textView89, textView90,
        textview11, xuanzhong);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
