/*
 * Gives typed access to the activity_set_password layout: inflate builds the tree from the layout
 * resource, and bind finds two EditText fields, an ImageView and two TextViews by id, storing them
 * with the root in final fields. bind stops at the first view it cannot find and throws a
 * NullPointerException naming it.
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
 * Binds R.layout.activity_set_password.
 */
public final class ActivitySetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etVerify;

  @NonNull
  public final ImageView ivPasswordVisibility;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvVerify;

  private ActivitySetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etPassword, @NonNull EditText etVerify, @NonNull ImageView ivPasswordVisibility, @NonNull TextView tvSure, @NonNull TextView tvVerify) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etVerify = etVerify;
    this.ivPasswordVisibility = ivPasswordVisibility;
    this.tvSure = tvSure;
    this.tvVerify = tvVerify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView by hand means the inflater returns the layout root, which
    // is what bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.activity_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The order et_password, et_verify, iv_password_visibility, tv_sure, tv_verify decides which
    // id is reported when more than one view is missing: the earliest one in this list.
    missingId: {
      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_verify;
      EditText etVerify = ViewBindings.findChildViewById(rootView, id);
      if (etVerify == null) {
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

      id = R.id.tv_verify;
      TextView tvVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvVerify == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root, or it throws ClassCastException.
      return new ActivitySetPasswordBinding((ConstraintLayout) rootView, etPassword, etVerify, ivPasswordVisibility, tvSure, tvVerify);
    }
    // getResourceName turns the int id into a name such as package:id/tv_verify for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
