/*
 * Binds the renewal layout's twelve views under a ConstraintLayout root: a scroll container, a
 * VipSelectorView, two lists, two buttons, one image and several text and constraint views. Both
 * inflate overloads end in bind, which looks up the twelve ids in a fixed order from
 * NestedScrollView to statusBarHeight. A binding is made only when every id resolves. The first
 * gap ends the lookups with a NullPointerException naming it, so no partly bound instance is
 * returned.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmetor.cloudphone.R;
import com.belmetor.cloudphone.ui.view.activity.VipSelectorView;

/**
 * Binds R.layout.activity_my_renewal.
 */
public final class ActivityMyRenewalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names copy the view ids. NestedScrollView and VipSelectorView therefore share their
   * class names, which Java allows because fields and types live in separate namespaces.
   */
  @NonNull
  public final NestedScrollView NestedScrollView;

  @NonNull
  public final VipSelectorView VipSelectorView;

  @NonNull
  public final TextView allselected;

  /**
   * base1 comes from the id base_1: underscores are dropped and the next character kept, as bu_buy
   * becomes buBuy.
   */
  @NonNull
  public final ImageView base1;

  @NonNull
  public final Button buBuy;

  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout constraintLayout12;

  @NonNull
  public final RecyclerView devrecy;

  @NonNull
  public final TextView index;

  @NonNull
  public final ConstraintLayout moren;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout statusBarHeight;

  /**
   * Thirteen parameters: the root first, then the twelve views in bind's lookup order.
   */
  private ActivityMyRenewalBinding(@NonNull ConstraintLayout rootView, @NonNull NestedScrollView NestedScrollView, @NonNull VipSelectorView VipSelectorView, @NonNull TextView allselected, @NonNull ImageView base1, @NonNull Button buBuy, @NonNull Button button, @NonNull ConstraintLayout constraintLayout12, @NonNull RecyclerView devrecy, @NonNull TextView index, @NonNull ConstraintLayout moren, @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout statusBarHeight) {
    this.rootView = rootView;
    this.NestedScrollView = NestedScrollView;
    this.VipSelectorView = VipSelectorView;
    this.allselected = allselected;
    this.base1 = base1;
    this.buBuy = buBuy;
    this.button = button;
    this.constraintLayout12 = constraintLayout12;
    this.devrecy = devrecy;
    this.index = index;
    this.moren = moren;
    this.recyclerView = recyclerView;
    this.statusBarHeight = statusBarHeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyRenewalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyRenewalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the parent only for layout params and attached afterwards by
    // addView when attachToParent is true. A null parent with true fails there.
    View root = inflater.inflate(R.layout.activity_my_renewal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyRenewalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.NestedScrollView;
      NestedScrollView NestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (NestedScrollView == null) {
        break missingId;
      }

      id = R.id.VipSelectorView;
      // A view with this id that is not a VipSelectorView fails the assignment with
      // ClassCastException rather than taking the missing-id path.
      VipSelectorView VipSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (VipSelectorView == null) {
        break missingId;
      }

      id = R.id.allselected;
      TextView allselected = ViewBindings.findChildViewById(rootView, id);
      if (allselected == null) {
        break missingId;
      }

      id = R.id.base_1;
      ImageView base1 = ViewBindings.findChildViewById(rootView, id);
      if (base1 == null) {
        break missingId;
      }

      id = R.id.bu_buy;
      Button buBuy = ViewBindings.findChildViewById(rootView, id);
      if (buBuy == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.constraintLayout12;
      ConstraintLayout constraintLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout12 == null) {
        break missingId;
      }

      id = R.id.devrecy;
      RecyclerView devrecy = ViewBindings.findChildViewById(rootView, id);
      if (devrecy == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.moren;
      ConstraintLayout moren = ViewBindings.findChildViewById(rootView, id);
      if (moren == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Last of the twelve lookups; reaching the return below means all of them succeeded.
      id = R.id.statusBarHeight;
      ConstraintLayout statusBarHeight = ViewBindings.findChildViewById(rootView, id);
      if (statusBarHeight == null) {
        break missingId;
      }

      // rootView itself is cast to ConstraintLayout rather than looked up, so the root of
      // activity_my_renewal must be that type.
      return new ActivityMyRenewalBinding((ConstraintLayout) rootView, NestedScrollView, VipSelectorView, allselected, base1, buBuy, button, constraintLayout12, devrecy, index, moren, recyclerView, statusBarHeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If devrecy and moren are both absent, only devrecy is reported, because the lookups stop at
    // the first gap.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
