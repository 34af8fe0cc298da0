/*
 * Binds a layout whose root is a FrameLayout and exposes three ImageViews, a LinearLayout, two
 * FrameLayouts, a RelativeLayout and two TextViews as final fields. inflate always routes the
 * inflated root through bind. bind fetches eight descendants by id and takes layBaseContent from
 * the root itself. It builds the binding only if every lookup succeeds, and otherwise throws,
 * naming the first id not found.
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

public final class BaseActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView22;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout layAll;

  /**
   * The same object as rootView, so this field and getRoot refer to one FrameLayout.
   */
  @NonNull
  public final FrameLayout layBaseContent;

  /**
   * A FrameLayout found among the root's descendants, so it is a different object from
   * layBaseContent.
   */
  @NonNull
  public final FrameLayout layContent;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores values that bind has already resolved; it performs no checks, which is why it
   * stays private.
   */
  private BaseActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView22,
      @NonNull ImageView ivClose, @NonNull ImageView ivRight, @NonNull LinearLayout layAll,
      @NonNull FrameLayout layBaseContent, @NonNull FrameLayout layContent,
      @NonNull RelativeLayout layTitle, @NonNull TextView tvRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageView22 = imageView22;
    this.ivClose = ivClose;
    this.ivRight = ivRight;
    this.layAll = layAll;
    this.layBaseContent = layBaseContent;
    this.layContent = layContent;
    this.layTitle = layTitle;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.base_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // Lookup order decides which id is reported: if both iv_close and lay_title are missing, the
    // message names iv_close, because it is checked earlier.
    missingId: {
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

      // Not looked up, because findChildViewById searches only the root's children and their
      // subtrees, never the root itself. This step cannot break out, and id still holds
      // R.id.lay_all. A root that is not a FrameLayout throws ClassCastException here.
      FrameLayout layBaseContent = (FrameLayout) rootView;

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

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again, so the first two constructor arguments are the same object.
      return new BaseActivityBinding((FrameLayout) rootView, imageView22, ivClose, ivRight, layAll,
          layBaseContent, layContent, layTitle, tvRight, tvTitle);
    }
    // Runs only after a break; getResourceName expands id into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
