/*
 * Holds typed references to the item_group layout's root ConstraintLayout and its three named
 * children, so callers reach them without repeated lookups. Either inflate overload creates the
 * view tree and hands it to bind. bind can also wrap a tree that already exists: it looks up each
 * child by id in a fixed order and builds the object through the private constructor. All
 * references are final and set once, so an instance keeps pointing at the same views.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetor.cloudphone.R;

public final class ItemGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibSelectGroup;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvSystemGroup;

  private ItemGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibSelectGroup, @NonNull TextView tvGroupName,
      @NonNull TextView tvSystemGroup) {
    this.rootView = rootView;
    this.ibSelectGroup = ibSelectGroup;
    this.tvGroupName = tvGroupName;
    this.tvSystemGroup = tvSystemGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is done
    // by hand below, so the root is not added twice.
    View root = inflater.inflate(R.layout.item_group, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.ib_select_group;
      ImageButton ibSelectGroup = ViewBindings.findChildViewById(rootView, id);
      if (ibSelectGroup == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_system_group;
      TextView tvSystemGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemGroup == null) {
        break missingId;
      }

      return new ItemGroupBinding((ConstraintLayout) rootView, ibSelectGroup, tvGroupName,
          tvSystemGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
