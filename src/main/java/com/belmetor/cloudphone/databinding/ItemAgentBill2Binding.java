/*
 * Binds the R.layout.item_agent_bill_2 layout to six child views: five TextViews and one
 * ShapeTextView, under a ConstraintLayout root. The inflate methods delegate to bind. bind
 * resolves each id in the order written, throws on the first one that is missing, and otherwise
 * passes every view to the private constructor. Each instance then holds only final references.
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

@SuppressWarnings("all")
public final class ItemAgentBill2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBillAmount;

  @NonNull
  public final ShapeTextView tvBillConfirm;

  @NonNull
  public final TextView tvBillId;

  @NonNull
  public final TextView tvBillStatus;

  @NonNull
  public final TextView tvBillTime;

  @NonNull
  public final TextView tvUnit;

  /**
   * Five of the parameters are TextViews, so their order must match the argument order in bind. A
   * swapped pair would still compile but would point a field at the wrong view.
   */
  private ItemAgentBill2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBillAmount, @NonNull ShapeTextView tvBillConfirm,
      @NonNull TextView tvBillId, @NonNull TextView tvBillStatus, @NonNull TextView tvBillTime,
      @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.tvBillAmount = tvBillAmount;
    this.tvBillConfirm = tvBillConfirm;
    this.tvBillId = tvBillId;
    this.tvBillStatus = tvBillStatus;
    this.tvBillTime = tvBillTime;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgentBill2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgentBill2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root for bind to
    // search; attaching, when asked for, is done by the addView call below.
    View root = inflater.inflate(R.layout.item_agent_bill_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgentBill2Binding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.tv_bill_amount;
      TextView tvBillAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBillAmount == null) {
        break missingId;
      }

      id = R.id.tv_bill_confirm;
      // The generic lookup result is cast to ShapeTextView on assignment. If the view with this id
      // has another class, a ClassCastException is thrown instead of taking the missing-view path.
      ShapeTextView tvBillConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvBillConfirm == null) {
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

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes only after all six lookups succeed, so a root of the wrong
      // type is reported only when no child is missing.
      return new ItemAgentBill2Binding((ConstraintLayout) rootView, tvBillAmount, tvBillConfirm,
          tvBillId, tvBillStatus, tvBillTime, tvUnit);
    }
    // getResourceName turns the failed id into its full resource name. For example, a missing
    // tv_unit gives a name ending in id/tv_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
