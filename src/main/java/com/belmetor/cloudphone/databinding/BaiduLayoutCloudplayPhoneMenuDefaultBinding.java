/*
 * Holds final, typed references to views of the baidu_layout_cloudplay_phone_menu_default layout,
 * whose root must be a LinearLayout. inflate creates the hierarchy and passes its root to bind.
 * bind looks up each required view in a fixed order. It either builds the binding from all of them
 * or throws a NullPointerException naming the first ID it could not find. Each field is set once,
 * so a binding reflects the hierarchy as it was when bound.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetor.cloudphone.R;

public final class BaiduLayoutCloudplayPhoneMenuDefaultBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot. The same object is also exposed as
   * sqCloudplayCtrlPanelLayoutMenuRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Tv1080p;

  @NonNull
  public final TextView Tv540p;

  @NonNull
  public final TextView Tv720p;

  @NonNull
  public final TextView TvAdapt;

  @NonNull
  public final TextView TvBackHome;

  @NonNull
  public final TextView TvExit;

  @NonNull
  public final TextView TvRestart;

  @NonNull
  public final TextView TvVirtualEy;

  @NonNull
  public final TextView TvVoice;

  @NonNull
  public final LinearLayout applicationUpload;

  @NonNull
  public final TextView sqCloudplayCtrlPanelBtnPictureInPicture;

  @NonNull
  public final TextView sqCloudplayCtrlPanelBtnResolution;

  @NonNull
  public final TextView sqCloudplayCtrlPanelBtnSysRoot;

  @NonNull
  public final LinearLayout sqCloudplayCtrlPanelLayoutMenuRoot;

  @NonNull
  public final TextView sqCloudplayCtrlPanelTxtTitle;

  @NonNull
  public final LinearLayout sqCloudplayHookMenuContainer3;

  @NonNull
  public final GridLayout sqCloudplayPhoneMenuContainer;

  @NonNull
  public final TextView tvRoot;

  @NonNull
  public final TextView tvRtt;

  private BaiduLayoutCloudplayPhoneMenuDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView Tv1080p, @NonNull TextView Tv540p, @NonNull TextView Tv720p,
      @NonNull TextView TvAdapt, @NonNull TextView TvBackHome, @NonNull TextView TvExit,
      @NonNull TextView TvRestart, @NonNull TextView TvVirtualEy, @NonNull TextView TvVoice,
      @NonNull LinearLayout applicationUpload,
      @NonNull TextView sqCloudplayCtrlPanelBtnPictureInPicture,
      @NonNull TextView sqCloudplayCtrlPanelBtnResolution,
      @NonNull TextView sqCloudplayCtrlPanelBtnSysRoot,
      @NonNull LinearLayout sqCloudplayCtrlPanelLayoutMenuRoot,
      @NonNull TextView sqCloudplayCtrlPanelTxtTitle,
      @NonNull LinearLayout sqCloudplayHookMenuContainer3,
      @NonNull GridLayout sqCloudplayPhoneMenuContainer, @NonNull TextView tvRoot,
      @NonNull TextView tvRtt) {
    this.rootView = rootView;
    this.Tv1080p = Tv1080p;
    this.Tv540p = Tv540p;
    this.Tv720p = Tv720p;
    this.TvAdapt = TvAdapt;
    this.TvBackHome = TvBackHome;
    this.TvExit = TvExit;
    this.TvRestart = TvRestart;
    this.TvVirtualEy = TvVirtualEy;
    this.TvVoice = TvVoice;
    this.applicationUpload = applicationUpload;
    this.sqCloudplayCtrlPanelBtnPictureInPicture = sqCloudplayCtrlPanelBtnPictureInPicture;
    this.sqCloudplayCtrlPanelBtnResolution = sqCloudplayCtrlPanelBtnResolution;
    this.sqCloudplayCtrlPanelBtnSysRoot = sqCloudplayCtrlPanelBtnSysRoot;
    this.sqCloudplayCtrlPanelLayoutMenuRoot = sqCloudplayCtrlPanelLayoutMenuRoot;
    this.sqCloudplayCtrlPanelTxtTitle = sqCloudplayCtrlPanelTxtTitle;
    this.sqCloudplayHookMenuContainer3 = sqCloudplayHookMenuContainer3;
    this.sqCloudplayPhoneMenuContainer = sqCloudplayPhoneMenuContainer;
    this.tvRoot = tvRoot;
    this.tvRtt = tvRtt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaiduLayoutCloudplayPhoneMenuDefaultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaiduLayoutCloudplayPhoneMenuDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is the layout root that bind needs
    // rather than the parent. parent only supplies layout params for its own type.
    View root = inflater.inflate(R.layout.baidu_layout_cloudplay_phone_menu_default, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaiduLayoutCloudplayPhoneMenuDefaultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the ID before looking it up, so a break leaves id set to the missing view
    // and the code after the block can report it. Lookups run in field order, so only the first
    // absent view is named.
    missingId: {
      id = R.id.Tv_1080p;
      TextView Tv1080p = ViewBindings.findChildViewById(rootView, id);
      if (Tv1080p == null) {
        break missingId;
      }

      id = R.id.Tv_540p;
      TextView Tv540p = ViewBindings.findChildViewById(rootView, id);
      if (Tv540p == null) {
        break missingId;
      }

      id = R.id.Tv_720p;
      TextView Tv720p = ViewBindings.findChildViewById(rootView, id);
      if (Tv720p == null) {
        break missingId;
      }

      id = R.id.Tv_adapt;
      TextView TvAdapt = ViewBindings.findChildViewById(rootView, id);
      if (TvAdapt == null) {
        break missingId;
      }

      id = R.id.Tv_back_home;
      TextView TvBackHome = ViewBindings.findChildViewById(rootView, id);
      if (TvBackHome == null) {
        break missingId;
      }

      id = R.id.Tv_exit;
      TextView TvExit = ViewBindings.findChildViewById(rootView, id);
      if (TvExit == null) {
        break missingId;
      }

      id = R.id.Tv_restart;
      TextView TvRestart = ViewBindings.findChildViewById(rootView, id);
      if (TvRestart == null) {
        break missingId;
      }

      id = R.id.Tv_virtual_ey;
      TextView TvVirtualEy = ViewBindings.findChildViewById(rootView, id);
      if (TvVirtualEy == null) {
        break missingId;
      }

      id = R.id.Tv_voice;
      TextView TvVoice = ViewBindings.findChildViewById(rootView, id);
      if (TvVoice == null) {
        break missingId;
      }

      // The result is cast to the declared type on assignment. A view with this ID but of another
      // class therefore fails here with a ClassCastException, not the missing-view error.
      id = R.id.application_upload;
      LinearLayout applicationUpload = ViewBindings.findChildViewById(rootView, id);
      if (applicationUpload == null) {
        break missingId;
      }

      id = R.id.sq_cloudplay_ctrl_panel_btn_picture_in_picture;
      TextView sqCloudplayCtrlPanelBtnPictureInPicture = ViewBindings.findChildViewById(rootView, id);
      if (sqCloudplayCtrlPanelBtnPictureInPicture == null) {
        break missingId;
      }

      id = R.id.sq_cloudplay_ctrl_panel_btn_resolution;
      TextView sqCloudplayCtrlPanelBtnResolution = ViewBindings.findChildViewById(rootView, id);
      if (sqCloudplayCtrlPanelBtnResolution == null) {
        break missingId;
      }

      id = R.id.sq_cloudplay_ctrl_panel_btn_sys_root;
      TextView sqCloudplayCtrlPanelBtnSysRoot = ViewBindings.findChildViewById(rootView, id);
      if (sqCloudplayCtrlPanelBtnSysRoot == null) {
        break missingId;
      }

      // The menu root is the root view itself. It is cast rather than searched for, because the
      // child lookups cover only views below rootView, so it needs no null check. A root that is
      // not a LinearLayout throws a ClassCastException here.
      LinearLayout sqCloudplayCtrlPanelLayoutMenuRoot = (LinearLayout) rootView;

      id = R.id.sq_cloudplay_ctrl_panel_txt_title;
      TextView sqCloudplayCtrlPanelTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (sqCloudplayCtrlPanelTxtTitle == null) {
        break missingId;
      }

      id = R.id.sq_cloudplay_hook_menu_container_3;
      LinearLayout sqCloudplayHookMenuContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (sqCloudplayHookMenuContainer3 == null) {
        break missingId;
      }

      id = R.id.sq_cloudplay_phone_menu_container;
      GridLayout sqCloudplayPhoneMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (sqCloudplayPhoneMenuContainer == null) {
        break missingId;
      }

      id = R.id.tv_root;
      TextView tvRoot = ViewBindings.findChildViewById(rootView, id);
      if (tvRoot == null) {
        break missingId;
      }

      id = R.id.tv_rtt;
      TextView tvRtt = ViewBindings.findChildViewById(rootView, id);
      if (tvRtt == null) {
        break missingId;
      }

      // Reached only when every lookup has found its view.
      return new BaiduLayoutCloudplayPhoneMenuDefaultBinding((LinearLayout) rootView, Tv1080p,
          Tv540p, Tv720p, TvAdapt, TvBackHome, TvExit, TvRestart, TvVirtualEy, TvVoice,
          applicationUpload, sqCloudplayCtrlPanelBtnPictureInPicture,
          sqCloudplayCtrlPanelBtnResolution, sqCloudplayCtrlPanelBtnSysRoot,
          sqCloudplayCtrlPanelLayoutMenuRoot, sqCloudplayCtrlPanelTxtTitle,
          sqCloudplayHookMenuContainer3, sqCloudplayPhoneMenuContainer, tvRoot, tvRtt);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. It throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
