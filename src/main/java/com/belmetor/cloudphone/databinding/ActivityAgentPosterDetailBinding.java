/*
 * Binds the activity_agent_poster_detail layout, whose LinearLayout root holds the bill and order
 * views exposed as final fields. Either inflate overload inflates the layout and passes its root
 * to bind, or a caller runs bind on an existing root. bind finds each required child by id in a
 * fixed order and throws NullPointerException naming the first missing id, so an instance always
 * holds all nine views.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetor.cloudphone.R;

public final class ActivityAgentPosterDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ivBillStatus and tvBillStatus are separate views, bound to iv_bill_status and tv_bill_status.
   */
  @NonNull
  public final ImageView ivBillStatus;

  @NonNull
  public final TextView tvBillAmount;

  @NonNull
  public final TextView tvBillStatus;

  @NonNull
  public final TextView tvBillTime;

  @NonNull
  public final TextView tvOrderAmount;

  @NonNull
  public final TextView tvOrderCommissionRate;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvUnit;

  /**
   * Bound to id viewLine, written in camel case in this layout, unlike view_line in the agent
   * layout; typed View, so any view type is accepted.
   */
  @NonNull
  public final View viewLine;

  /**
   * Most parameters are TextView, so bind must pass them in declaration order; a swap compiles and
   * binds the wrong view.
   */
  private ActivityAgentPosterDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBillStatus, @NonNull TextView tvBillAmount,
      @NonNull TextView tvBillStatus, @NonNull TextView tvBillTime, @NonNull TextView tvOrderAmount,
      @NonNull TextView tvOrderCommissionRate, @NonNull TextView tvOrderNumber,
      @NonNull TextView tvUnit, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivBillStatus = ivBillStatus;
    this.tvBillAmount = tvBillAmount;
    this.tvBillStatus = tvBillStatus;
    this.tvBillTime = tvBillTime;
    this.tvOrderAmount = tvOrderAmount;
    this.tvOrderCommissionRate = tvOrderCommissionRate;
    this.tvOrderNumber = tvOrderNumber;
    this.tvUnit = tvUnit;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgentPosterDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgentPosterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root, not parent; parent,
    // when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_agent_poster_detail, parent, false);
    // attachToParent true needs a non-null parent for addView; the root is added before bind, so a
    // later failure in bind leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgentPosterDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported below.
    int id;
    missingId: {
      // id holds the id being looked up, so a break reports exactly this one; if tv_bill_time and
      // tv_unit are both absent, tv_bill_time is named.
      id = R.id.iv_bill_status;
      ImageView ivBillStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivBillStatus == null) {
        break missingId;
      }

      id = R.id.tv_bill_amount;
      TextView tvBillAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBillAmount == null) {
        break missingId;
      }

      id = R.id.tv_bill_status;
      TextView tvBillStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBillStatus == null) {
        break missingId;
      }

      id = R.id.tv_bill_time;
      TextView tvBillTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBillTime == null) {
        break missingId;
      }

      id = R.id.tv_order_amount;
      TextView tvOrderAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderAmount == null) {
        break missingId;
      }

      id = R.id.tv_order_commission_rate;
      TextView tvOrderCommissionRate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCommissionRate == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children were found.
      return new ActivityAgentPosterDetailBinding((LinearLayout) rootView, ivBillStatus,
          tvBillAmount, tvBillStatus, tvBillTime, tvOrderAmount, tvOrderCommissionRate,
          tvOrderNumber, tvUnit, viewLine);
    }
    // getResourceName gives the full name, such as package:id/tv_unit, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
