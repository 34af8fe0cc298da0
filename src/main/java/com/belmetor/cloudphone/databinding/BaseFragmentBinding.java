/*
 * Builds a holder for the base_fragment layout: a FrameLayout root plus seven views found under
 * it, each kept in a public final field. Both inflate overloads create the view tree and pass it
 * to bind. bind casts the root, looks up each required child by id in a fixed order, and either
 * calls the private constructor or throws with the resource name of the first id it could not
 * find. Once built, an instance never changes, so callers read its fields instead of searching the
 * tree again.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetor.cloudphone.R;

public final class BaseFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a child lookup, so it can
   * never be the missing view.
   */
  @NonNull
  public final FrameLayout baseframent;

  @NonNull
  public final ImageView imageView22;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout layAll;

  @NonNull
  public final FrameLayout layContent;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final TextView tvTitle;

  private BaseFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout baseframent,
      @NonNull ImageView imageView22, @NonNull ImageView ivClose, @NonNull ImageView ivRight,
      @NonNull LinearLayout layAll, @NonNull FrameLayout layContent,
      @NonNull RelativeLayout layTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.baseframent = baseframent;
    this.imageView22 = imageView22;
    this.ivClose = ivClose;
    this.ivRight = ivRight;
    this.layAll = layAll;
    this.layContent = layContent;
    this.layTitle = layTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent only supplies layout params. Attaching is done by
    // hand below, so bind gets the inflated root in both cases rather than the parent.
    View root = inflater.inflate(R.layout.base_fragment, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any missing view is reported.
      FrameLayout baseframent = (FrameLayout) rootView;

      id = R.id.imageView22;
      ImageView imageView22 = ViewBindings.findChildViewById(rootView, id);
      if (imageView22 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.lay_all;
      LinearLayout layAll = ViewBindings.findChildViewById(rootView, id);
      if (layAll == null) {
        break missingId;
      }

      id = R.id.lay_content;
      FrameLayout layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.lay_title;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BaseFragmentBinding((FrameLayout) rootView, baseframent, imageView22, ivClose,
          ivRight, layAll, layContent, layTitle, tvTitle);
    }
    // Example: if lay_all is absent, id still holds R.id.lay_all when the block is left, so the
    // message ends with that id's full name in package:id/lay_all form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
