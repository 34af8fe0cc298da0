/*
 * Binds the custom_loading_view layout to two TextViews and an ImageView under a ConstraintLayout
 * root. bind looks them up in the order completionText, loadingText, progressBar. It builds the
 * holder only when all three exist and otherwise throws, naming the first missing id. Neither
 * inflate overload sets any view state; callers set text and images through the fields.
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

public final class CustomLoadingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView completionText;

  @NonNull
  public final TextView loadingText;

  /**
   * Typed as ImageView; the generic lookup casts to that type, so a view of an unrelated class
   * under this id fails with ClassCastException.
   */
  @NonNull
  public final ImageView progressBar;

  private CustomLoadingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView completionText, @NonNull TextView loadingText,
      @NonNull ImageView progressBar) {
    this.rootView = rootView;
    this.completionText = completionText;
    this.loadingText = loadingText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attaching is done below, and only when requested, so
    // a null parent is fine when attachToParent is false.
    View root = inflater.inflate(R.layout.custom_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLoadingViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // completionText is tried first, so if every view is missing the message names
      // completionText.
      id = R.id.completionText;
      TextView completionText = ViewBindings.findChildViewById(rootView, id);
      if (completionText == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ImageView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new CustomLoadingViewBinding((ConstraintLayout) rootView, completionText, loadingText,
          progressBar);
    }
    // Example: with loadingText missing, completionText is found, id becomes R.id.loadingText, the
    // break fires, and the message names loadingText; progressBar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
