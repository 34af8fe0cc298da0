/*
 * Binds the product_item layout, whose ConstraintLayout root is exposed both through getRoot and
 * as conCons. The inflate methods hand their inflated root to bind. bind casts the root first and
 * then looks up six children in a fixed order, stopping at the first absent one with an exception
 * naming it. A returned binding has all seven fields non-null. tvTag must be a ShapeTextView
 * rather than a plain TextView.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.belmetor.cloudphone.R;

public final class ProductItemBinding implements ViewBinding {
  /**
   * The same object as conCons, since bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout conCons;

  @NonNull
  public final ConstraintLayout constraintLayout11;

  @NonNull
  public final TextView textView83;

  @NonNull
  public final TextView textView84;

  @NonNull
  public final TextView tvJiage;

  /**
   * The lookup's result is assigned to ShapeTextView, so a view of another type under tv_tag
   * throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final ShapeTextView tvTag;

  @NonNull
  public final TextView tvZhekou;

  private ProductItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conCons, @NonNull ConstraintLayout constraintLayout11,
      @NonNull TextView textView83, @NonNull TextView textView84, @NonNull TextView tvJiage,
      @NonNull ShapeTextView tvTag, @NonNull TextView tvZhekou) {
    this.rootView = rootView;
    this.conCons = conCons;
    this.constraintLayout11 = constraintLayout11;
    this.textView83 = textView83;
    this.textView84 = textView84;
    this.tvJiage = tvJiage;
    this.tvTag = tvTag;
    this.tvZhekou = tvZhekou;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent gives suitable layout params without attaching. A true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is taken as conCons without a lookup, so no id is recorded for it. A root that is
      // not a ConstraintLayout throws ClassCastException here, before any child is searched.
      ConstraintLayout conCons = (ConstraintLayout) rootView;

      // This is the first recorded id, so if constraintLayout11 is absent the exception names
      // R.id.constraintLayout11.
      id = R.id.constraintLayout11;
      ConstraintLayout constraintLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout11 == null) {
        break missingId;
      }

      id = R.id.textView83;
      TextView textView83 = ViewBindings.findChildViewById(rootView, id);
      if (textView83 == null) {
        break missingId;
      }

      id = R.id.textView84;
      TextView textView84 = ViewBindings.findChildViewById(rootView, id);
      if (textView84 == null) {
        break missingId;
      }

      id = R.id.tv_jiage;
      // Field names drop the underscores of the snake_case ids, such as tv_jiage becoming tvJiage.
      TextView tvJiage = ViewBindings.findChildViewById(rootView, id);
      if (tvJiage == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      ShapeTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_zhekou;
      TextView tvZhekou = ViewBindings.findChildViewById(rootView, id);
      if (tvZhekou == null) {
        break missingId;
      }

      // rootView and conCons are both the root view, cast again here.
      return new ProductItemBinding((ConstraintLayout) rootView, conCons, constraintLayout11,
          textView83, textView84, tvJiage, tvTag, tvZhekou);
    }
    // id holds the last lookup tried. If tv_zhekou alone is absent, for example, the message ends
    // with the full name of R.id.tv_zhekou.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
