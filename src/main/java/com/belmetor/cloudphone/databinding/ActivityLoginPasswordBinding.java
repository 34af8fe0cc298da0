/*
 * Holds the password-login layout's nine views as typed fields under a ConstraintLayout root.
 * inflate produces the view tree and bind fills the fields, looking ids up one by one from
 * et_password to tv_verify. It stops at the first absent one with a NullPointerException that
 * names it. Because the constructor is private, each instance passed through bind, so every field
 * refers to a view that was present under the root.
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
 * Binds R.layout.activity_login_password.
 */
public final class ActivityLoginPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivPasswordVisibility;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvVerify;

  /**
   * Arguments come in the same sorted order as bind's lookups, so a new view goes in at the
   * matching position in both places.
   */
  private ActivityLoginPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etPassword, @NonNull EditText etPhone, @NonNull ImageView ivClear, @NonNull ImageView ivPasswordVisibility, @NonNull ImageView ivSelect, @NonNull TextView tvAgreement, @NonNull TextView tvForget, @NonNull TextView tvLogin, @NonNull TextView tvVerify) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivClear = ivClear;
    this.ivPasswordVisibility = ivPasswordVisibility;
    this.ivSelect = ivSelect;
    this.tvAgreement = tvAgreement;
    this.tvForget = tvForget;
    this.tvLogin = tvLogin;
    this.tvVerify = tvVerify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, the form used for a screen's whole content
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent only for its layout params. It joins the parent just
    // below, and only when asked.
    View root = inflater.inflate(R.layout.activity_login_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return, so control falls
    // through to the throw.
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

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      // Every listed id is required, so a layout without the visibility icon, for instance, cannot
      // be bound by this class.
      id = R.id.iv_password_visibility;
      ImageView ivPasswordVisibility = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordVisibility == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_forget;
      TextView tvForget = ViewBindings.findChildViewById(rootView, id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_verify;
      TextView tvVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvVerify == null) {
        break missingId;
      }

      return new ActivityLoginPasswordBinding((ConstraintLayout) rootView, etPassword, etPhone, ivClear, ivPasswordVisibility, ivSelect, tvAgreement, tvForget, tvLogin, tvVerify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With eight views found and tv_verify absent, for example, the message ends in id/tv_verify.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
