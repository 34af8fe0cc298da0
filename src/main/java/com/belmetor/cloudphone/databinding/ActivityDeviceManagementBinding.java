/*
 * Gives typed access to the children of the activity_device_management layout, so calling code can
 * reach them without its own lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind resolves all eighteen child views by resource id. Only when every one is found does it
 * build the instance through the private constructor; otherwise it throws a NullPointerException
 * naming the first id it could not find. After construction the object holds no other state, and
 * every field is final.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.belmetor.cloudphone.R;

/**
 * An instance can exist only for a layout whose root is a LinearLayout; the views are looked up
 * once in bind and then read through the public fields.
 */
public final class ActivityDeviceManagementBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type from View to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEmpty;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageButton ibSelect;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShapeConstraintLayout layBatchOperation;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final RecyclerView rvGroupDevice;

  @NonNull
  public final TextView tvBatchUpload;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvReboot;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to get an instance, and bind passes nothing here until every
   * lookup has returned a non-null view.
   */
  private ActivityDeviceManagementBinding(@NonNull LinearLayout rootView, @NonNull Button btnEmpty,
      @NonNull Button btnSearch, @NonNull ConstraintLayout clEmpty, @NonNull EditText editText,
      @NonNull ImageButton ibSelect, @NonNull ImageView ivClose,
      @NonNull ShapeConstraintLayout layBatchOperation, @NonNull RelativeLayout layTitle,
      @NonNull LinearLayout llSelect, @NonNull RecyclerView rvGroup,
      @NonNull RecyclerView rvGroupDevice, @NonNull TextView tvBatchUpload,
      @NonNull TextView tvEmpty, @NonNull TextView tvGroup, @NonNull TextView tvReboot,
      @NonNull TextView tvReset, @NonNull TextView tvSelect, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnEmpty = btnEmpty;
    this.btnSearch = btnSearch;
    this.clEmpty = clEmpty;
    this.editText = editText;
    this.ibSelect = ibSelect;
    this.ivClose = ivClose;
    this.layBatchOperation = layBatchOperation;
    this.layTitle = layTitle;
    this.llSelect = llSelect;
    this.rvGroup = rvGroup;
    this.rvGroupDevice = rvGroupDevice;
    this.tvBatchUpload = tvBatchUpload;
    this.tvEmpty = tvEmpty;
    this.tvGroup = tvGroup;
    this.tvReboot = tvReboot;
    this.tvReset = tvReset;
    this.tvSelect = tvSelect;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root and does
    // not attach it; the caller must place getRoot() into a hierarchy itself, for example by
    // passing it to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root from it.
    // Attachment is always false here and is done by the next step instead, so the returned view
    // is the layout's own root, which is what bind expects, rather than the parent.
    View root = inflater.inflate(R.layout.activity_device_management, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, the addView call throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceManagementBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.btn_empty;
      // findChildViewById searches the views below rootView, and its generic result is cast at
      // this assignment, so a view with this id but a different class fails with a
      // ClassCastException rather than yielding null.
      Button btnEmpty = ViewBindings.findChildViewById(rootView, id);
      if (btnEmpty == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.cl_empty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ib_select;
      ImageButton ibSelect = ViewBindings.findChildViewById(rootView, id);
      if (ibSelect == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lay_batch_operation;
      // ShapeConstraintLayout comes from the com.hjq.shape library, so the layout must declare
      // that class, or a subclass of it, under lay_batch_operation.
      ShapeConstraintLayout layBatchOperation = ViewBindings.findChildViewById(rootView, id);
      if (layBatchOperation == null) {
        break missingId;
      }

      id = R.id.lay_title;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.ll_select;
      LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

      id = R.id.rv_group;
      RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.rv_group_device;
      RecyclerView rvGroupDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupDevice == null) {
        break missingId;
      }

      id = R.id.tv_batch_upload;
      TextView tvBatchUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchUpload == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_reboot;
      TextView tvReboot = ViewBindings.findChildViewById(rootView, id);
      if (tvReboot == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast requires the layout root itself
      // to be a LinearLayout, or a ClassCastException is thrown here.
      return new ActivityDeviceManagementBinding((LinearLayout) rootView, btnEmpty, btnSearch,
          clEmpty, editText, ibSelect, ivClose, layBatchOperation, layTitle, llSelect, rvGroup,
          rvGroupDevice, tvBatchUpload, tvEmpty, tvGroup, tvReboot, tvReset, tvSelect, tvTitle);
    }
    // id still holds the id of the failed lookup, because each step assigns id before searching.
    // getResourceName turns it into a string of the form package:id/entry, for example one ending
    // in id/tv_title when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure never yields a partial binding; the caller gets this exception, which reports just
    // the first missing id even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
