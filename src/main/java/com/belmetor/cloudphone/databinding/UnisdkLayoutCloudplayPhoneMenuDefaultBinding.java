/*
 * Binds the phone menu layout whose root is a LinearLayout holding text controls, profile options,
 * an upload control and two container views. Both inflate overloads delegate to bind. bind
 * resolves seventeen views by id in a fixed order and uses the root itself for an eighteenth
 * field, then builds the immutable binding. A missing view stops the sequence at the first gap and
 * raises a NullPointerException naming that id. A view of the wrong type raises a
 * ClassCastException at its assignment.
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

/**
 * A view binding class for the layout file <tt>unisdk_layout_cloudplay_phone_menu_default</tt>.
 *
 * It provides type-safe and null-safe access to views specified in the layout xml file.
 */
public final class UnisdkLayoutCloudplayPhoneMenuDefaultBinding implements ViewBinding {
  /**
   * After bind this holds the same LinearLayout object as sqCloudplayCtrlPanelLayoutMenuRoot.
   * getRoot and that field are interchangeable references to the menu's top view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sqCloudplayCtrlPanelBtnDesktop;

  @NonNull
  public final TextView sqCloudplayCtrlPanelBtnHoldstreaming;

  @NonNull
  public final TextView sqCloudplayCtrlPanelBtnMute;

  @NonNull
  public final TextView sqCloudplayCtrlPanelBtnPictureInPicture;

  @NonNull
  public final TextView sqCloudplayCtrlPanelBtnReboot;

  @NonNull
  public final TextView sqCloudplayCtrlPanelBtnResolution;

  @NonNull
  public final TextView sqCloudplayCtrlPanelBtnShowrtt;

  @NonNull
  public final TextView sqCloudplayCtrlPanelBtnSysNavBar;

  @NonNull
  public final TextView sqCloudplayCtrlPanelBtnSysRoot;

  /**
   * Typed as LinearLayout even though the Btn fields around it are TextViews. If the layout
   * element at this id were not a LinearLayout, the assignment in bind would throw
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final LinearLayout sqCloudplayCtrlPanelBtnUpload;

  /**
   * Unlike the other fields, this one is not found by a child lookup; bind assigns the root view
   * to it directly.
   */
  @NonNull
  public final LinearLayout sqCloudplayCtrlPanelLayoutMenuRoot;

  @NonNull
  public final TextView sqCloudplayCtrlPanelSecProfileAuto;

  @NonNull
  public final TextView sqCloudplayCtrlPanelSecProfileHigh;

  @NonNull
  public final TextView sqCloudplayCtrlPanelSecProfileNormal;

  @NonNull
  public final TextView sqCloudplayCtrlPanelSecProfileSpeed;

  @NonNull
  public final TextView sqCloudplayCtrlPanelTxtTitle;

  @NonNull
  public final LinearLayout sqCloudplayHookMenuContainer3;

  /**
   * The type is android.widget.GridLayout, per the import. An element of a different GridLayout
   * class at this id would fail the assignment in bind.
   */
  @NonNull
  public final GridLayout sqCloudplayPhoneMenuContainer;

