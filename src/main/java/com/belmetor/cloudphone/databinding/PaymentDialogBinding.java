/*
 * Binds the payment_dialog layout so callers reach its children through typed fields instead of
 * repeated id lookups. Callers can inflate the layout through either inflate method, and both end
 * in bind. They can also pass an already inflated tree straight to bind. bind looks up six
 * children in a fixed order and stops at the first one that is absent, throwing with that view's
 * resource name. A binding is therefore only built when every field is non-null, and its root must
 * be a ConstraintLayout because bind casts it to one.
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

public final class PaymentDialogBinding implements ViewBinding {
  /**
   * Holds the same view that was passed to bind, cast to ConstraintLayout, and is what getRoot
   * returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAliPay;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnWeChatPay;

  @NonNull
  public final ConstraintLayout constraintLayout10;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout zhifubao;

  private PaymentDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAliPay,
      @NonNull ImageView btnClose, @NonNull TextView btnWeChatPay,
      @NonNull ConstraintLayout constraintLayout10, @NonNull TextView tvTitle,
      @NonNull ConstraintLayout zhifubao) {
    this.rootView = rootView;
    this.btnAliPay = btnAliPay;
    this.btnClose = btnClose;
    this.btnWeChatPay = btnWeChatPay;
    this.constraintLayout10 = constraintLayout10;
    this.tvTitle = tvTitle;
    this.zhifubao = zhifubao;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so layout attributes on
    // the layout's root are not applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply fitting layout params, while
    // attaching is left to the next step. A true attachToParent therefore needs a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.payment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnAliPay;
      TextView btnAliPay = ViewBindings.findChildViewById(rootView, id);
      if (btnAliPay == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnWeChatPay;
      TextView btnWeChatPay = ViewBindings.findChildViewById(rootView, id);
      if (btnWeChatPay == null) {
        break missingId;
      }

      id = R.id.constraintLayout10;
      ConstraintLayout constraintLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout10 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.zhifubao;
      ConstraintLayout zhifubao = ViewBindings.findChildViewById(rootView, id);
      if (zhifubao == null) {
        break missingId;
      }

      // Only reached when all six lookups found a view. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new PaymentDialogBinding((ConstraintLayout) rootView, btnAliPay, btnClose,
          btnWeChatPay, constraintLayout10, tvTitle, zhifubao);
    }
    // Only reached through a break, so id still holds the lookup that failed. If btnClose is
    // absent, for example, the message ends with the full name of R.id.btnClose in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
