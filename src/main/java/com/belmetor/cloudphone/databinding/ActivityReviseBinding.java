/*
 * Gives typed access to the activity_revise layout: inflate builds the tree from the layout
 * resource, and bind finds the two nested ConstraintLayouts, constraintLayout3 and
 * constraintLayout4, by id and keeps them with the root in final fields.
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
import com.belmetor.cloudphone.R;

/**
 * Binds R.layout.activity_revise.
 */
public final class ActivityReviseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  private ActivityReviseBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constraintLayout3, @NonNull ConstraintLayout constraintLayout4) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayout4 = constraintLayout4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviseBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below does the attaching, so the inflater returns the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_revise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviseBinding bind(@NonNull View rootView) {
    int id;
    // If constraintLayout3 is missing, the block ends at once, so constraintLayout4 is not looked
    // up and the message names constraintLayout3.
    missingId: {
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      // The root, constraintLayout3 and constraintLayout4 are all ConstraintLayouts; the root cast
      // throws ClassCastException for any other root type.
      return new ActivityReviseBinding((ConstraintLayout) rootView, constraintLayout3, constraintLayout4);
    }
    // The failing id is resolved to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