  /**
   * The constructor is private and called once, at the end of bind, after every lookup has
   * produced a non-null view. Each stored reference can therefore be relied on without null
   * checks.
   */
  private UnisdkLayoutCloudplayPhoneMenuDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sqCloudplayCtrlPanelBtnDesktop,
      @NonNull TextView sqCloudplayCtrlPanelBtnHoldstreaming,
      @NonNull TextView sqCloudplayCtrlPanelBtnMute,
      @NonNull TextView sqCloudplayCtrlPanelBtnPictureInPicture,
      @NonNull TextView sqCloudplayCtrlPanelBtnReboot,
      @NonNull TextView sqCloudplayCtrlPanelBtnResolution,
      @NonNull TextView sqCloudplayCtrlPanelBtnShowrtt,
      @NonNull TextView sqCloudplayCtrlPanelBtnSysNavBar,
      @NonNull TextView sqCloudplayCtrlPanelBtnSysRoot,
      @NonNull LinearLayout sqCloudplayCtrlPanelBtnUpload,
      @NonNull LinearLayout sqCloudplayCtrlPanelLayoutMenuRoot,
      @NonNull TextView sqCloudplayCtrlPanelSecProfileAuto,
      @NonNull TextView sqCloudplayCtrlPanelSecProfileHigh,
      @NonNull TextView sqCloudplayCtrlPanelSecProfileNormal,
      @NonNull TextView sqCloudplayCtrlPanelSecProfileSpeed,
      @NonNull TextView sqCloudplayCtrlPanelTxtTitle,
      @NonNull LinearLayout sqCloudplayHookMenuContainer3,
      @NonNull GridLayout sqCloudplayPhoneMenuContainer) {
    this.rootView = rootView;
    this.sqCloudplayCtrlPanelBtnDesktop = sqCloudplayCtrlPanelBtnDesktop;
    this.sqCloudplayCtrlPanelBtnHoldstreaming = sqCloudplayCtrlPanelBtnHoldstreaming;
    this.sqCloudplayCtrlPanelBtnMute = sqCloudplayCtrlPanelBtnMute;
    this.sqCloudplayCtrlPanelBtnPictureInPicture = sqCloudplayCtrlPanelBtnPictureInPicture;
    this.sqCloudplayCtrlPanelBtnReboot = sqCloudplayCtrlPanelBtnReboot;
    this.sqCloudplayCtrlPanelBtnResolution = sqCloudplayCtrlPanelBtnResolution;
    this.sqCloudplayCtrlPanelBtnShowrtt = sqCloudplayCtrlPanelBtnShowrtt;
    this.sqCloudplayCtrlPanelBtnSysNavBar = sqCloudplayCtrlPanelBtnSysNavBar;
    this.sqCloudplayCtrlPanelBtnSysRoot = sqCloudplayCtrlPanelBtnSysRoot;
    this.sqCloudplayCtrlPanelBtnUpload = sqCloudplayCtrlPanelBtnUpload;
    this.sqCloudplayCtrlPanelLayoutMenuRoot = sqCloudplayCtrlPanelLayoutMenuRoot;
    this.sqCloudplayCtrlPanelSecProfileAuto = sqCloudplayCtrlPanelSecProfileAuto;
    this.sqCloudplayCtrlPanelSecProfileHigh = sqCloudplayCtrlPanelSecProfileHigh;
    this.sqCloudplayCtrlPanelSecProfileNormal = sqCloudplayCtrlPanelSecProfileNormal;
    this.sqCloudplayCtrlPanelSecProfileSpeed = sqCloudplayCtrlPanelSecProfileSpeed;
    this.sqCloudplayCtrlPanelTxtTitle = sqCloudplayCtrlPanelTxtTitle;
    this.sqCloudplayHookMenuContainer3 = sqCloudplayHookMenuContainer3;
    this.sqCloudplayPhoneMenuContainer = sqCloudplayPhoneMenuContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnisdkLayoutCloudplayPhoneMenuDefaultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and no attach give a detached root with no parent-derived layout params. The
    // caller decides where it goes and with what params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnisdkLayoutCloudplayPhoneMenuDefaultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view equal to the layout root, which
    // bind requires. It casts that view to LinearLayout and also stores it as the menu root field.
    View root = inflater.inflate(R.layout.unisdk_layout_cloudplay_phone_menu_default, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnisdkLayoutCloudplayPhoneMenuDefaultBinding bind(@NonNull View rootView) {
    // The id always holds the most recently attempted lookup. After a break it identifies the
    // missing view, and the message below uses it.
    int id;
    // Lookups run in the order written here. For example, if both the mute and reboot views were
    // missing, the mute check breaks first and reboot is never reported.
    missingId: {
      id = R.id.sq_cloudplay_ctrl_panel_btn_desktop;
      TextView sqCloudplayCtrlPanelBtnDesktop = ViewBindings.findChildViewById(rootView, id);
      if (sqCloudplayCtrlPanelBtnDesktop == null) {
        break missingId;
      }

      id = R.id.sq_cloudplay_ctrl_panel_btn_holdstreaming;
      TextView sqCloudplayCtrlPanelBtnHoldstreaming = ViewBindings.findChildViewById(rootView, id);
      if (sqCloudplayCtrlPanelBtnHoldstreaming == null) {
        break missingId;
      }

      id = R.id.sq_cloudplay_ctrl_panel_btn_mute;
      TextView sqCloudplayCtrlPanelBtnMute = ViewBindings.findChildViewById(rootView, id);
      if (sqCloudplayCtrlPanelBtnMute == null) {
        break missingId;
      }

      id = R.id.sq_cloudplay_ctrl_panel_btn_picture_in_picture;
      TextView sqCloudplayCtrlPanelBtnPictureInPicture = ViewBindings.findChildViewById(rootView, id);
      if (sqCloudplayCtrlPanelBtnPictureInPicture == null) {
        break missingId;
      }

      id = R.id.sq_cloudplay_ctrl_panel_btn_reboot;
      TextView sqCloudplayCtrlPanelBtnReboot = ViewBindings.findChildViewById(rootView, id);
      if (sqCloudplayCtrlPanelBtnReboot == null) {
        break missingId;
      }

      id = R.id.sq_cloudplay_ctrl_panel_btn_resolution;
      TextView sqCloudplayCtrlPanelBtnResolution = ViewBindings.findChildViewById(rootView, id);
      if (sqCloudplayCtrlPanelBtnResolution == null) {
        break missingId;
      }

      id = R.id.sq_cloudplay_ctrl_panel_btn_showrtt;
      TextView sqCloudplayCtrlPanelBtnShowrtt = ViewBindings.findChildViewById(rootView, id);
      if (sqCloudplayCtrlPanelBtnShowrtt == null) {
        break missingId;
      }

      // The id constant keeps the mixed case of sysNavBar. The field name comes from joining the
      // parts of the id, so the casing of the id and the field must be read together.
      id = R.id.sq_cloudplay_ctrl_panel_btn_sysNavBar;
      TextView sqCloudplayCtrlPanelBtnSysNavBar = ViewBindings.findChildViewById(rootView, id);
      if (sqCloudplayCtrlPanelBtnSysNavBar == null) {
        break missingId;
      }

      id = R.id.sq_cloudplay_ctrl_panel_btn_sysRoot;
      TextView sqCloudplayCtrlPanelBtnSysRoot = ViewBindings.findChildViewById(rootView, id);
      if (sqCloudplayCtrlPanelBtnSysRoot == null) {
        break missingId;
      }

      id = R.id.sq_cloudplay_ctrl_panel_btn_upload;
      LinearLayout sqCloudplayCtrlPanelBtnUpload = ViewBindings.findChildViewById(rootView, id);
      if (sqCloudplayCtrlPanelBtnUpload == null) {
        break missingId;
      }

      // The menu root is the top-level view itself, so it is taken from rootView by cast rather
      // than searched for among its descendants. The id is not updated because this step cannot
      // fail by absence. The cast throws if the root is not a LinearLayout.
      LinearLayout sqCloudplayCtrlPanelLayoutMenuRoot = (LinearLayout) rootView;

      // The id is reassigned before the next check, so the upload id left over from earlier cannot
      // be reported by mistake.
      id = R.id.sq_cloudplay_ctrl_panel_sec_profile_auto;
      TextView sqCloudplayCtrlPanelSecProfileAuto = ViewBindings.findChildViewById(rootView, id);
      if (sqCloudplayCtrlPanelSecProfileAuto == null) {
        break missingId;
      }

      id = R.id.sq_cloudplay_ctrl_panel_sec_profile_high;
      TextView sqCloudplayCtrlPanelSecProfileHigh = ViewBindings.findChildViewById(rootView, id);
      if (sqCloudplayCtrlPanelSecProfileHigh == null) {
        break missingId;
      }

      id = R.id.sq_cloudplay_ctrl_panel_sec_profile_normal;
      TextView sqCloudplayCtrlPanelSecProfileNormal = ViewBindings.findChildViewById(rootView, id);
      if (sqCloudplayCtrlPanelSecProfileNormal == null) {
        break missingId;
      }

      id = R.id.sq_cloudplay_ctrl_panel_sec_profile_speed;
      TextView sqCloudplayCtrlPanelSecProfileSpeed = ViewBindings.findChildViewById(rootView, id);
      if (sqCloudplayCtrlPanelSecProfileSpeed == null) {
        break missingId;
      }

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

      // This is the last required view. Once it is found, every field of the binding has a value
      // and construction can proceed.
      id = R.id.sq_cloudplay_phone_menu_container;
      GridLayout sqCloudplayPhoneMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (sqCloudplayPhoneMenuContainer == null) {
        break missingId;
      }

      // The root is cast again here for the rootView field. It is the same object stored in
      // sqCloudplayCtrlPanelLayoutMenuRoot, so both references stay in step without further work.
      return new UnisdkLayoutCloudplayPhoneMenuDefaultBinding((LinearLayout) rootView,
          sqCloudplayCtrlPanelBtnDesktop, sqCloudplayCtrlPanelBtnHoldstreaming,
          sqCloudplayCtrlPanelBtnMute, sqCloudplayCtrlPanelBtnPictureInPicture,
          sqCloudplayCtrlPanelBtnReboot, sqCloudplayCtrlPanelBtnResolution,
          sqCloudplayCtrlPanelBtnShowrtt, sqCloudplayCtrlPanelBtnSysNavBar,
          sqCloudplayCtrlPanelBtnSysRoot, sqCloudplayCtrlPanelBtnUpload,
          sqCloudplayCtrlPanelLayoutMenuRoot, sqCloudplayCtrlPanelSecProfileAuto,
          sqCloudplayCtrlPanelSecProfileHigh, sqCloudplayCtrlPanelSecProfileNormal,
          sqCloudplayCtrlPanelSecProfileSpeed, sqCloudplayCtrlPanelTxtTitle,
          sqCloudplayHookMenuContainer3, sqCloudplayPhoneMenuContainer);
    }
    // Reached only by a break from the labelled block. The message ends with the resource name of
    // the first view that was not found, for example the desktop button's id if that check failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
