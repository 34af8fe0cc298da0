/*
 * Wraps an inflated menu layout whose root is a LinearLayout and exposes its two containers and
 * sixteen TextViews as final fields. Callers either use inflate, which always ends in bind, or
 * hand an existing root straight to bind. bind looks each view up by id beneath the root in a
 * fixed order and builds the object only when all eighteen are found; otherwise it throws, naming
 * the first id that was not found. The fields are filled once by the private constructor and never
 * reassigned.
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
 * The constructor is private, so an instance can only come from bind, after every required view
 * has been found.
 */
public final class AliLayoutCloudplayPhoneMenuDefaultBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the View passed to bind after a cast, so it is the very object the
   * caller inflated or supplied.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id among the root's descendants; a view with this id that is not a LinearLayout makes
   * bind throw ClassCastException at the assignment.
   */
  @NonNull
  public final LinearLayout sqCloudplayHookMenuContainer3;

  /**
   * Same rule as above: a view with this id must be a GridLayout or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final GridLayout sqCloudplayPhoneMenuContainer;

  @NonNull
  public final TextView tv1080p;

  @NonNull
  public final TextView tv720p;

  @NonNull
  public final TextView tvAdaptive;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvFluid;

  @NonNull
  public final TextView tvFullScreen;

  @NonNull
  public final TextView tvHd;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvNav;

  @NonNull
  public final TextView tvRestart;

  @NonNull
  public final TextView tvRtt;

  @NonNull
  public final TextView tvSd;

  @NonNull
  public final TextView tvShake;

  @NonNull
  public final TextView tvUltraHd;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final TextView tvVoice;

  /**
   * Only stores views that bind has already checked for null; it does no lookup of its own, so
   * every argument must come from bind.
   */
  private AliLayoutCloudplayPhoneMenuDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout sqCloudplayHookMenuContainer3,
      @NonNull GridLayout sqCloudplayPhoneMenuContainer, @NonNull TextView tv1080p,
      @NonNull TextView tv720p, @NonNull TextView tvAdaptive, @NonNull TextView tvExit,
      @NonNull TextView tvFluid, @NonNull TextView tvFullScreen, @NonNull TextView tvHd,
      @NonNull TextView tvLocation, @NonNull TextView tvNav, @NonNull TextView tvRestart,
      @NonNull TextView tvRtt, @NonNull TextView tvSd, @NonNull TextView tvShake,
      @NonNull TextView tvUltraHd, @NonNull TextView tvUpload, @NonNull TextView tvVoice) {
    this.rootView = rootView;
    this.sqCloudplayHookMenuContainer3 = sqCloudplayHookMenuContainer3;
    this.sqCloudplayPhoneMenuContainer = sqCloudplayPhoneMenuContainer;
    this.tv1080p = tv1080p;
    this.tv720p = tv720p;
    this.tvAdaptive = tvAdaptive;
    this.tvExit = tvExit;
    this.tvFluid = tvFluid;
    this.tvFullScreen = tvFullScreen;
    this.tvHd = tvHd;
    this.tvLocation = tvLocation;
    this.tvNav = tvNav;
    this.tvRestart = tvRestart;
    this.tvRtt = tvRtt;
    this.tvSd = tvSd;
    this.tvShake = tvShake;
    this.tvUltraHd = tvUltraHd;
    this.tvUpload = tvUpload;
    this.tvVoice = tvVoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root itself, so changes made through it show in the live hierarchy.
    return rootView;
  }

  @NonNull
  public static AliLayoutCloudplayPhoneMenuDefaultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means the inflater builds no layout params for the root, and the caller must add
    // the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AliLayoutCloudplayPhoneMenuDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so parent only shapes the root's layout
    // params; attaching happens next through addView. With attachToParent true, parent must not be
    // null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.ali_layout_cloudplay_phone_menu_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated root passes through bind, so a layout missing a required id fails here rather
    // than at first use of a field.
    return bind(root);
  }

  @NonNull
  public static AliLayoutCloudplayPhoneMenuDefaultBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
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

      id = R.id.tv_1080p;
      TextView tv1080p = ViewBindings.findChildViewById(rootView, id);
      if (tv1080p == null) {
        break missingId;
      }

      id = R.id.tv_720p;
      TextView tv720p = ViewBindings.findChildViewById(rootView, id);
      if (tv720p == null) {
        break missingId;
      }

      id = R.id.tv_adaptive;
      TextView tvAdaptive = ViewBindings.findChildViewById(rootView, id);
      if (tvAdaptive == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_fluid;
      TextView tvFluid = ViewBindings.findChildViewById(rootView, id);
      if (tvFluid == null) {
        break missingId;
      }

      id = R.id.tv_full_screen;
      TextView tvFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvFullScreen == null) {
        break missingId;
      }

      id = R.id.tv_hd;
      TextView tvHd = ViewBindings.findChildViewById(rootView, id);
      if (tvHd == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_nav;
      TextView tvNav = ViewBindings.findChildViewById(rootView, id);
      if (tvNav == null) {
        break missingId;
      }

      id = R.id.tv_restart;
      TextView tvRestart = ViewBindings.findChildViewById(rootView, id);
      if (tvRestart == null) {
        break missingId;
      }

      id = R.id.tv_rtt;
      TextView tvRtt = ViewBindings.findChildViewById(rootView, id);
      if (tvRtt == null) {
        break missingId;
      }

      id = R.id.tv_sd;
      TextView tvSd = ViewBindings.findChildViewById(rootView, id);
      if (tvSd == null) {
        break missingId;
      }

      id = R.id.tv_shake;
      TextView tvShake = ViewBindings.findChildViewById(rootView, id);
      if (tvShake == null) {
        break missingId;
      }

      id = R.id.tv_ultra_hd;
      TextView tvUltraHd = ViewBindings.findChildViewById(rootView, id);
      if (tvUltraHd == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.tv_voice;
      TextView tvVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new AliLayoutCloudplayPhoneMenuDefaultBinding((LinearLayout) rootView,
          sqCloudplayHookMenuContainer3, sqCloudplayPhoneMenuContainer, tv1080p, tv720p, tvAdaptive,
          tvExit, tvFluid, tvFullScreen, tvHd, tvLocation, tvNav, tvRestart, tvRtt, tvSd, tvShake,
          tvUltraHd, tvUpload, tvVoice);
    }
    // Runs only after a break; getResourceName turns the int id back into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
