/*
 * Binds the R.layout.item_agent_bill_3 layout to eleven child views: ten TextViews and one
 * ImageView, under a ConstraintLayout root. Both inflate methods delegate to bind. bind resolves
 * every id in the order written and, through the labeled block, stops at the first one that is
 * missing. All eleven views must be present before the constructor runs, so each instance holds
 * only non-null final references.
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

@SuppressWarnings("all")
public final class ItemAgentBill3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agentLevel;

  @NonNull
  public final ImageView ivBillStatus;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView tvAgentLevel;

  @NonNull
  public final TextView tvBillAmount;

  @NonNull
  public final TextView tvBillDetail;

  @NonNull
  public final TextView tvBillId;

  @NonNull
  public final TextView tvBillStatus;

  @NonNull
  public final TextView tvBillTime;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvUnit;

  /**
   * Ten parameters share the TextView type, so only their position ties each one to its field. The
   * argument order in bind must follow this parameter order exactly.
   */
  private ItemAgentBill3Binding(@NonNull ConstraintLayout rootView, @NonNull TextView agentLevel,
      @NonNull ImageView ivBillStatus, @NonNull TextView orderNumber,
      @NonNull TextView tvAgentLevel, @NonNull TextView tvBillAmount,
      @NonNull TextView tvBillDetail, @NonNull TextView tvBillId, @NonNull TextView tvBillStatus,
      @NonNull TextView tvBillTime, @NonNull TextView tvOrderNumber, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.agentLevel = agentLevel;
    this.ivBillStatus = ivBillStatus;
    this.orderNumber = orderNumber;
    this.tvAgentLevel = tvAgentLevel;
    this.tvBillAmount = tvBillAmount;
    this.tvBillDetail = tvBillDetail;
    this.tvBillId = tvBillId;
    this.tvBillStatus = tvBillStatus;
    this.tvBillTime = tvBillTime;
    this.tvOrderNumber = tvOrderNumber;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgentBill3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgentBill3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view and makes it return the layout root, which
    // bind needs. When attachToParent is true, a null parent fails at addView below.
    View root = inflater.inflate(R.layout.item_agent_bill_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgentBill3Binding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // agent_level and tv_agent_level are separate ids, and both are required. The same holds for
      // order_number and tv_order_number, so a layout that keeps only one of a pair fails bind.
      id = R.id.agent_level;
      TextView agentLevel = ViewBindings.findChildViewById(rootView, id);
      if (agentLevel == null) {
        break missingId;
      }

      id = R.id.iv_bill_status;
      // This is the only ImageView here. A view with this id that is not an ImageView fails with a
      // ClassCastException on assignment, not through the missing-view path.
      ImageView ivBillStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivBillStatus == null) {
        break missingId;
      }

      id = R.id.order_number;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.tv_agent_level;
      TextView tvAgentLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvAgentLevel == null) {
        break missingId;
      }

      id = R.id.tv_bill_amount;
      TextView tvBillAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBillAmount == null) {
        break missingId;
      }

      id = R.id.tv_bill_detail;
      TextView tvBillDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvBillDetail == null) {
        break missingId;
      }

      id = R.id.tv_bill_id;
      TextView tvBillId = ViewBindings.findChildViewById(rootView, id);
      if (tvBillId == null) {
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

      // The root is cast to ConstraintLayout only after all eleven lookups succeed.
      return new ItemAgentBill3Binding((ConstraintLayout) rootView, agentLevel, ivBillStatus,
          orderNumber, tvAgentLevel, tvBillAmount, tvBillDetail, tvBillId, tvBillStatus, tvBillTime,
          tvOrderNumber, tvUnit);
    }
    // If, for example, agent_level is found but iv_bill_status is not, the break leaves
    // R.id.iv_bill_status in id, and its resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
