/*
 * Gives typed access to the children of the activity_exchange layout, whose root is a
 * ConstraintLayout. Both inflate methods inflate that layout, optionally add it to a parent, and
 * hand the result to bind. Alternatively, a caller passes bind a root it already has. bind checks
 * nineteen child ids in a fixed order, and constructs the binding only if all of them resolve. The
 * first miss ends the checks and is reported by resource name in a NullPointerException. The
 * resulting object only holds the views it was given; it keeps no other state.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.belmetor.cloudphone.R;

/**
 * Every view field is assigned once in the private constructor and is guaranteed non-null, because
 * bind refuses to build an instance with any lookup missing.
 */
public final class ActivityExchangeBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, a narrower type than the View that ViewBinding
   * declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ShapeEditText, like the ShapeTextView and ShapeView fields below, comes from the com.hjq.shape
   * library; bind requires the layout to declare these exact classes or subclasses for the
   * matching ids.
   */
  @NonNull
  public final ShapeEditText etRedeemCode;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llRenewal;

  /**
   * Declared as a ConstraintLayout, so bind needs the ll_renewal_device view to be that class, or
   * a subclass; any other view class with this id fails the assignment in bind with a
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llRenewalDevice;

  @NonNull
  public final RecyclerView rvRenewal;

  @NonNull
  public final TextView tvAddDevice;

  @NonNull
  public final TextView tvChooseRenewalDevice;

  @NonNull
  public final ShapeTextView tvExchange;

  @NonNull
  public final ShapeTextView tvExchangeRecord;

  @NonNull
  public final TextView tvPackage;

  @NonNull
  public final TextView tvRenewal;

  @NonNull
  public final TextView tvRenewalEmpty;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final ShapeView viewAdd;

  @NonNull
  public final ShapeView viewRenewal;

  /**
   * Only bind calls this, after confirming that all nineteen views exist.
   */
  private ActivityExchangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeEditText etRedeemCode, @NonNull ImageView ivClose,
      @NonNull RelativeLayout layTitle, @NonNull LinearLayout llAdd, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llRenewal, @NonNull ConstraintLayout llRenewalDevice,
      @NonNull RecyclerView rvRenewal, @NonNull TextView tvAddDevice,
      @NonNull TextView tvChooseRenewalDevice, @NonNull ShapeTextView tvExchange,
      @NonNull ShapeTextView tvExchangeRecord, @NonNull TextView tvPackage,
      @NonNull TextView tvRenewal, @NonNull TextView tvRenewalEmpty, @NonNull TextView tvTitle,
      @NonNull TextView tvVip, @NonNull ShapeView viewAdd, @NonNull ShapeView viewRenewal) {
    this.rootView = rootView;
    this.etRedeemCode = etRedeemCode;
    this.ivClose = ivClose;
    this.layTitle = layTitle;
    this.llAdd = llAdd;
    this.llEmpty = llEmpty;
    this.llRenewal = llRenewal;
    this.llRenewalDevice = llRenewalDevice;
    this.rvRenewal = rvRenewal;
    this.tvAddDevice = tvAddDevice;
    this.tvChooseRenewalDevice = tvChooseRenewalDevice;
    this.tvExchange = tvExchange;
    this.tvExchangeRecord = tvExchangeRecord;
    this.tvPackage = tvPackage;
    this.tvRenewal = tvRenewal;
    this.tvRenewalEmpty = tvRenewalEmpty;
    this.tvTitle = tvTitle;
    this.tvVip = tvVip;
    this.viewAdd = viewAdd;
    this.viewRenewal = viewRenewal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the inflated root is then not part of any
    // hierarchy until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching is requested. That way inflate returns
    // the layout root instead of the parent, and bind is always given the view it must cast to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_exchange, parent, false);
    // Attaching requires a non-null parent; passing true with null makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing view throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityExchangeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out so its id can be reported.
    int id;
    // Each lookup first stores its id, so that the code after this block knows which view was not
    // found.
    missingId: {
      id = R.id.et_redeem_code;
      ShapeEditText etRedeemCode = ViewBindings.findChildViewById(rootView, id);
      if (etRedeemCode == null) {
        break missingId;
      }

      // iv_close, lay_title and tv_title also occur in the device management layout; the lookups
      // are confined to views below this rootView, so sharing those ids across layouts does not
      // mix up the views.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lay_title;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_renewal;
      LinearLayout llRenewal = ViewBindings.findChildViewById(rootView, id);
      if (llRenewal == null) {
        break missingId;
      }

      id = R.id.ll_renewal_device;
      ConstraintLayout llRenewalDevice = ViewBindings.findChildViewById(rootView, id);
      if (llRenewalDevice == null) {
        break missingId;
      }

      id = R.id.rv_renewal;
      RecyclerView rvRenewal = ViewBindings.findChildViewById(rootView, id);
      if (rvRenewal == null) {
        break missingId;
      }

      id = R.id.tv_add_device;
      TextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_choose_renewal_device;
      TextView tvChooseRenewalDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseRenewalDevice == null) {
        break missingId;
      }

      id = R.id.tv_exchange;
      ShapeTextView tvExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tv_exchange_record;
      ShapeTextView tvExchangeRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeRecord == null) {
        break missingId;
      }

      id = R.id.tv_package;
      TextView tvPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvPackage == null) {
        break missingId;
      }

      id = R.id.tv_renewal;
      TextView tvRenewal = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewal == null) {
        break missingId;
      }

      id = R.id.tv_renewal_empty;
      TextView tvRenewalEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewalEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.view_add;
      ShapeView viewAdd = ViewBindings.findChildViewById(rootView, id);
      if (viewAdd == null) {
        break missingId;
      }

      id = R.id.view_renewal;
      ShapeView viewRenewal = ViewBindings.findChildViewById(rootView, id);
      if (viewRenewal == null) {
        break missingId;
      }

      // Runs only when all lookups have succeeded. The cast throws a ClassCastException if
      // rootView is not a ConstraintLayout, such as when bind is given a view from another layout.
      return new ActivityExchangeBinding((ConstraintLayout) rootView, etRedeemCode, ivClose,
          layTitle, llAdd, llEmpty, llRenewal, llRenewalDevice, rvRenewal, tvAddDevice,
          tvChooseRenewalDevice, tvExchange, tvExchangeRecord, tvPackage, tvRenewal, tvRenewalEmpty,
          tvTitle, tvVip, viewAdd, viewRenewal);
    }
    // Turns the stored id into a readable name of the form package:id/entry, such as one ending in
    // id/view_renewal if that was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that does not match this binding; no binding object is produced in that
    // case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
