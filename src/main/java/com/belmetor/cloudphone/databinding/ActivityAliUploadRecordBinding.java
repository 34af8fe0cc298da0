/*
 * Wraps the activity_ali_upload_record layout in typed fields. inflate builds the tree and hands
 * its root to bind, which resolves six required children by id, throws on the first absent one,
 * and otherwise passes them with the root to the private constructor. Fields are final, so one
 * instance always refers to the same views.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetor.cloudphone.R;

public final class ActivityAliUploadRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvUploadRecord;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvTitle;

  private ActivityAliUploadRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RelativeLayout layTitle, @NonNull LinearLayout llEmpty,
      @NonNull RecyclerView rvUploadRecord, @NonNull TextView tvClear, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layTitle = layTitle;
    this.llEmpty = llEmpty;
    this.rvUploadRecord = rvUploadRecord;
    this.tvClear = tvClear;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAliUploadRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAliUploadRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached so that parent can still supply its LayoutParams; with
    // attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_ali_upload_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAliUploadRecordBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported by its resource name below.
    int id;
    // Lookups run from iv_close to tv_title, and id always holds the id being tried, so the first
    // absent view in that order is the one named in the exception.
    missingId: {
      id = R.id.iv_close;
      // The generic result is cast to ImageView on assignment, so a view with this id but of
      // another class throws ClassCastException, not the missing-view error.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lay_title;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rv_upload_record;
      RecyclerView rvUploadRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvUploadRecord == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only after all six children are found: a missing child is reported
      // before a root of the wrong type, which fails here with ClassCastException.
      return new ActivityAliUploadRecordBinding((ConstraintLayout) rootView, ivClose, layTitle,
          llEmpty, rvUploadRecord, tvClear, tvTitle);
    }
    // id holds the failed lookup; a missing R.id.ll_empty, for example, is reported with the entry
    // name ll_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
