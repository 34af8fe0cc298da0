/*
 * Binds a system_combo_item layout, a ConstraintLayout root with two required children (a
 * CustomButtonView and a ShapeTextView), and exposes them as public final fields. The inflate
 * overloads inflate detached, may add the root to the parent, and pass it to bind. bind looks up
 * both ids and either constructs the binding or throws, naming the first missing id.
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
import com.belmetor.cloudphone.ui.view.activity.CustomButtonView;

public final class SystemComboItemBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout; bind casts the supplied view to it, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomButtonView cusButton;

  @NonNull
  public final ShapeTextView tvSystemTag;

  private SystemComboItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomButtonView cusButton, @NonNull ShapeTextView tvSystemTag) {
    this.rootView = rootView;
    this.cusButton = cusButton;
    this.tvSystemTag = tvSystemTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemComboItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemComboItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.system_combo_item, parent, false);
    // When true, parent must be non-null; the root is added after inflation so the return value
    // stays the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemComboItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // cus_button is checked before tv_system_tag, so if both are absent the error names
      // cus_button.
      id = R.id.cus_button;
      CustomButtonView cusButton = ViewBindings.findChildViewById(rootView, id);
      if (cusButton == null) {
        break missingId;
      }

      id = R.id.tv_system_tag;
      ShapeTextView tvSystemTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemTag == null) {
        break missingId;
      }

      return new SystemComboItemBinding((ConstraintLayout) rootView, cusButton, tvSystemTag);
    }
    // getResourceName yields the package:type/name form of the missing id, which is appended to
    // the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
