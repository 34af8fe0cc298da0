/*
 * Binds the bp_view_common_title_bar layout, rooted at a ConstraintLayout, to its two text views
 * and one image view. inflate creates the root without attaching, attaches it only on request, and
 * passes it to bind. bind returns a binding only when all three children are present; otherwise it
 * throws a NullPointerException naming the first absent ID.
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

public final class BpViewCommonTitleBarBinding implements ViewBinding {
  /**
   * A private root exposed through getRoot. Its ConstraintLayout type narrows the View that
   * ViewBinding.getRoot declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bpTitleBarBack;

  @NonNull
  public final TextView bpTitleBarName;

  @NonNull
  public final ImageView bpTitleBarRecord;

  private BpViewCommonTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bpTitleBarBack, @NonNull TextView bpTitleBarName,
      @NonNull ImageView bpTitleBarRecord) {
    this.rootView = rootView;
    this.bpTitleBarBack = bpTitleBarBack;
    this.bpTitleBarName = bpTitleBarName;
    this.bpTitleBarRecord = bpTitleBarRecord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BpViewCommonTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BpViewCommonTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind gets the layout root rather than the parent. parent, if
    // given, supplies its layout params.
    View root = inflater.inflate(R.layout.bp_view_common_title_bar, parent, false);
    // When true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BpViewCommonTitleBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run back, name, then record. id tracks the current lookup, so the error names the
    // first missing view.
    missingId: {
      id = R.id.bp_title_bar_back;
      TextView bpTitleBarBack = ViewBindings.findChildViewById(rootView, id);
      if (bpTitleBarBack == null) {
        break missingId;
      }

      id = R.id.bp_title_bar_name;
      TextView bpTitleBarName = ViewBindings.findChildViewById(rootView, id);
      if (bpTitleBarName == null) {
        break missingId;
      }

      id = R.id.bp_title_bar_record;
      ImageView bpTitleBarRecord = ViewBindings.findChildViewById(rootView, id);
      if (bpTitleBarRecord == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws a ClassCastException on this cast.
      return new BpViewCommonTitleBarBinding((ConstraintLayout) rootView, bpTitleBarBack,
          bpTitleBarName, bpTitleBarRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
