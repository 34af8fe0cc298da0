/*
 * Wraps the activity_auth_device_choose layout so callers use typed fields for its search box,
 * list, refresh container and bottom controls. inflate builds the tree and calls bind, which finds
 * eleven required children in a fixed order, throws on the first one absent, and only then builds
 * the instance through the private constructor. Several fields come from library view types,
 * PageRefreshLayout and ShapeTextView, and bind requires each of those ids to carry that exact
 * class or a subclass of it. All fields are final and point to views inside the single root
 * returned by getRoot.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.brv.PageRefreshLayout;
import com.hjq.shape.view.ShapeTextView;
import com.belmetor.cloudphone.R;

public final class ActivityAuthDeviceChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout layBottom;

  @NonNull
  public final FrameLayout laySearch;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final PageRefreshLayout pageRefresh;

  @NonNull
  public final RecyclerView rvAuthDevice;

  @NonNull
  public final TextView tvDeviceList;

  @NonNull
  public final ShapeTextView tvIncreaseAuthDuration;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSelectedNum;

  /**
   * Private so instances exist only after bind has found every view; arguments are stored
   * unchanged, and the parameter order must match the call at the end of bind.
   */
  private ActivityAuthDeviceChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSearch, @NonNull EditText etSearch, @NonNull LinearLayout layBottom,
      @NonNull FrameLayout laySearch, @NonNull LinearLayout llEmpty,
      @NonNull PageRefreshLayout pageRefresh, @NonNull RecyclerView rvAuthDevice,
      @NonNull TextView tvDeviceList, @NonNull ShapeTextView tvIncreaseAuthDuration,
      @NonNull TextView tvSelectAll, @NonNull TextView tvSelectedNum) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.etSearch = etSearch;
    this.layBottom = layBottom;
    this.laySearch = laySearch;
    this.llEmpty = llEmpty;
    this.pageRefresh = pageRefresh;
    this.rvAuthDevice = rvAuthDevice;
    this.tvDeviceList = tvDeviceList;
    this.tvIncreaseAuthDuration = tvIncreaseAuthDuration;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectedNum = tvSelectedNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthDeviceChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthDeviceChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent can shape the root's LayoutParams while the
    // add is done explicitly below; a null parent with attachToParent true makes addView throw
    // NullPointerException, and a failing bind then leaves root already attached.
    View root = inflater.inflate(R.layout.activity_auth_device_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthDeviceChooseBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported by its resource name below.
    int id;
    // id is set before every lookup, so after a break it names the failed one; with btn_search and
    // tv_select_all both absent, btn_search is reported because it is checked first.
    missingId: {
      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.lay_bottom;
      LinearLayout layBottom = ViewBindings.findChildViewById(rootView, id);
      if (layBottom == null) {
        break missingId;
      }

      id = R.id.lay_search;
      FrameLayout laySearch = ViewBindings.findChildViewById(rootView, id);
      if (laySearch == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.page_refresh;
      // The generic lookup casts to PageRefreshLayout on assignment; a view with this id of
      // another class throws ClassCastException instead of the missing-view error.
      PageRefreshLayout pageRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pageRefresh == null) {
        break missingId;
      }

      id = R.id.rv_auth_device;
      RecyclerView rvAuthDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvAuthDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_list;
      TextView tvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_increase_auth_duration;
      // The view with this id must be a ShapeTextView; a plain TextView here fails the cast when
      // it is assigned.
      ShapeTextView tvIncreaseAuthDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvIncreaseAuthDuration == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_selected_num;
      TextView tvSelectedNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedNum == null) {
        break missingId;
      }

      // Reached only once all eleven lookups succeed; the root must be a ConstraintLayout or this
      // cast throws ClassCastException, which can happen only after every child was found.
      return new ActivityAuthDeviceChooseBinding((ConstraintLayout) rootView, btnSearch, etSearch,
          layBottom, laySearch, llEmpty, pageRefresh, rvAuthDevice, tvDeviceList,
          tvIncreaseAuthDuration, tvSelectAll, tvSelectedNum);
    }
    // getResourceName gives a package:type/entry string, so a missing R.id.page_refresh shows the
    // entry page_refresh in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
