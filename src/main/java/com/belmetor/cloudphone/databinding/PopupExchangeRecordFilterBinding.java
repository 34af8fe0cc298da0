/*
 * Wraps the popup_exchange_record_filter layout, whose root view is a ShapeRecyclerView, in a
 * typed binding. Either inflate method leads to bind, which needs no id lookup and just casts the
 * root. rvFilter and getRoot therefore refer to one and the same view.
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

public final class PopupExchangeRecordFilterBinding implements ViewBinding {
  @NonNull
  private final ShapeRecyclerView rootView;

  @NonNull
  public final ShapeRecyclerView rvFilter;

  private PopupExchangeRecordFilterBinding(@NonNull ShapeRecyclerView rootView,
      @NonNull ShapeRecyclerView rvFilter) {
    this.rootView = rootView;
    this.rvFilter = rvFilter;
  }

  @Override
  @NonNull
  public ShapeRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupExchangeRecordFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupExchangeRecordFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params here. Attaching happens below, and a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.popup_exchange_record_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupExchangeRecordFilterBinding bind(@NonNull View rootView) {
    // Needed because a cast of null succeeds silently and would otherwise leave rvFilter and
    // rootView null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root type other than ShapeRecyclerView makes this cast throw ClassCastException.
    ShapeRecyclerView rvFilter = (ShapeRecyclerView) rootView;
    return new PopupExchangeRecordFilterBinding((ShapeRecyclerView) rootView, rvFilter);
  }
}
