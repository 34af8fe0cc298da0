/*
 * Provides typed fields for the item_transfer_record layout: the root ConstraintLayout, also
 * stored as item, and four TextViews found by id. Both inflate overloads end in bind. bind first
 * takes the root by cast, then resolves tv_receiver_phone, tv_title, tv_transfer_device and
 * tv_transfer_time in that order. The private constructor is called only when all four were found,
 * so each field of a returned instance refers to a view in the same tree.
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

import com.belmetor.cloudphone.R;

public final class ItemTransferRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView, so changes made through item show up on getRoot() too.
   */
  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final TextView tvReceiverPhone;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTransferDevice;

  @NonNull
  public final TextView tvTransferTime;

  private ItemTransferRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout item, @NonNull TextView tvReceiverPhone,
      @NonNull TextView tvTitle, @NonNull TextView tvTransferDevice,
      @NonNull TextView tvTransferTime) {
    this.rootView = rootView;
    this.item = item;
    this.tvReceiverPhone = tvReceiverPhone;
    this.tvTitle = tvTitle;
    this.tvTransferDevice = tvTransferDevice;
    this.tvTransferTime = tvTransferTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransferRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransferRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached. When attachToParent is true it is then added to parent, which
    // must not be null in that case.
    View root = inflater.inflate(R.layout.item_transfer_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransferRecordBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Cast before the lookups, so a root of another type throws ClassCastException before any
      // child is searched for.
      ConstraintLayout item = (ConstraintLayout) rootView;

      id = R.id.tv_receiver_phone;
      TextView tvReceiverPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverPhone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_transfer_device;
      TextView tvTransferDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferDevice == null) {
        break missingId;
      }

      id = R.id.tv_transfer_time;
      TextView tvTransferTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferTime == null) {
        break missingId;
      }

      return new ItemTransferRecordBinding((ConstraintLayout) rootView, item, tvReceiverPhone,
          tvTitle, tvTransferDevice, tvTransferTime);
    }
    // For example, if tv_title is absent the block is left with id set to R.id.tv_title. The
    // message then names tv_title even if tv_transfer_time is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
