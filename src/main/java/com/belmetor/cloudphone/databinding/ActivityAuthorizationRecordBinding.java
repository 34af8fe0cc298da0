/*
 * Binds the authorization record layout: a search button and edit field inside a FrameLayout, an
 * empty-state LinearLayout with its TextView, and a RecyclerView with a PageRefreshLayout. Inflate
 * builds the tree and then defers to bind, which looks up seven views in turn. Bind either returns
 * them all in final fields or throws naming the first one missing.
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
import com.belmetor.cloudphone.R;

public final class ActivityAuthorizationRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FrameLayout laySearch;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final PageRefreshLayout pageRefresh;

  @NonNull
  public final RecyclerView rvAuthRecord;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private, so only bind creates instances, and only once every view has been found.
   */
  private ActivityAuthorizationRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSearch, @NonNull EditText editText, @NonNull FrameLayout laySearch,
      @NonNull LinearLayout llEmpty, @NonNull PageRefreshLayout pageRefresh,
      @NonNull RecyclerView rvAuthRecord, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.editText = editText;
    this.laySearch = laySearch;
    this.llEmpty = llEmpty;
    this.pageRefresh = pageRefresh;
    this.rvAuthRecord = rvAuthRecord;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthorizationRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorizationRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step. The parent is used only so the root's layout params fit
    // it.
    View root = inflater.inflate(R.layout.activity_authorization_record, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthorizationRecordBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight to the throw, with id still set to the view
    // that was not found.
    missingId: {
      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      // ActivityCertificationBinding also looks up R.id.editText. Each bind searches only below
      // its own root, so the two bindings never return the same view.
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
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
      PageRefreshLayout pageRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pageRefresh == null) {
        break missingId;
      }

      id = R.id.rv_auth_record;
      RecyclerView rvAuthRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvAuthRecord == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Binding a root that is not a ConstraintLayout fails at this cast with a
      // ClassCastException.
      return new ActivityAuthorizationRecordBinding((ConstraintLayout) rootView, btnSearch,
          editText, laySearch, llEmpty, pageRefresh, rvAuthRecord, tvEmpty);
    }
    // Reached only after a break; the message carries the resource name of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
