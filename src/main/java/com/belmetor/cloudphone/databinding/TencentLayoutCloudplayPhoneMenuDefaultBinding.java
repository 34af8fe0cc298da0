/*
 * Gives typed access to the fourteen required views of one inflated
 * tencent_layout_cloudplay_phone_menu_default layout, whose root is a ShapeLinearLayout. These are
 * nine capitalised TextView fields, two LinearLayouts, a GridLayout and two more TextViews. Both
 * inflate overloads end in bind, which resolves every id under the root and then calls the private
 * constructor. Field names keep the id spelling minus underscores, so R.id.Tv_back_home becomes
 * TvBackHome; that is where the capitalised names come from.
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

import com.hjq.shape.layout.ShapeLinearLayout;
import com.belmetor.cloudphone.R;

public final class TencentLayoutCloudplayPhoneMenuDefaultBinding implements ViewBinding {
  /**
   * getRoot returns this with its ShapeLinearLayout type, and bind's cast means only a view of
   * that class can be bound.
   */
  @NonNull
  private final ShapeLinearLayout rootView;

  /**
   * Named from R.id.Tv_1080p with the underscore removed and the capital T kept; search the layout
   * by the id, not the field name.
   */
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
  public final LinearLayout sqCloudplayHookMenuContainer3;

  /**
   * If the view with this id is not a GridLayout, the assignment in bind throws ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public final GridLayout sqCloudplayPhoneMenuContainer;

  @NonNull
  public final TextView tvRoot;

  @NonNull
  public final TextView tvRtt;

  private TencentLayoutCloudplayPhoneMenuDefaultBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull TextView Tv1080p, @NonNull TextView Tv540p, @NonNull TextView Tv720p,
      @NonNull TextView TvAdapt, @NonNull TextView TvBackHome, @NonNull TextView TvExit,
      @NonNull TextView TvRestart, @NonNull TextView TvVirtualEy, @NonNull TextView TvVoice,
      @NonNull LinearLayout applicationUpload, @NonNull LinearLayout sqCloudplayHookMenuContainer3,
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
    this.sqCloudplayHookMenuContainer3 = sqCloudplayHookMenuContainer3;
    this.sqCloudplayPhoneMenuContainer = sqCloudplayPhoneMenuContainer;
    this.tvRoot = tvRoot;
    this.tvRtt = tvRtt;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TencentLayoutCloudplayPhoneMenuDefaultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no LayoutParams, so the caller sets them when
    // adding it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TencentLayoutCloudplayPhoneMenuDefaultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the return is the layout root itself; parent, when given, only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.tencent_layout_cloudplay_phone_menu_default, parent, false);
    // A true flag with a null parent fails at addView, so pass a container whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TencentLayoutCloudplayPhoneMenuDefaultBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The fourteen lookups run in field order, and the first null ends the block, so later ids
      // are never searched once one is missing.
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

      id = R.id.application_upload;
      LinearLayout applicationUpload = ViewBindings.findChildViewById(rootView, id);
      if (applicationUpload == null) {
        break missingId;
      }

      id = R.id.sq_cloudplay_hook_menu_container_3;
      LinearLayout sqCloudplayHookMenuContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (sqCloudplayHookMenuContainer3 == null) {
        break missingId;
      }

      id = R.id.sq_cloudplay_phone_menu_container;
      // The generic result is cast on assignment, so a view with this id of another class raises
      // ClassCastException here instead of the missing-view error.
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

      // Only reached when all fourteen lookups returned views; casting the root throws
      // ClassCastException if it is not a ShapeLinearLayout.
      return new TencentLayoutCloudplayPhoneMenuDefaultBinding((ShapeLinearLayout) rootView,
          Tv1080p, Tv540p, Tv720p, TvAdapt, TvBackHome, TvExit, TvRestart, TvVirtualEy, TvVoice,
          applicationUpload, sqCloudplayHookMenuContainer3, sqCloudplayPhoneMenuContainer, tvRoot,
          tvRtt);
    }
    // With Tv_1080p present but Tv_540p absent, id holds R.id.Tv_540p and the message is the fixed
    // prefix plus its package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
