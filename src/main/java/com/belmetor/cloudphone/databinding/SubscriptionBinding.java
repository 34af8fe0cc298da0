/*
 * Holds typed references to the views of the subscription layout, so callers can reach them
 * without their own findViewById calls. Instances come only from bind, which both inflate methods
 * reach after inflating R.layout.subscription. bind looks up every required id under the given
 * root and fails at once if any one is absent, so a constructed object never carries a null view.
 * Callers keep the binding, place getRoot on screen and then use the public final fields directly.
 * Nothing in the object changes after construction.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.belmetor.cloudphone.R;
import com.belmetor.cloudphone.ui.view.activity.VipSelectorView;

/**
 * Each public field maps to one id in the layout. Adding or removing an id there means changing
 * the field, the constructor parameter, the assignment, the lookup in bind and the final
 * constructor argument together, with their positions kept in step.
 */
public final class SubscriptionBinding implements ViewBinding {
  /**
   * The layout's top-level view. It is private and exposed through getRoot, so the return type
   * stays ConstraintLayout rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Named like its class, which Java allows because type names and variable names are looked up
   * separately. Where both could fit, as in NestedScrollView.someMember, the field wins, so static
   * members of the class need the full package name.
   */
  @NonNull
  public final NestedScrollView NestedScrollView;

  @NonNull
  public final VipSelectorView VipSelectorView;

  @NonNull
  public final ImageView base1;

  @NonNull
  public final Button buBuy;

  @NonNull
  public final ConstraintLayout conSuspension;

  @NonNull
  public final ConstraintLayout consss;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final EditText etBuyNum;

  @NonNull
  public final ImageView imaSign;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView imageView24;

  @NonNull
  public final ImageView ivNumAdd;

  @NonNull
  public final ImageView ivNumSub;

  @NonNull
  public final RecyclerView recyImage;

  @NonNull
  public final RecyclerView recyProdu;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout statusBarHeight;

  @NonNull
  public final TextView textView42;

  @NonNull
  public final TextView textView50;

  @NonNull
  public final TextView textView51;

  @NonNull
  public final TextView textView80;

  @NonNull
  public final TextView textView81;

  @NonNull
  public final TextView textView82;

  @NonNull
  public final TextView textView85;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCore;

