/*
 * Gives typed access to the views of one inflated R.layout.item_agent_data_recharge layout: a root
 * LinearLayout and seven TextViews. Callers either call inflate, which inflates the layout and
 * passes the root to bind, or call bind directly on a root view they already hold. bind finds each
 * child by ID under the root and builds the instance through the private constructor, so every
 * public field is set once and never reassigned. If any child is missing, bind throws and no
 * object is returned.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetor.cloudphone.R;

public final class ItemAgentDataRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, cast in bind, so the root can be reached both here and through
   * getRoot.
   */
  @NonNull
  public final LinearLayout item;

  @NonNull
  public final TextView tvCommissionAmount;

  @NonNull
  public final TextView tvCommissionRate;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvPackageAmount;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvPhoneNumber;

  /**
   * Private, so bind is the only way an instance is made, and every argument has already passed
   * its null check.
   */
  private ItemAgentDataRechargeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout item,
      @NonNull TextView tvCommissionAmount, @NonNull TextView tvCommissionRate,
      @NonNull TextView tvOrderTime, @NonNull TextView tvOrderType,
      @NonNull TextView tvPackageAmount, @NonNull TextView tvPackageName,
      @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.item = item;
    this.tvCommissionAmount = tvCommissionAmount;
    this.tvCommissionRate = tvCommissionRate;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderType = tvOrderType;
    this.tvPackageAmount = tvPackageAmount;
    this.tvPackageName = tvPackageName;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgentDataRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater generates no layout params for the root and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgentDataRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater can use parent to build layout params
    // without adding the view; the addView below does the attaching.
    View root = inflater.inflate(R.layout.item_agent_data_recharge, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null. Because bind
      // runs after this, a missing child throws with root already added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgentDataRechargeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      // Throws ClassCastException if the inflated root is not a LinearLayout, before any child is
      // checked.
      LinearLayout item = (LinearLayout) rootView;

      id = R.id.tv_commission_amount;
      TextView tvCommissionAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommissionAmount == null) {
        break missingId;
      }

      id = R.id.tv_commission_rate;
      TextView tvCommissionRate = ViewBindings.findChildViewById(rootView, id);
      if (tvCommissionRate == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tv_package_amount;
      TextView tvPackageAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageAmount == null) {
        break missingId;
      }

      id = R.id.tv_package_name;
      TextView tvPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageName == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      return new ItemAgentDataRechargeBinding((LinearLayout) rootView, item, tvCommissionAmount,
          tvCommissionRate, tvOrderTime, tvOrderType, tvPackageAmount, tvPackageName,
          tvPhoneNumber);
    }
    // id still holds the ID whose lookup failed. For example, if tv_order_time is missing, the
    // message names a resource ending in id/tv_order_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
