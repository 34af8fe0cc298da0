/*
 * Wraps the popup_choose_group layout, whose root is itself a ShapeRecyclerView, in a typed
 * binding. Both inflate methods end in bind, which searches for no children and only casts the
 * root. As a result, rvGroup and getRoot return the very same object.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeRecyclerView;
import com.belmetor.cloudphone.R;

public final class PopupChooseGroupBinding implements ViewBinding {
  @NonNull
  private final ShapeRecyclerView rootView;

  @NonNull
  public final ShapeRecyclerView rvGroup;

  private PopupChooseGroupBinding(@NonNull ShapeRecyclerView rootView,
      @NonNull ShapeRecyclerView rvGroup) {
    this.rootView = rootView;
    this.rvGroup = rvGroup;
  }

  @Override
  @NonNull
  public ShapeRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChooseGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChooseGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets parent shape the layout params without
    // attaching. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.popup_choose_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChooseGroupBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so without this check a null root would yield a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ShapeRecyclerView throws ClassCastException here.
    ShapeRecyclerView rvGroup = (ShapeRecyclerView) rootView;
    return new PopupChooseGroupBinding((ShapeRecyclerView) rootView, rvGroup);
  }
}
