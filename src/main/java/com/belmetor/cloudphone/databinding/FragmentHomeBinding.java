/*
 * Gives typed access to the views of the fragment_home layout, including two nested bindings for
 * included layouts and the root under the extra name layContent. The two inflate overloads inflate
 * the layout and pass the root to bind, and bind can also be called on a root inflated elsewhere.
 * bind resolves IDs in a fixed order, wraps each included layout in its binding class, and throws
 * a NullPointerException naming the first ID it cannot find, so a returned instance never has a
 * null field. The root must be a ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeButton;
import com.belmetor.cloudphone.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButton btnAdd;

  /**
   * Typed binding over the layout included under R.id.include_notify, built by
   * FragmentTrumpetBinding.bind.
   */
  @NonNull
  public final FragmentTrumpetBinding includeNotify;

  /**
   * Typed binding over the layout included under R.id.include_tryout, built by
   * FragmentTryoutBinding.bind.
   */
  @NonNull
  public final FragmentTryoutBinding includeTryout;

  @NonNull
  public final ImageView ivBatchOperation;

  @NonNull
  public final ImageView ivHorVer;

  @NonNull
  public final ImageView ivMultipleColumns;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout layContent;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final TextView tvMyDevice;

  @NonNull
  public final TextView tvRefresh;

  /**
   * Only bind calls this, after every required view was found.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeButton btnAdd,
      @NonNull FragmentTrumpetBinding includeNotify, @NonNull FragmentTryoutBinding includeTryout,
      @NonNull ImageView ivBatchOperation, @NonNull ImageView ivHorVer,
      @NonNull ImageView ivMultipleColumns, @NonNull ConstraintLayout layContent,
      @NonNull RecyclerView rvDevice, @NonNull TextView tvMyDevice, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.includeNotify = includeNotify;
    this.includeTryout = includeTryout;
    this.ivBatchOperation = ivBatchOperation;
    this.ivHorVer = ivHorVer;
    this.ivMultipleColumns = ivMultipleColumns;
    this.layContent = layContent;
    this.rvDevice = rvDevice;
    this.tvMyDevice = tvMyDevice;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so there are no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A given parent only shapes the root's layout params, and
    // the optional attach follows.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID for the error message below.
    int id;
    // Lookups go in declaration order and the first null ends the block. For example, with
    // include_notify absent, id is R.id.include_notify at the break, and include_tryout and later
    // views are never checked.
    missingId: {
      id = R.id.btn_add;
      ShapeButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.include_notify;
      View includeNotify = ViewBindings.findChildViewById(rootView, id);
      if (includeNotify == null) {
        break missingId;
      }
      // Wraps the include root only once it is known to be non-null.
      FragmentTrumpetBinding binding_includeNotify = FragmentTrumpetBinding.bind(includeNotify);

      id = R.id.include_tryout;
      View includeTryout = ViewBindings.findChildViewById(rootView, id);
      if (includeTryout == null) {
        break missingId;
      }
      FragmentTryoutBinding binding_includeTryout = FragmentTryoutBinding.bind(includeTryout);

      id = R.id.iv_batch_operation;
      ImageView ivBatchOperation = ViewBindings.findChildViewById(rootView, id);
      if (ivBatchOperation == null) {
        break missingId;
      }

      id = R.id.iv_hor_ver;
      ImageView ivHorVer = ViewBindings.findChildViewById(rootView, id);
      if (ivHorVer == null) {
        break missingId;
      }

      id = R.id.iv_multiple_columns;
      ImageView ivMultipleColumns = ViewBindings.findChildViewById(rootView, id);
      if (ivMultipleColumns == null) {
        break missingId;
      }

      // Taken from rootView by cast, with no lookup, so it has no missing-ID case; a root of
      // another type fails here with ClassCastException.
      ConstraintLayout layContent = (ConstraintLayout) rootView;

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.tv_my_device;
      TextView tvMyDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvMyDevice == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // Runs only when all nine lookups succeeded.
      return new FragmentHomeBinding((ConstraintLayout) rootView, btnAdd, binding_includeNotify,
          binding_includeTryout, ivBatchOperation, ivHorVer, ivMultipleColumns, layContent, rvDevice,
          tvMyDevice, tvRefresh);
    }
    // Turns the ID left over from the failed lookup into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
