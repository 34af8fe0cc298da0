/*
 * Binds the R.layout.item_agent_data_invite_user layout to a ConstraintLayout root and two
 * TextView children, tvPhoneNumber and tvRegisterTime. The item field refers to the root view
 * itself, not to a child. Both inflate methods delegate to bind, which casts the root first and
 * then requires both TextViews.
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
public final class ItemAgentDataInviteUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvRegisterTime;

  /**
   * rootView and item receive the same object from bind, so getRoot() and item are always the same
   * ConstraintLayout.
   */
  private ItemAgentDataInviteUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout item, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvRegisterTime) {
    this.rootView = rootView;
    this.item = item;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvRegisterTime = tvRegisterTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgentDataInviteUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgentDataInviteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_agent_data_invite_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the lookups, the root cast happens before any child lookup, so a root of another type
   * throws a ClassCastException even when a child is also missing.
   */
  @NonNull
  public static ItemAgentDataInviteUserBinding bind(@NonNull View rootView) {
    // The root view itself is the "item" view.
    ConstraintLayout item = (ConstraintLayout) rootView;

    // If tv_phone_number is absent, the block breaks with id set to R.id.tv_phone_number, and
    // tv_register_time is never looked up.
    int id;
    missingId: {
      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_register_time;
      TextView tvRegisterTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterTime == null) {
        break missingId;
      }

      // The root is cast again here, but item already holds that same reference.
      return new ItemAgentDataInviteUserBinding((ConstraintLayout) rootView, item, tvPhoneNumber,
          tvRegisterTime);
    }
    // The name reported is that of the first missing id, so only one missing view is reported even
    // when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
