/*
 * Wraps the authorization screen layout: it finds twelve child views once, two edit fields, two
 * images, a ShapeRelativeLayout and seven text views, and keeps them in final fields next to the
 * ConstraintLayout root. Callers either build the view tree with inflate or hand an existing tree
 * to bind. Inflate always ends in bind, so both paths share the same lookup and failure rules.
 * Bind checks each required id in field order and either returns an instance with every field
 * filled or throws, so no caller ever holds a binding with a null view.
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

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.belmetor.cloudphone.R;

public final class ActivityAuthorizationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Its type is ConstraintLayout because bind casts the
   * root it is given to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeEditText etAuthorizationDuration;

  @NonNull
  public final ShapeEditText etAuthorizationPhone;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ShapeRelativeLayout layAuthorizationDevice;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final ShapeTextView tvAuthorization;

  @NonNull
  public final TextView tvAuthorizationDevice;

  @NonNull
  public final ShapeTextView tvAuthorizationRecords;

  @NonNull
  public final ShapeTextView tvBeAuthorized;

  @NonNull
  public final TextView tvChooseNum;

  @NonNull
  public final TextView tvUnit;

  /**
   * Private, so the only instances are made by bind, after every argument has been found non-null.
   */
  private ActivityAuthorizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeEditText etAuthorizationDuration, @NonNull ShapeEditText etAuthorizationPhone,
      @NonNull ImageView ivArrow, @NonNull ImageView ivSelect,
      @NonNull ShapeRelativeLayout layAuthorizationDevice, @NonNull TextView tvAgreement,
      @NonNull ShapeTextView tvAuthorization, @NonNull TextView tvAuthorizationDevice,
      @NonNull ShapeTextView tvAuthorizationRecords, @NonNull ShapeTextView tvBeAuthorized,
      @NonNull TextView tvChooseNum, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.etAuthorizationDuration = etAuthorizationDuration;
    this.etAuthorizationPhone = etAuthorizationPhone;
    this.ivArrow = ivArrow;
    this.ivSelect = ivSelect;
    this.layAuthorizationDevice = layAuthorizationDevice;
    this.tvAgreement = tvAgreement;
    this.tvAuthorization = tvAuthorization;
    this.tvAuthorizationDevice = tvAuthorizationDevice;
    this.tvAuthorizationRecords = tvAuthorizationRecords;
    this.tvBeAuthorized = tvBeAuthorized;
    this.tvChooseNum = tvChooseNum;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach. The root therefore gets no layout params from a parent and
    // stays detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent is
    // still passed so the root gets layout params made for that parent, and the attach is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_authorization, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup runs after the attach, so a missing id throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAuthorizationBinding bind(@NonNull View rootView) {
    // Holds the id under lookup. After a break it still names the first view that was not found,
    // which the code after the block reports.
    int id;
    // Labeled block: a failed lookup breaks out to the throw, and the success path returns from
    // inside. Code after the block therefore runs only on failure.
    missingId: {
      // Ids are checked in field order. If both et_authorization_duration and tv_unit are missing,
      // only et_authorization_duration appears in the message.
      id = R.id.et_authorization_duration;
      ShapeEditText etAuthorizationDuration = ViewBindings.findChildViewById(rootView, id);
      if (etAuthorizationDuration == null) {
        break missingId;
      }

      id = R.id.et_authorization_phone;
      ShapeEditText etAuthorizationPhone = ViewBindings.findChildViewById(rootView, id);
      if (etAuthorizationPhone == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.lay_authorization_device;
      ShapeRelativeLayout layAuthorizationDevice = ViewBindings.findChildViewById(rootView, id);
      if (layAuthorizationDevice == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_authorization;
      ShapeTextView tvAuthorization = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorization == null) {
        break missingId;
      }

      id = R.id.tv_authorization_device;
      TextView tvAuthorizationDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorizationDevice == null) {
        break missingId;
      }

      id = R.id.tv_authorization_records;
      ShapeTextView tvAuthorizationRecords = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorizationRecords == null) {
        break missingId;
      }

      id = R.id.tv_be_authorized;
      ShapeTextView tvBeAuthorized = ViewBindings.findChildViewById(rootView, id);
      if (tvBeAuthorized == null) {
        break missingId;
      }

      id = R.id.tv_choose_num;
      TextView tvChooseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseNum == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The cast assumes the given root is a ConstraintLayout. Any other root type fails here with
      // a ClassCastException, not the missing-view exception.
      return new ActivityAuthorizationBinding((ConstraintLayout) rootView, etAuthorizationDuration,
          etAuthorizationPhone, ivArrow, ivSelect, layAuthorizationDevice, tvAgreement,
          tvAuthorization, tvAuthorizationDevice, tvAuthorizationRecords, tvBeAuthorized,
          tvChooseNum, tvUnit);
    }
    // Turns the numeric ID into its resource name for the message, e.g.
    // "com.belmetor.cloudphone:id/tv_unit".
    String missingId = rootView.getResources().getResourceName(id);
    // The views found before the failure are dropped along with the exception, so no half-filled
    // binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
