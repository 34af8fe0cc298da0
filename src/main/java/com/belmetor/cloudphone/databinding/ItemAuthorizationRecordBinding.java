/*
 * Gives typed access to the views of one inflated R.layout.item_authorization_record layout: a
 * root ConstraintLayout and eight TextViews. inflate creates the views, attaches them on request
 * and passes the root to bind. bind finds each child by ID and passes them to the private
 * constructor. Unlike the bindings that expose the root as an item field, the root is reachable
 * only through getRoot. A missing child makes bind throw.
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

public final class ItemAuthorizationRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each TextView field is set once in the constructor from a lookup that has already passed its
   * null check.
   */
  @NonNull
  public final TextView tvAuthNum;

  @NonNull
  public final TextView tvAuthNumName;

  @NonNull
  public final TextView tvAuthPhone;

  @NonNull
  public final TextView tvAuthPhoneName;

  @NonNull
  public final TextView tvAuthTime;

  @NonNull
  public final TextView tvAuthTimeName;

  @NonNull
  public final TextView tvManager;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and all eight TextViews share one type, so the argument order alone
   * decides which field gets which view.
   */
  private ItemAuthorizationRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAuthNum, @NonNull TextView tvAuthNumName, @NonNull TextView tvAuthPhone,
      @NonNull TextView tvAuthPhoneName, @NonNull TextView tvAuthTime,
      @NonNull TextView tvAuthTimeName, @NonNull TextView tvManager, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAuthNum = tvAuthNum;
    this.tvAuthNumName = tvAuthNumName;
    this.tvAuthPhone = tvAuthPhone;
    this.tvAuthPhoneName = tvAuthPhoneName;
    this.tvAuthTime = tvAuthTime;
    this.tvAuthTimeName = tvAuthTimeName;
    this.tvManager = tvManager;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthorizationRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuthorizationRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent is used only for layout params, and the addView below
    // attaches if asked.
    View root = inflater.inflate(R.layout.item_authorization_record, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuthorizationRecordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      // The root is not cast before the lookups start, so missing children are reported before a
      // wrong root type is noticed.
      id = R.id.tv_auth_num;
      TextView tvAuthNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthNum == null) {
        break missingId;
      }

      id = R.id.tv_auth_num_name;
      TextView tvAuthNumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthNumName == null) {
        break missingId;
      }

      id = R.id.tv_auth_phone;
      TextView tvAuthPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthPhone == null) {
        break missingId;
      }

      id = R.id.tv_auth_phone_name;
      TextView tvAuthPhoneName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthPhoneName == null) {
        break missingId;
      }

      id = R.id.tv_auth_time;
      TextView tvAuthTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthTime == null) {
        break missingId;
      }

      id = R.id.tv_auth_time_name;
      TextView tvAuthTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthTimeName == null) {
        break missingId;
      }

      // tv_manager is checked after the auth fields; if tv_auth_num and tv_manager are both
      // missing, the message names tv_auth_num.
      id = R.id.tv_manager;
      TextView tvManager = ViewBindings.findChildViewById(rootView, id);
      if (tvManager == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, so a root of another type that has all eight
      // children throws ClassCastException at this point.
      return new ItemAuthorizationRecordBinding((ConstraintLayout) rootView, tvAuthNum,
          tvAuthNumName, tvAuthPhone, tvAuthPhoneName, tvAuthTime, tvAuthTimeName, tvManager,
          tvTitle);
    }
    // For example, a missing tv_auth_phone_name gives a name ending in id/tv_auth_phone_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
