/*
 * Binds the bp_item_apps layout to its ConstraintLayout root and to the views with ids
 * bp_item_apps_chose, bp_item_apps_ic and bp_item_apps_name. bind looks up those three children
 * first, then exposes the root twice: through getRoot() and as the item field. A missing child
 * stops binding with a NullPointerException that names its id.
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

import com.belmetor.cloudphone.R;

public final class BpItemAppsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bpItemAppsChose;

  @NonNull
  public final ImageView bpItemAppsIc;

  @NonNull
  public final TextView bpItemAppsName;

  /**
   * Same reference as rootView, so a listener set on item and one set through getRoot() act on one
   * view.
   */
  @NonNull
  public final ConstraintLayout item;

  private BpItemAppsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bpItemAppsChose,
      @NonNull ImageView bpItemAppsIc, @NonNull TextView bpItemAppsName,
      @NonNull ConstraintLayout item) {
    this.rootView = rootView;
    this.bpItemAppsChose = bpItemAppsChose;
    this.bpItemAppsIc = bpItemAppsIc;
    this.bpItemAppsName = bpItemAppsName;
    this.item = item;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BpItemAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot() to a
    // container itself, as an adapter or dialog would.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BpItemAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only shapes layout params here; attaching happens separately so bind
    // always receives the inflated root.
    View root = inflater.inflate(R.layout.bp_item_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BpItemAppsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bp_item_apps_chose;
      TextView bpItemAppsChose = ViewBindings.findChildViewById(rootView, id);
      if (bpItemAppsChose == null) {
        break missingId;
      }

      id = R.id.bp_item_apps_ic;
      ImageView bpItemAppsIc = ViewBindings.findChildViewById(rootView, id);
      if (bpItemAppsIc == null) {
        break missingId;
      }

      id = R.id.bp_item_apps_name;
      TextView bpItemAppsName = ViewBindings.findChildViewById(rootView, id);
      if (bpItemAppsName == null) {
        break missingId;
      }

      // Taken from the root by cast, after all lookups, so it never leads to the missing-view
      // path; a root of another type fails here with ClassCastException.
      ConstraintLayout item = (ConstraintLayout) rootView;

      return new BpItemAppsBinding((ConstraintLayout) rootView, bpItemAppsChose, bpItemAppsIc,
          bpItemAppsName, item);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
