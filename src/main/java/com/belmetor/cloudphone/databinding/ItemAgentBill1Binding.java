/*
 * Binds the R.layout.item_agent_bill_1 layout to two TextView fields, tvBillStatus and tvBillTime,
 * under a ConstraintLayout root. Both inflate methods end in bind, so inflating and binding an
 * existing tree give the same kind of object. bind either returns a fully populated object or
 * throws.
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

@SuppressWarnings("all")
public final class ItemAgentBill1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBillStatus;

  @NonNull
  public final TextView tvBillTime;

  private ItemAgentBill1Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBillStatus, @NonNull TextView tvBillTime) {
    this.rootView = rootView;
    this.tvBillStatus = tvBillStatus;
    this.tvBillTime = tvBillTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgentBill1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgentBill1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_agent_bill_1, parent, false);
    // With attachToParent true, the root is added to parent before bind runs; a null parent then
    // fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgentBill1Binding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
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

      return new ItemAgentBill1Binding((ConstraintLayout) rootView, tvBillStatus, tvBillTime);
    }
    // id names the lookup that failed. For example, if tv_bill_status is found but tv_bill_time is
    // not, the message carries the resource name of tv_bill_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
