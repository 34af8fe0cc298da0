/*
 * Gives typed access to the views of the activity_retrieve_password layout: three EditText fields,
 * two ImageViews and two TextViews. inflate builds the tree from the layout resource and passes
 * the root to bind. bind finds all seven children by id and keeps them with the root in final
 * fields; a missing child ends bind with a NullPointerException.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmetor.cloudphone.R;

/**
 * Binds R.layout.activity_retrieve_password.
 */
public final class ActivityRetrievePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerify;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivPasswordVisibility;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView verify;

  private ActivityRetrievePasswordBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etPassword, @NonNull EditText etPhone, @NonNull EditText etVerify, @NonNull ImageView ivClear, @NonNull ImageView ivPasswordVisibility, @NonNull TextView tvSure, @NonNull TextView verify) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.etVerify = etVerify;
    this.ivClear = ivClear;
    this.ivPasswordVisibility = ivPasswordVisibility;
    this.tvSure = tvSure;
    this.verify = verify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRetrievePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root comes back detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRetrievePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Asking the inflater to attach would make it return the parent, so attaching is done by
    // addView and the root itself is bound.
    View root = inflater.inflate(R.layout.activity_retrieve_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRetrievePasswordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go et_password, et_phone, et_verify, iv_clear, iv_password_visibility, tv_sure,
    // verify. id is set before each one, so a break leaves it on the first view not found.
    missingId: {
      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_verify;
      EditText etVerify = ViewBindings.findChildViewById(rootView, id);
      if (etVerify == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_password_visibility;
      ImageView ivPasswordVisibility = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordVisibility == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The verify id is also looked up by the rebinding layouts; each binding searches only
      // inside its own rootView.
      id = R.id.verify;
      TextView verify = ViewBindings.findChildViewById(rootView, id);
      if (verify == null) {
        break missingId;
      }

      // All seven views were found; the cast requires the layout root to be a ConstraintLayout.
      return new ActivityRetrievePasswordBinding((ConstraintLayout) rootView, etPassword, etPhone, etVerify, ivClear, ivPasswordVisibility, tvSure, verify);
    }
    // Reports the missing view by its resource name rather than by its int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
