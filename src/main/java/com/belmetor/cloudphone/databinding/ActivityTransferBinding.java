/*
 * Gives typed access to the views of the activity_transfer layout. An inflate overload builds the
 * view tree and passes its root to bind. bind looks up six required children by id and hands them,
 * with the ConstraintLayout root, to the private constructor. Instances come only through bind, so
 * every public field holds a view that was found. A failed lookup ends in an exception naming the
 * missing id, never in a binding with a null field.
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
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;

/**
 * Binds R.layout.activity_transfer.
 */
public final class ActivityTransferBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same object that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeEditText etTransferPhone;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ShapeRelativeLayout layTransferDevice;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvChooseNum;

  @NonNull
  public final ShapeTextView tvTransfer;

  private ActivityTransferBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeEditText etTransferPhone, @NonNull ImageView ivSelect, @NonNull ShapeRelativeLayout layTransferDevice, @NonNull TextView tvAgreement, @NonNull TextView tvChooseNum, @NonNull ShapeTextView tvTransfer) {
    this.rootView = rootView;
    this.etTransferPhone = etTransferPhone;
    this.ivSelect = ivSelect;
    this.layTransferDevice = layTransferDevice;
    this.tvAgreement = tvAgreement;
    this.tvChooseNum = tvChooseNum;
    this.tvTransfer = tvTransfer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is attached nowhere and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent only supplies layout params here, and the
    // addView below does the one attach. If attachToParent is true, parent must not be null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. When a lookup returns null, the break leaves id on
    // that view, and later lookups are skipped. The order is et_transfer_phone, iv_select,
    // lay_transfer_device, tv_agreement, tv_choose_num, tv_transfer.
    missingId: {
      id = R.id.et_transfer_phone;
      ShapeEditText etTransferPhone = ViewBindings.findChildViewById(rootView, id);
      if (etTransferPhone == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.lay_transfer_device;
      ShapeRelativeLayout layTransferDevice = ViewBindings.findChildViewById(rootView, id);
      if (layTransferDevice == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_choose_num;
      TextView tvChooseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseNum == null) {
        break missingId;
      }

      id = R.id.tv_transfer;
      ShapeTextView tvTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvTransfer == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast assumes the layout's root element is
      // a ConstraintLayout; any other root type throws ClassCastException here.
      return new ActivityTransferBinding((ConstraintLayout) rootView, etTransferPhone, ivSelect, layTransferDevice, tvAgreement, tvChooseNum, tvTransfer);
    }
    // Reached only through a break. getResourceName turns the failing id into its resource name
    // for the message, so a missing tv_choose_num is reported with a name ending in
    // id/tv_choose_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
