/*
 * Gives typed access to the views of the fragment_agent_data_register layout: a refresh layout, a
 * list, empty-state views and header text views, without repeated lookups. Callers either use an
 * inflate overload, both of which end in bind, or pass an already-inflated root straight to bind.
 * bind looks up each required child by ID in a fixed order and throws a NullPointerException
 * naming the first ID it cannot find, so every constructed instance holds all eight views. The
 * root must be a ConstraintLayout, since bind casts it.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.brv.PageRefreshLayout;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.belmetor.cloudphone.R;

public final class FragmentAgentDataRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeConstraintLayout layTableTitle;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final PageRefreshLayout pageRefresh;

  @NonNull
  public final RecyclerView rvRegister;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvRegisterTime;

  @NonNull
  public final TextView tvTimeFilter;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private FragmentAgentDataRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeConstraintLayout layTableTitle, @NonNull LinearLayout llEmpty,
      @NonNull PageRefreshLayout pageRefresh, @NonNull RecyclerView rvRegister,
      @NonNull TextView tvEmpty, @NonNull TextView tvPhoneNumber, @NonNull TextView tvRegisterTime,
      @NonNull TextView tvTimeFilter) {
    this.rootView = rootView;
    this.layTableTitle = layTableTitle;
    this.llEmpty = llEmpty;
    this.pageRefresh = pageRefresh;
    this.rvRegister = rvRegister;
    this.tvEmpty = tvEmpty;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvRegisterTime = tvRegisterTime;
    this.tvTimeFilter = tvTimeFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgentDataRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgentDataRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A given parent only lets it build layout params for the
    // root, and attaching is done by hand below, so bind sees the same finished root either way.
    View root = inflater.inflate(R.layout.fragment_agent_data_register, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgentDataRegisterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID for the error message below.
    int id;
    // Lookups search the root's descendants, not the root itself, and run in declaration order.
    // For example, if both ll_empty and tv_empty are absent, the break fires at ll_empty, so id
    // names ll_empty and tv_empty is never checked.
    missingId: {
      id = R.id.lay_table_title;
      ShapeConstraintLayout layTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTableTitle == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.page_refresh;
      PageRefreshLayout pageRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pageRefresh == null) {
        break missingId;
      }

      id = R.id.rv_register;
      RecyclerView rvRegister = ViewBindings.findChildViewById(rootView, id);
      if (rvRegister == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_register_time;
      TextView tvRegisterTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterTime == null) {
        break missingId;
      }

      id = R.id.tv_time_filter;
      TextView tvTimeFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeFilter == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new FragmentAgentDataRegisterBinding((ConstraintLayout) rootView, layTableTitle,
          llEmpty, pageRefresh, rvRegister, tvEmpty, tvPhoneNumber, tvRegisterTime, tvTimeFilter);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
