/*
 * Gives typed access to the views of one inflated R.layout.item_choose_group layout: a root
 * ConstraintLayout holding one ShapeTextView. inflate creates the views, optionally attaches them
 * to a parent, and passes the root to bind. bind requires the child to exist and throws otherwise.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.belmetor.cloudphone.R;

public final class ItemChooseGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeTextView tvGroupName;

  private ItemChooseGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeTextView tvGroupName) {
    this.rootView = rootView;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no layout params are generated and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; parent only supplies layout params, and attaching is done by addView
    // below.
    View root = inflater.inflate(R.layout.item_choose_group, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseGroupBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    missingId: {
      id = R.id.tv_group_name;
      // A view with this ID that is not a ShapeTextView throws ClassCastException on assignment.
      ShapeTextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // The root is cast only after the lookup, so a missing tv_group_name is reported before a
      // wrong root type.
      return new ItemChooseGroupBinding((ConstraintLayout) rootView, tvGroupName);
    }
    // A missing child yields a name ending in id/tv_group_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
