/*
 * Gives typed access to the views of the activity_renewlpackes layout: two ImageViews, a Button,
 * three TextViews, two RecyclerViews and a ConstraintLayout. inflate builds the tree from the
 * layout resource and hands the root to bind. bind finds all nine children by id and stores them
 * with the root in final fields, failing at the first child it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmetor.cloudphone.R;

/**
 * Binds R.layout.activity_renewlpackes.
 */
public final class ActivityRenewlpackesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView base1;

  @NonNull
  public final Button button2;

  /**
   * Declared as a TextView; bind looks it up under the id imageView41, and the type follows the
   * layout.
   */
  @NonNull
  public final TextView imageView41;

  @NonNull
  public final ImageView imageView43;

  @NonNull
  public final RecyclerView recy;

  @NonNull
  public final RecyclerView recyclerView2;

  /**
   * A ConstraintLayout found under the id statusBarHeight; the field holds a view, not a height
   * value.
   */
  @NonNull
  public final ConstraintLayout statusBarHeight;

  @NonNull
  public final TextView textView53;

  @NonNull
  public final TextView tvAgreement;

  private ActivityRenewlpackesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView base1, @NonNull Button button2, @NonNull TextView imageView41, @NonNull ImageView imageView43, @NonNull RecyclerView recy, @NonNull RecyclerView recyclerView2, @NonNull ConstraintLayout statusBarHeight, @NonNull TextView textView53, @NonNull TextView tvAgreement) {
    this.rootView = rootView;
    this.base1 = base1;
    this.button2 = button2;
    this.imageView41 = imageView41;
    this.imageView43 = imageView43;
    this.recy = recy;
    this.recyclerView2 = recyclerView2;
    this.statusBarHeight = statusBarHeight;
    this.textView53 = textView53;
    this.tvAgreement = tvAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRenewlpackesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRenewlpackesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. addView below does the attaching, so the inflater
    // returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_renewlpackes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRenewlpackesBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in field order, each setting id first. The first null breaks out with id
    // naming that view, so only one missing view is reported even if several are absent.
    missingId: {
      id = R.id.base_1;
      ImageView base1 = ViewBindings.findChildViewById(rootView, id);
      if (base1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.imageView41;
      TextView imageView41 = ViewBindings.findChildViewById(rootView, id);
      if (imageView41 == null) {
        break missingId;
      }

      id = R.id.imageView43;
      ImageView imageView43 = ViewBindings.findChildViewById(rootView, id);
      if (imageView43 == null) {
        break missingId;
      }

      id = R.id.recy;
      RecyclerView recy = ViewBindings.findChildViewById(rootView, id);
      if (recy == null) {
        break missingId;
      }

      id = R.id.recyclerView2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.statusBarHeight;
      ConstraintLayout statusBarHeight = ViewBindings.findChildViewById(rootView, id);
      if (statusBarHeight == null) {
        break missingId;
      }

      id = R.id.textView53;
      TextView textView53 = ViewBindings.findChildViewById(rootView, id);
      if (textView53 == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root cast requires a ConstraintLayout.
      return new ActivityRenewlpackesBinding((ConstraintLayout) rootView, base1, button2, imageView41, imageView43, recy, recyclerView2, statusBarHeight, textView53, tvAgreement);
    }
    // The failing id becomes its resource name, for example package:id/tvAgreement if only the
    // last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
