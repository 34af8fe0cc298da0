/*
 * Wraps the activity_agent_poster layout, which exposes no child views, so binding only checks and
 * keeps its root. The inflate overloads inflate the layout and pass the root to bind. bind rejects
 * null with NullPointerException and casts the root to ConstraintLayout, throwing
 * ClassCastException for any other root type.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belmetor.cloudphone.R;

public final class ActivityAgentPosterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityAgentPosterBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgentPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgentPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.activity_agent_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgentPosterBinding bind(@NonNull View rootView) {
    // No child lookups happen here, so this null check and the cast are the only validation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityAgentPosterBinding((ConstraintLayout) rootView);
  }
}
