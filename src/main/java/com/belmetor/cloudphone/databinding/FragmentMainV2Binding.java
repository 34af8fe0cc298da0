/*
 * Gives typed access to the views of the fragment_main_v2 layout: its add button, switch icons,
 * device content container, list, texts and pager, plus the root under the extra name layContent.
 * The inflate overloads inflate the layout and hand its root to bind, which may also be called on
 * a root inflated elsewhere. bind resolves nine IDs in a fixed order and stops with a
 * NullPointerException naming the first one missing, so a returned instance has no null fields.
 * The root must be a ConstraintLayout, since it is cast.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.shape.view.ShapeButton;
import com.belmetor.cloudphone.R;

public final class FragmentMainV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButton btnAdd;

  @NonNull
  public final ImageView ivBatchOperation;

  @NonNull
  public final ImageView ivLayoutSwitch;

  @NonNull
  public final ImageView ivOrientationSwitch;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout layContent;

  /**
   * FrameLayout found under R.id.lay_device_content. It is distinct from layContent, which is the
   * root.
   */
  @NonNull
  public final FrameLayout layDeviceContent;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Only bind calls this, after all lookups succeed.
   */
  private FragmentMainV2Binding(@NonNull ConstraintLayout rootView, @NonNull ShapeButton btnAdd,
      @NonNull ImageView ivBatchOperation, @NonNull ImageView ivLayoutSwitch,
      @NonNull ImageView ivOrientationSwitch, @NonNull ConstraintLayout layContent,
      @NonNull FrameLayout layDeviceContent, @NonNull RecyclerView recycler,
      @NonNull TextView tvRefresh, @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.ivBatchOperation = ivBatchOperation;
    this.ivLayoutSwitch = ivLayoutSwitch;
    this.ivOrientationSwitch = ivOrientationSwitch;
    this.layContent = layContent;
    this.layDeviceContent = layDeviceContent;
    this.recycler = recycler;
    this.tvRefresh = tvRefresh;
    this.tvTitle = tvTitle;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_main_v2, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainV2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID for the error message below.
    int id;
    // IDs are checked in declaration order. For example, if iv_layout_switch is absent, the break
    // fires there with that ID, after btn_add and iv_batch_operation were already found.
    missingId: {
      id = R.id.btn_add;
      ShapeButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.iv_batch_operation;
      ImageView ivBatchOperation = ViewBindings.findChildViewById(rootView, id);
      if (ivBatchOperation == null) {
        break missingId;
      }

      id = R.id.iv_layout_switch;
      ImageView ivLayoutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivLayoutSwitch == null) {
        break missingId;
      }

      id = R.id.iv_orientation_switch;
      ImageView ivOrientationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivOrientationSwitch == null) {
        break missingId;
      }

      // Obtained by casting the root, with no lookup, so it can never be reported missing; a root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout layContent = (ConstraintLayout) rootView;

      id = R.id.lay_device_content;
      FrameLayout layDeviceContent = ViewBindings.findChildViewById(rootView, id);
      if (layDeviceContent == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reached only after all nine lookups found their views.
      return new FragmentMainV2Binding((ConstraintLayout) rootView, btnAdd, ivBatchOperation,
          ivLayoutSwitch, ivOrientationSwitch, layContent, layDeviceContent, recycler, tvRefresh,
          tvTitle, viewPager2);
    }
    // Converts the ID held at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