  /**
   * Typed as ShapeTextView, so the view with id tv_discount must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeTextView tvDiscount;

  @NonNull
  public final TextView tvFps;

  @NonNull
  public final TextView tvMemory;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvStockpile;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has returned a view. Argument order must match the call at the end of bind exactly:
   * many parameters share a type, so a swap would still compile.
   */
  private SubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView NestedScrollView, @NonNull VipSelectorView VipSelectorView,
      @NonNull ImageView base1, @NonNull Button buBuy, @NonNull ConstraintLayout conSuspension,
      @NonNull ConstraintLayout consss, @NonNull ConstraintLayout constraintLayout2,
      @NonNull EditText etBuyNum, @NonNull ImageView imaSign, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3, @NonNull ImageView image4,
      @NonNull ImageView imageView24, @NonNull ImageView ivNumAdd, @NonNull ImageView ivNumSub,
      @NonNull RecyclerView recyImage, @NonNull RecyclerView recyProdu,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout statusBarHeight,
      @NonNull TextView textView42, @NonNull TextView textView50, @NonNull TextView textView51,
      @NonNull TextView textView80, @NonNull TextView textView81, @NonNull TextView textView82,
      @NonNull TextView textView85, @NonNull TextView tvAgreement, @NonNull TextView tvCore,
      @NonNull ShapeTextView tvDiscount, @NonNull TextView tvFps, @NonNull TextView tvMemory,
      @NonNull TextView tvMoney, @NonNull TextView tvPriceUnit, @NonNull TextView tvStockpile,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.NestedScrollView = NestedScrollView;
    this.VipSelectorView = VipSelectorView;
    this.base1 = base1;
    this.buBuy = buBuy;
    this.conSuspension = conSuspension;
    this.consss = consss;
    this.constraintLayout2 = constraintLayout2;
    this.etBuyNum = etBuyNum;
    this.imaSign = imaSign;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.imageView24 = imageView24;
    this.ivNumAdd = ivNumAdd;
    this.ivNumSub = ivNumSub;
    this.recyImage = recyImage;
    this.recyProdu = recyProdu;
    this.recyclerView = recyclerView;
    this.statusBarHeight = statusBarHeight;
    this.textView42 = textView42;
    this.textView50 = textView50;
    this.textView51 = textView51;
    this.textView80 = textView80;
    this.textView81 = textView81;
    this.textView82 = textView82;
    this.textView85 = textView85;
    this.tvAgreement = tvAgreement;
    this.tvCore = tvCore;
    this.tvDiscount = tvDiscount;
    this.tvFps = tvFps;
    this.tvMemory = tvMemory;
    this.tvMoney = tvMoney;
    this.tvPriceUnit = tvPriceUnit;
    this.tvStockpile = tvStockpile;
    this.tvTotal = tvTotal;
  }

  /**
   * Returns the same view that was passed to bind, which is the view to place on screen or in a
   * parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no container to build layout
   * params from. Use the three-argument form when the parent is known.
   */
  @NonNull
  public static SubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, even when attachToParent is true, so it
    // returns the inflated root rather than the parent. The parent is still passed, so the root's
    // layout params are built for that container type.
    View root = inflater.inflate(R.layout.subscription, parent, false);
    // Attaching is done here by hand instead. parent must then be non-null, since addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing id fails with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree was built from this layout. Throws NullPointerException naming the
   * first absent id, or ClassCastException if rootView is not a ConstraintLayout or a found view
   * has another type.
   */
  @NonNull
  public static SubscriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so on a break id still holds the id that failed and
    // the code after the block can name it. Reaching the return means all thirty-six lookups
    // succeeded.
    missingId: {
      id = R.id.NestedScrollView;
      // Returns null when no view under rootView has this id. The result takes the declared local
      // type, and a mismatch shows up only as a ClassCastException on assignment.
      NestedScrollView NestedScrollView = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in this fixed order and stop at the first failure. If both NestedScrollView
      // and tv_total were absent, only NestedScrollView would be reported.
      if (NestedScrollView == null) {
        break missingId;
      }

      id = R.id.VipSelectorView;
      VipSelectorView VipSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (VipSelectorView == null) {
        break missingId;
      }

      id = R.id.base_1;
      ImageView base1 = ViewBindings.findChildViewById(rootView, id);
      if (base1 == null) {
        break missingId;
      }

      id = R.id.bu_buy;
      Button buBuy = ViewBindings.findChildViewById(rootView, id);
      // Example: if the layout lacked bu_buy, id would equal R.id.bu_buy at the break, and the
      // message would read Missing required view with ID: followed by that id's full resource
      // name, ending in id/bu_buy.
      if (buBuy == null) {
        break missingId;
      }

      id = R.id.con_suspension;
      ConstraintLayout conSuspension = ViewBindings.findChildViewById(rootView, id);
      if (conSuspension == null) {
        break missingId;
      }

      id = R.id.consss;
      ConstraintLayout consss = ViewBindings.findChildViewById(rootView, id);
      if (consss == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.et_buy_num;
      EditText etBuyNum = ViewBindings.findChildViewById(rootView, id);
      if (etBuyNum == null) {
        break missingId;
      }

      id = R.id.ima_sign;
      ImageView imaSign = ViewBindings.findChildViewById(rootView, id);
      if (imaSign == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.imageView24;
      ImageView imageView24 = ViewBindings.findChildViewById(rootView, id);
      if (imageView24 == null) {
        break missingId;
      }

      id = R.id.iv_num_add;
      ImageView ivNumAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivNumAdd == null) {
        break missingId;
      }

      id = R.id.iv_num_sub;
      ImageView ivNumSub = ViewBindings.findChildViewById(rootView, id);
      if (ivNumSub == null) {
        break missingId;
      }

      id = R.id.recy_image;
      RecyclerView recyImage = ViewBindings.findChildViewById(rootView, id);
      if (recyImage == null) {
        break missingId;
      }

      id = R.id.recy_produ;
      RecyclerView recyProdu = ViewBindings.findChildViewById(rootView, id);
      if (recyProdu == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusBarHeight;
      ConstraintLayout statusBarHeight = ViewBindings.findChildViewById(rootView, id);
      if (statusBarHeight == null) {
        break missingId;
      }

      id = R.id.textView42;
      TextView textView42 = ViewBindings.findChildViewById(rootView, id);
      if (textView42 == null) {
        break missingId;
      }

      id = R.id.textView50;
      TextView textView50 = ViewBindings.findChildViewById(rootView, id);
      if (textView50 == null) {
        break missingId;
      }

      id = R.id.textView51;
      TextView textView51 = ViewBindings.findChildViewById(rootView, id);
      if (textView51 == null) {
        break missingId;
      }

      id = R.id.textView80;
      TextView textView80 = ViewBindings.findChildViewById(rootView, id);
      if (textView80 == null) {
        break missingId;
      }

      id = R.id.textView81;
      TextView textView81 = ViewBindings.findChildViewById(rootView, id);
      if (textView81 == null) {
        break missingId;
      }

      id = R.id.textView82;
      TextView textView82 = ViewBindings.findChildViewById(rootView, id);
      if (textView82 == null) {
        break missingId;
      }

      id = R.id.textView85;
      TextView textView85 = ViewBindings.findChildViewById(rootView, id);
      if (textView85 == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_core;
      TextView tvCore = ViewBindings.findChildViewById(rootView, id);
      if (tvCore == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      ShapeTextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_fps;
      TextView tvFps = ViewBindings.findChildViewById(rootView, id);
      if (tvFps == null) {
        break missingId;
      }

      id = R.id.tv_memory;
      TextView tvMemory = ViewBindings.findChildViewById(rootView, id);
      if (tvMemory == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_price_unit;
      TextView tvPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      id = R.id.tv_stockpile;
      TextView tvStockpile = ViewBindings.findChildViewById(rootView, id);
      if (tvStockpile == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a ConstraintLayout. A root of any
      // other type throws ClassCastException here, after all lookups have passed.
      return new SubscriptionBinding((ConstraintLayout) rootView, NestedScrollView,
          VipSelectorView, base1, buBuy, conSuspension, consss, constraintLayout2, etBuyNum,
          imaSign, image1, image2, image3, image4, imageView24, ivNumAdd, ivNumSub, recyImage,
          recyProdu, recyclerView, statusBarHeight, textView42, textView50, textView51, textView80,
          textView81, textView82, textView85, tvAgreement, tvCore, tvDiscount, tvFps, tvMemory,
          tvMoney, tvPriceUnit, tvStockpile, tvTotal);
    }
    // Only reached through a break. It turns the numeric id left by the failed lookup into its
    // package:type/entry name, so the message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException to signal that a required non-null view was not found.
    // Callers see it at bind time rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
