/*
 * Binds the item_upload_record layout: a ConstraintLayout root holding an UploadStatusButton, an
 * ImageView and three TextViews. inflate creates the tree and delegates to bind. bind resolves the
 * five children in a fixed order, breaking out on the first that is absent and throwing a
 * NullPointerException that names it. Only when all five are found does it cast the root and call
 * the private constructor, so callers can use every field without null checks.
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
import com.belmetor.cloudphone.upload.UploadStatusButton;

public final class ItemUploadRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under R.id.btnStatus is assigned to this type, so a view of another class there fails
   * with ClassCastException in bind.
   */
  @NonNull
  public final UploadStatusButton btnStatus;

  @NonNull
  public final ImageView ivFile;

  @NonNull
  public final TextView tvApkInfo;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileNameBottom;

  private ItemUploadRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull UploadStatusButton btnStatus, @NonNull ImageView ivFile,
      @NonNull TextView tvApkInfo, @NonNull TextView tvFileName,
      @NonNull TextView tvFileNameBottom) {
    this.rootView = rootView;
    this.btnStatus = btnStatus;
    this.ivFile = ivFile;
    this.tvApkInfo = tvApkInfo;
    this.tvFileName = tvFileName;
    this.tvFileNameBottom = tvFileNameBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from it; addView
    // below does the attaching when asked.
    View root = inflater.inflate(R.layout.item_upload_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadRecordBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // btnStatus is looked up first, so it is the id reported when it and any later child are
      // both missing.
      id = R.id.btnStatus;
      UploadStatusButton btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.iv_file;
      ImageView ivFile = ViewBindings.findChildViewById(rootView, id);
      if (ivFile == null) {
        break missingId;
      }

      id = R.id.tv_apk_info;
      TextView tvApkInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvApkInfo == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_name_bottom;
      TextView tvFileNameBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvFileNameBottom == null) {
        break missingId;
      }

      return new ItemUploadRecordBinding((ConstraintLayout) rootView, btnStatus, ivFile, tvApkInfo,
          tvFileName, tvFileNameBottom);
    }
    // getResourceName maps the int back to a name, such as one ending in id/tv_apk_info, which is
    // easier to trace than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
