/*
 * Binds the item_exchange_record layout. Its ConstraintLayout root is exposed twice, as the
 * private root and as item, alongside six TextViews, tvAndroidVersion through tvVersion. inflate
 * builds the tree and defers to bind, which checks the six children in declared order. It throws a
 * NullPointerException naming the first one absent, so no binding is ever built with a missing
 * view.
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

public final class ItemExchangeRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final TextView tvAndroidVersion;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvRedeemCode;

  @NonNull
  public final TextView tvRedeemTime;

  @NonNull
  public final TextView tvRedeemType;

  @NonNull
  public final TextView tvVersion;

  private ItemExchangeRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout item, @NonNull TextView tvAndroidVersion,
      @NonNull TextView tvDuration, @NonNull TextView tvRedeemCode, @NonNull TextView tvRedeemTime,
      @NonNull TextView tvRedeemType, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.item = item;
    this.tvAndroidVersion = tvAndroidVersion;
    this.tvDuration = tvDuration;
    this.tvRedeemCode = tvRedeemCode;
    this.tvRedeemTime = tvRedeemTime;
    this.tvRedeemType = tvRedeemType;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchangeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while leaving attachToRoot false gives the root layout params from that
    // parent without adding it. The addView after this is the only attach, and it needs parent
    // non-null.
    View root = inflater.inflate(R.layout.item_exchange_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchangeRecordBinding bind(@NonNull View rootView) {
    // The root doubles as item, so this cast runs before any lookup. A root that is not a
    // ConstraintLayout fails here with ClassCastException before any child is searched.
    ConstraintLayout item = (ConstraintLayout) rootView;

  int id;
  // A null lookup records its id and breaks out, skipping the return. For example, a tree lacking
  // tv_redeem_code and tv_version reports tv_redeem_code only, since tv_version is never reached.
  missingId: {
    TextView tvAndroidVersion = ViewBindings.findChildViewById(rootView, R.id.tv_android_version);
    if (tvAndroidVersion == null) {
      id = R.id.tv_android_version;
      break missingId;
    }

    TextView tvDuration = ViewBindings.findChildViewById(rootView, R.id.tv_duration);
    if (tvDuration == null) {
      id = R.id.tv_duration;
      break missingId;
    }

    TextView tvRedeemCode = ViewBindings.findChildViewById(rootView, R.id.tv_redeem_code);
    if (tvRedeemCode == null) {
      id = R.id.tv_redeem_code;
      break missingId;
    }

    TextView tvRedeemTime = ViewBindings.findChildViewById(rootView, R.id.tv_redeem_time);
    if (tvRedeemTime == null) {
      id = R.id.tv_redeem_time;
      break missingId;
    }

    TextView tvRedeemType = ViewBindings.findChildViewById(rootView, R.id.tv_redeem_type);
    if (tvRedeemType == null) {
      id = R.id.tv_redeem_type;
      break missingId;
    }

    TextView tvVersion = ViewBindings.findChildViewById(rootView, R.id.tv_version);
    if (tvVersion == null) {
      id = R.id.tv_version;
      break missingId;
    }

    return new ItemExchangeRecordBinding((ConstraintLayout) rootView, item, tvAndroidVersion,
        tvDuration, tvRedeemCode, tvRedeemTime, tvRedeemType, tvVersion);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
