/*
 * Gives typed access to the seventeen child views of the activity_exchange_record layout, whose
 * root is a ConstraintLayout. Inflation runs through inflate, which may attach the root to a
 * parent before calling bind. bind looks up each child by id in declaration order and builds the
 * binding through the private constructor only if none is missing. A missing child stops the
 * lookups and produces a NullPointerException carrying the resource name of that id. Apart from
 * the views it was handed, the binding holds no state.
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
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.belmetor.cloudphone.R;

/**
 * Holds only references to views that bind found; it neither creates nor configures any of them.
 */
public final class ActivityExchangeRecordBinding implements ViewBinding {
  /**
   * Exposed through getRoot, typed as ConstraintLayout instead of the View declared by
   * ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout layFilter;

  @NonNull
  public final FrameLayout laySearch;

  @NonNull
  public final ShapeConstraintLayout layTableTitle;

  @NonNull
  public final LinearLayout llEmpty;

  /**
   * PageRefreshLayout comes from the com.drake.brv library; bind accepts only that class, or a
   * subclass of it, for the page_refresh id.
   */
  @NonNull
  public final PageRefreshLayout pageRefresh;

  @NonNull
  public final RecyclerView rvRecord;

  @NonNull
  public final TextView tvAndroidVersion;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final ShapeTextView tvFilterRedeemTime;

  @NonNull
  public final ShapeTextView tvFilterRedeemType;

  @NonNull
  public final ShapeTextView tvFilterVersion;

  @NonNull
  public final TextView tvRedeemCode;

  @NonNull
  public final TextView tvRedeemTime;

  @NonNull
  public final TextView tvRedeemType;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so every instance comes from bind with all seventeen references checked for null.
   */
  private ActivityExchangeRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSearch, @NonNull EditText editText, @NonNull LinearLayout layFilter,
      @NonNull FrameLayout laySearch, @NonNull ShapeConstraintLayout layTableTitle,
      @NonNull LinearLayout llEmpty, @NonNull PageRefreshLayout pageRefresh,
      @NonNull RecyclerView rvRecord, @NonNull TextView tvAndroidVersion,
      @NonNull TextView tvDuration, @NonNull ShapeTextView tvFilterRedeemTime,
      @NonNull ShapeTextView tvFilterRedeemType, @NonNull ShapeTextView tvFilterVersion,
      @NonNull TextView tvRedeemCode, @NonNull TextView tvRedeemTime,
      @NonNull TextView tvRedeemType, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.editText = editText;
    this.layFilter = layFilter;
    this.laySearch = laySearch;
    this.layTableTitle = layTableTitle;
    this.llEmpty = llEmpty;
    this.pageRefresh = pageRefresh;
    this.rvRecord = rvRecord;
    this.tvAndroidVersion = tvAndroidVersion;
    this.tvDuration = tvDuration;
    this.tvFilterRedeemTime = tvFilterRedeemTime;
    this.tvFilterRedeemType = tvFilterRedeemType;
    this.tvFilterVersion = tvFilterVersion;
    this.tvRedeemCode = tvRedeemCode;
    this.tvRedeemTime = tvRedeemTime;
    this.tvRedeemType = tvRedeemType;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExchangeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout params are not derived from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExchangeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left false so that the inflater returns the layout root itself; with true it
    // would return the parent, and bind's cast to ConstraintLayout would apply to the wrong view.
    View root = inflater.inflate(R.layout.activity_exchange_record, parent, false);
    // Requires parent to be non-null whenever attachToParent is true; otherwise this call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExchangeRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out so its id can be reported.
    int id;
    // id is updated before every search, so when the block is left early it names the view that
    // was not found.
    missingId: {
      id = R.id.btn_search;
      // The generic result of findChildViewById is cast on assignment, so a view with this id but
      // of another class throws a ClassCastException instead of being reported as missing.
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.lay_filter;
      LinearLayout layFilter = ViewBindings.findChildViewById(rootView, id);
      if (layFilter == null) {
        break missingId;
      }

      id = R.id.lay_search;
      FrameLayout laySearch = ViewBindings.findChildViewById(rootView, id);
      if (laySearch == null) {
        break missingId;
      }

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

      id = R.id.rv_record;
      RecyclerView rvRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvRecord == null) {
        break missingId;
      }

      id = R.id.tv_android_version;
      TextView tvAndroidVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAndroidVersion == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_filter_redeem_time;
      ShapeTextView tvFilterRedeemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterRedeemTime == null) {
        break missingId;
      }

      id = R.id.tv_filter_redeem_type;
      ShapeTextView tvFilterRedeemType = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterRedeemType == null) {
        break missingId;
      }

      id = R.id.tv_filter_version;
      ShapeTextView tvFilterVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterVersion == null) {
        break missingId;
      }

      id = R.id.tv_redeem_code;
      TextView tvRedeemCode = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemCode == null) {
        break missingId;
      }

      id = R.id.tv_redeem_time;
      TextView tvRedeemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemTime == null) {
        break missingId;
      }

      id = R.id.tv_redeem_type;
      TextView tvRedeemType = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemType == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Only reached after all seventeen checks pass; the cast requires the root passed to bind to
      // be a ConstraintLayout.
      return new ActivityExchangeRecordBinding((ConstraintLayout) rootView, btnSearch, editText,
          layFilter, laySearch, layTableTitle, llEmpty, pageRefresh, rvRecord, tvAndroidVersion,
          tvDuration, tvFilterRedeemTime, tvFilterRedeemType, tvFilterVersion, tvRedeemCode,
          tvRedeemTime, tvRedeemType, tvVersion);
    }
    // getResourceName yields a name of the form package:id/entry; for example, a layout lacking
    // tv_version but having every earlier id produces one ending in id/tv_version.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id appears in the message, even when more views are absent, because
    // the checks stop at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
