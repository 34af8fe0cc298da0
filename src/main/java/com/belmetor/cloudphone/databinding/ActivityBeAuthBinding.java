/*
 * Binds a paged list layout: a RecyclerView inside a PageRefreshLayout, plus a LinearLayout for
 * the empty state. Inflate creates the tree and calls bind, which finds the three views in order.
 * Bind returns them as final fields or throws naming the first id it could not find.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.brv.PageRefreshLayout;
import com.belmetor.cloudphone.R;

public final class ActivityBeAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final PageRefreshLayout pageRefresh;

  @NonNull
  public final RecyclerView rvBeAuthorized;

  /**
   * Private, so instances come only from bind, with all three views already found.
   */
  private ActivityBeAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llEmpty, @NonNull PageRefreshLayout pageRefresh,
      @NonNull RecyclerView rvBeAuthorized) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.pageRefresh = pageRefresh;
    this.rvBeAuthorized = rvBeAuthorized;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but never attaches here, so the root gets layout params made for parent. A
    // true attachToParent with a null parent throws at the addView below.
    View root = inflater.inflate(R.layout.activity_be_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeAuthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ll_empty and page_refresh are ids that ActivityAuthorizationRecordBinding also looks up.
      // Each lookup is limited to the given root, so the layouts do not mix. Because ll_empty is
      // checked first, it is the id reported when both it and page_refresh are missing.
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

      id = R.id.rv_be_authorized;
      RecyclerView rvBeAuthorized = ViewBindings.findChildViewById(rootView, id);
      if (rvBeAuthorized == null) {
        break missingId;
      }

      // Fails with ClassCastException, not the missing-view exception, if the root is not a
      // ConstraintLayout.
      return new ActivityBeAuthBinding((ConstraintLayout) rootView, llEmpty, pageRefresh,
          rvBeAuthorized);
    }
    // Runs only after a break, with id still set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
