/*
 * Turns the bp_fragment_file_upload layout into a fixed holder of seven named views under a
 * LinearLayout root. inflate creates the tree, attaches it to the parent if asked, then delegates
 * to bind. bind tries each id in turn and writes the id being tried into a shared local. On the
 * first miss it leaves the labelled block and throws with that id's resource name. It casts the
 * root and builds the instance only after every lookup succeeds.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetor.cloudphone.R;

public final class BpFragmentFileUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bpTvBtnUploadFile;

  @NonNull
  public final TextView bpUploadFileAlreadyChoseNum;

  @NonNull
  public final RelativeLayout layoutFileChooseWrap;

  @NonNull
  public final LinearLayout layoutFileListWrap;

  @NonNull
  public final RecyclerView rvFileChooseList;

  @NonNull
  public final TextView tvBpChooseAll;

  @NonNull
  public final TextView tvSelectFileUpload;

  /**
   * Arguments match the fields by position. Four are TextViews, so swapping two of them would
   * still compile but would bind the wrong widgets.
   */
  private BpFragmentFileUploadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bpTvBtnUploadFile, @NonNull TextView bpUploadFileAlreadyChoseNum,
      @NonNull RelativeLayout layoutFileChooseWrap, @NonNull LinearLayout layoutFileListWrap,
      @NonNull RecyclerView rvFileChooseList, @NonNull TextView tvBpChooseAll,
      @NonNull TextView tvSelectFileUpload) {
    this.rootView = rootView;
    this.bpTvBtnUploadFile = bpTvBtnUploadFile;
    this.bpUploadFileAlreadyChoseNum = bpUploadFileAlreadyChoseNum;
    this.layoutFileChooseWrap = layoutFileChooseWrap;
    this.layoutFileListWrap = layoutFileListWrap;
    this.rvFileChooseList = rvFileChooseList;
    this.tvBpChooseAll = tvBpChooseAll;
    this.tvSelectFileUpload = tvSelectFileUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BpFragmentFileUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BpFragmentFileUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bp_fragment_file_upload, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BpFragmentFileUploadBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several are missing: with both
      // bp_tv_btn_upload_file and tv_bp_choose_all absent, only bp_tv_btn_upload_file appears in
      // the message.
      id = R.id.bp_tv_btn_upload_file;
      // The lookup searches the views under rootView, so a view nested inside layoutFileChooseWrap
      // or layoutFileListWrap is still found. The generic result is cast to the declared type.
      TextView bpTvBtnUploadFile = ViewBindings.findChildViewById(rootView, id);
      if (bpTvBtnUploadFile == null) {
        break missingId;
      }

      id = R.id.bp_upload_file_already_chose_num;
      TextView bpUploadFileAlreadyChoseNum = ViewBindings.findChildViewById(rootView, id);
      if (bpUploadFileAlreadyChoseNum == null) {
        break missingId;
      }

      id = R.id.layoutFileChooseWrap;
      RelativeLayout layoutFileChooseWrap = ViewBindings.findChildViewById(rootView, id);
      if (layoutFileChooseWrap == null) {
        break missingId;
      }

      id = R.id.layoutFileListWrap;
      LinearLayout layoutFileListWrap = ViewBindings.findChildViewById(rootView, id);
      if (layoutFileListWrap == null) {
        break missingId;
      }

      id = R.id.rv_file_choose_list;
      RecyclerView rvFileChooseList = ViewBindings.findChildViewById(rootView, id);
      if (rvFileChooseList == null) {
        break missingId;
      }

      id = R.id.tv_bp_choose_all;
      TextView tvBpChooseAll = ViewBindings.findChildViewById(rootView, id);
      if (tvBpChooseAll == null) {
        break missingId;
      }

      id = R.id.tvSelectFileUpload;
      TextView tvSelectFileUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectFileUpload == null) {
        break missingId;
      }

      // The LinearLayout cast is the last step, so a root of another type fails with
      // ClassCastException only after every child was found.
      return new BpFragmentFileUploadBinding((LinearLayout) rootView, bpTvBtnUploadFile,
          bpUploadFileAlreadyChoseNum, layoutFileChooseWrap, layoutFileListWrap, rvFileChooseList,
          tvBpChooseAll, tvSelectFileUpload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
