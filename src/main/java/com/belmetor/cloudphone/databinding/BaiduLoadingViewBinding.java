/*
 * Binds a layout whose root is a ConstraintLayout holding two ImageViews and two TextViews, and
 * exposes them as final fields. inflate always passes the inflated root to bind. bind checks the
 * four ids in the order Image_cover, completionText, loadingText, progressBar and throws, naming
 * the first one not found. The fields are set once in the private constructor.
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

public final class BaiduLoadingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ImageCover;

  @NonNull
  public final TextView completionText;

  @NonNull
  public final TextView loadingText;

  /**
   * Held as an ImageView, so a view with this id of any other class makes bind throw
   * ClassCastException at the assignment.
   */
  @NonNull
  public final ImageView progressBar;

  private BaiduLoadingViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ImageCover,
      @NonNull TextView completionText, @NonNull TextView loadingText,
      @NonNull ImageView progressBar) {
    this.rootView = rootView;
    this.ImageCover = ImageCover;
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
  public static BaiduLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaiduLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent only shapes layout params, and attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.baidu_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaiduLoadingViewBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // Example: when only loadingText is absent, the first two lookups pass, id becomes
    // R.id.loadingText, the break skips the return and progressBar is never looked up, and the
    // exception names loadingText.
    missingId: {
      id = R.id.Image_cover;
      ImageView ImageCover = ViewBindings.findChildViewById(rootView, id);
      if (ImageCover == null) {
        break missingId;
      }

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

      // The root itself is never searched by id, only cast; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new BaiduLoadingViewBinding((ConstraintLayout) rootView, ImageCover, completionText,
          loadingText, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
