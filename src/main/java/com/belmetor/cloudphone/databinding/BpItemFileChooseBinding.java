/*
 * Wraps the bp_item_file_choose layout in a holder whose fields bind fills once. The layout has a
 * FrameLayout root holding an ImageView, a LinearLayout and three TextViews. bind casts the root
 * first and stores it as item. It then resolves the five children by id in turn, and the first
 * absent one aborts binding with a NullPointerException carrying its resource name. inflate only
 * creates the tree and may attach it before calling bind.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetor.cloudphone.R;

public final class BpItemFileChooseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Identical to rootView: bind casts the root into this field, so it is the view getRoot()
   * returns.
   */
  @NonNull
  public final FrameLayout item;

  @NonNull
  public final ImageView ivFilePic;

  @NonNull
  public final LinearLayout layoutFileUploadItem;

  @NonNull
  public final TextView tvFileCheck;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileTime;

  /**
   * Only bind calls this constructor, after every lookup has returned non-null, so no field is
   * ever null.
   */
  private BpItemFileChooseBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout item,
      @NonNull ImageView ivFilePic, @NonNull LinearLayout layoutFileUploadItem,
      @NonNull TextView tvFileCheck, @NonNull TextView tvFileName, @NonNull TextView tvFileTime) {
    this.rootView = rootView;
    this.item = item;
    this.ivFilePic = ivFilePic;
    this.layoutFileUploadItem = layoutFileUploadItem;
    this.tvFileCheck = tvFileCheck;
    this.tvFileName = tvFileName;
    this.tvFileTime = tvFileTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BpItemFileChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BpItemFileChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind works on the inflated item itself; when attachToParent
    // is true, a null parent throws in addView.
    View root = inflater.inflate(R.layout.bp_item_file_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BpItemFileChooseBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException rather than the missing-view message.
      FrameLayout item = (FrameLayout) rootView;

      id = R.id.ivFilePic;
      ImageView ivFilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivFilePic == null) {
        break missingId;
      }

      // The lookups search the whole subtree under the root, so how these views are nested in one
      // another does not change the result.
      id = R.id.layout_file_upload_item;
      LinearLayout layoutFileUploadItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutFileUploadItem == null) {
        break missingId;
      }

      id = R.id.tvFileCheck;
      TextView tvFileCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvFileCheck == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvFileTime;
      TextView tvFileTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFileTime == null) {
        break missingId;
      }

      return new BpItemFileChooseBinding((FrameLayout) rootView, item, ivFilePic,
          layoutFileUploadItem, tvFileCheck, tvFileName, tvFileTime);
    }
    // Example: if only tvFileTime is missing, the four earlier lookups succeed, id holds
    // R.id.tvFileTime at the break, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
