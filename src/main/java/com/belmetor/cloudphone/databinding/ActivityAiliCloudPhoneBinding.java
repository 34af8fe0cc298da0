/*
 * Wraps the views of the activity_aili_cloud_phone layout so callers reach each child through a
 * typed final field instead of repeated lookups. Both inflate overloads build the view tree and
 * pass its root to bind, which looks up every required child and stops at the first absent one,
 * and only then calls the private constructor. The root is kept as rootView for getRoot and is
 * also exposed as content, so those two fields refer to one object. Instances hold no other state,
 * and every field is set once in the constructor.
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

import com.aliyun.wuying.aspsdk.aspengine.ui.StreamView;
import com.belmetor.cloudphone.R;
import com.belmetor.cloudphone.aliyun.view.MenuPanelView;
import com.belmetor.cloudphone.aliyun.view.PhoneSwitchPanelView;

public final class ActivityAiliCloudPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind takes it from the root cast rather than from a
   * lookup, so it can never be the view reported as missing.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView ivPhoneScreenshot;

  @NonNull
  public final ConstraintLayout layLandscapeNav;

  @NonNull
  public final ConstraintLayout layVerticalNav;

  @NonNull
  public final MenuPanelView menuPanelView;

  @NonNull
  public final PhoneSwitchPanelView phoneSwitchPanelView;

  @NonNull
  public final StreamView streamView;

  @NonNull
  public final TextView tvHorBack;

  @NonNull
  public final TextView tvHorExit;

  @NonNull
  public final TextView tvHorHome;

  @NonNull
  public final TextView tvHorMenu;

  @NonNull
  public final TextView tvHorSwitch;

  @NonNull
  public final TextView tvVerBack;

  @NonNull
  public final TextView tvVerExit;

  @NonNull
  public final TextView tvVerHome;

  @NonNull
  public final TextView tvVerMenu;

  @NonNull
  public final TextView tvVerSwitch;

  @NonNull
  public final View viewClick;

  /**
   * Private, so every instance comes through bind, which has already found each argument with its
   * declared type; the parameter order must match the argument list at the end of bind.
   */
  private ActivityAiliCloudPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView ivPhoneScreenshot,
      @NonNull ConstraintLayout layLandscapeNav, @NonNull ConstraintLayout layVerticalNav,
      @NonNull MenuPanelView menuPanelView, @NonNull PhoneSwitchPanelView phoneSwitchPanelView,
      @NonNull StreamView streamView, @NonNull TextView tvHorBack, @NonNull TextView tvHorExit,
      @NonNull TextView tvHorHome, @NonNull TextView tvHorMenu, @NonNull TextView tvHorSwitch,
      @NonNull TextView tvVerBack, @NonNull TextView tvVerExit, @NonNull TextView tvVerHome,
      @NonNull TextView tvVerMenu, @NonNull TextView tvVerSwitch, @NonNull View viewClick) {
    this.rootView = rootView;
    this.content = content;
    this.ivPhoneScreenshot = ivPhoneScreenshot;
    this.layLandscapeNav = layLandscapeNav;
    this.layVerticalNav = layVerticalNav;
    this.menuPanelView = menuPanelView;
    this.phoneSwitchPanelView = phoneSwitchPanelView;
    this.streamView = streamView;
    this.tvHorBack = tvHorBack;
    this.tvHorExit = tvHorExit;
    this.tvHorHome = tvHorHome;
    this.tvHorMenu = tvHorMenu;
    this.tvHorSwitch = tvHorSwitch;
    this.tvVerBack = tvVerBack;
    this.tvVerExit = tvVerExit;
    this.tvVerHome = tvVerHome;
    this.tvVerMenu = tvVerMenu;
    this.tvVerSwitch = tvVerSwitch;
    this.viewClick = viewClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiliCloudPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to turn the root's layout_ attributes into
    // LayoutParams, so the root is returned without them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiliCloudPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent build LayoutParams for the root while
    // leaving the adding to the next step; when attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_aili_cloud_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception comes after root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAiliCloudPhoneBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported by its resource name below.
    int id;
    // id is assigned before each lookup and the checks run in a fixed order, so when several
    // children are absent the exception names the first one in this sequence; reordering the
    // lookups changes which name is reported.
    missingId: {
      // The root is cast, not searched, so a layout whose root is not a ConstraintLayout fails
      // here with ClassCastException before any missing-view check.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.iv_phone_screenshot;
      // findChildViewById is generic and its result is cast to ImageView on assignment: a view
      // with this id but of another class throws ClassCastException, and only an absent view gives
      // null and leaves the block.
      ImageView ivPhoneScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneScreenshot == null) {
        break missingId;
      }

      id = R.id.lay_landscape_nav;
      ConstraintLayout layLandscapeNav = ViewBindings.findChildViewById(rootView, id);
      if (layLandscapeNav == null) {
        break missingId;
      }

      id = R.id.lay_vertical_nav;
      ConstraintLayout layVerticalNav = ViewBindings.findChildViewById(rootView, id);
      if (layVerticalNav == null) {
        break missingId;
      }

      id = R.id.menuPanelView;
      MenuPanelView menuPanelView = ViewBindings.findChildViewById(rootView, id);
      if (menuPanelView == null) {
        break missingId;
      }

      id = R.id.phoneSwitchPanelView;
      PhoneSwitchPanelView phoneSwitchPanelView = ViewBindings.findChildViewById(rootView, id);
      if (phoneSwitchPanelView == null) {
        break missingId;
      }

      id = R.id.stream_view;
      StreamView streamView = ViewBindings.findChildViewById(rootView, id);
      if (streamView == null) {
        break missingId;
      }

      id = R.id.tv_hor_back;
      TextView tvHorBack = ViewBindings.findChildViewById(rootView, id);
      if (tvHorBack == null) {
        break missingId;
      }

      id = R.id.tv_hor_exit;
      TextView tvHorExit = ViewBindings.findChildViewById(rootView, id);
      if (tvHorExit == null) {
        break missingId;
      }

      id = R.id.tv_hor_home;
      TextView tvHorHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHorHome == null) {
        break missingId;
      }

      id = R.id.tv_hor_menu;
      TextView tvHorMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvHorMenu == null) {
        break missingId;
      }

      id = R.id.tv_hor_switch;
      TextView tvHorSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvHorSwitch == null) {
        break missingId;
      }

      id = R.id.tv_ver_back;
      TextView tvVerBack = ViewBindings.findChildViewById(rootView, id);
      if (tvVerBack == null) {
        break missingId;
      }

      id = R.id.tv_ver_exit;
      TextView tvVerExit = ViewBindings.findChildViewById(rootView, id);
      if (tvVerExit == null) {
        break missingId;
      }

      id = R.id.tv_ver_home;
      TextView tvVerHome = ViewBindings.findChildViewById(rootView, id);
      if (tvVerHome == null) {
        break missingId;
      }

      id = R.id.tv_ver_menu;
      TextView tvVerMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvVerMenu == null) {
        break missingId;
      }

      id = R.id.tv_ver_switch;
      TextView tvVerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvVerSwitch == null) {
        break missingId;
      }

      id = R.id.viewClick;
      View viewClick = ViewBindings.findChildViewById(rootView, id);
      if (viewClick == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view; the root cast repeats the one
      // made for content, so rootView and content are the same reference.
      return new ActivityAiliCloudPhoneBinding((ConstraintLayout) rootView, content,
          ivPhoneScreenshot, layLandscapeNav, layVerticalNav, menuPanelView, phoneSwitchPanelView,
          streamView, tvHorBack, tvHorExit, tvHorHome, tvHorMenu, tvHorSwitch, tvVerBack, tvVerExit,
          tvVerHome, tvVerMenu, tvVerSwitch, viewClick);
    }
    // Reached only through a break, so id still holds the id of the lookup that failed;
    // getResourceName turns it into a package:type/entry string, so a missing R.id.tv_ver_menu is
    // reported with the entry tv_ver_menu.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure comes out as a NullPointerException whose message carries the resource name
    // rather than the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
