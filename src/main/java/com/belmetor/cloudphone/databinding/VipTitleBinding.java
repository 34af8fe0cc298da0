/*
 * Binds the vip_title layout, a ShapeConstraintLayout root holding three sets of Button, ImageView
 * and TextView named diamond, king and silver, as nine public final fields. Callers inflate
 * through either overload or pass an existing view to bind, and every path ends in bind. bind
 * looks up each id below the root and calls the private constructor only once every view is found;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.belmetor.cloudphone.R;

public final class VipTitleBinding implements ViewBinding {
  /**
   * Exposed only through getRoot as a ShapeConstraintLayout; bind's cast makes that class a
   * requirement for the root.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final Button diamondButton;

  @NonNull
  public final ImageView diamondImage;

  @NonNull
  public final TextView diamondText;

  @NonNull
  public final Button kingButton;

  @NonNull
  public final ImageView kingImage;

  @NonNull
  public final TextView kingText;

  @NonNull
  public final Button silverButton;

  @NonNull
  public final ImageView silverImage;

  @NonNull
  public final TextView silverText;

  /**
   * Arguments arrive already null-checked by bind; the constructor only stores them.
   */
  private VipTitleBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull Button diamondButton, @NonNull ImageView diamondImage,
      @NonNull TextView diamondText, @NonNull Button kingButton, @NonNull ImageView kingImage,
      @NonNull TextView kingText, @NonNull Button silverButton, @NonNull ImageView silverImage,
      @NonNull TextView silverText) {
    this.rootView = rootView;
    this.diamondButton = diamondButton;
    this.diamondImage = diamondImage;
    this.diamondText = diamondText;
    this.kingButton = kingButton;
    this.kingImage = kingImage;
    this.kingText = kingText;
    this.silverButton = silverButton;
    this.silverImage = silverImage;
    this.silverText = silverText;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no LayoutParams at inflation and must receive them when it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root that bind expects; a non-null
    // parent still shapes the LayoutParams.
    View root = inflater.inflate(R.layout.vip_title, parent, false);
    // A true flag with a null parent fails at addView, so the flag is only valid with a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookup order is diamond, king, silver, each as button, then image, then text; that order
      // decides which id the error reports when several are missing.
      id = R.id.diamond_button;
      Button diamondButton = ViewBindings.findChildViewById(rootView, id);
      if (diamondButton == null) {
        break missingId;
      }

      id = R.id.diamond_image;
      ImageView diamondImage = ViewBindings.findChildViewById(rootView, id);
      if (diamondImage == null) {
        break missingId;
      }

      id = R.id.diamond_text;
      TextView diamondText = ViewBindings.findChildViewById(rootView, id);
      if (diamondText == null) {
        break missingId;
      }

      id = R.id.king_button;
      Button kingButton = ViewBindings.findChildViewById(rootView, id);
      if (kingButton == null) {
        break missingId;
      }

      id = R.id.king_image;
      ImageView kingImage = ViewBindings.findChildViewById(rootView, id);
      if (kingImage == null) {
        break missingId;
      }

      id = R.id.king_text;
      TextView kingText = ViewBindings.findChildViewById(rootView, id);
      if (kingText == null) {
        break missingId;
      }

      id = R.id.silver_button;
      Button silverButton = ViewBindings.findChildViewById(rootView, id);
      if (silverButton == null) {
        break missingId;
      }

      id = R.id.silver_image;
      ImageView silverImage = ViewBindings.findChildViewById(rootView, id);
      if (silverImage == null) {
        break missingId;
      }

      id = R.id.silver_text;
      TextView silverText = ViewBindings.findChildViewById(rootView, id);
      if (silverText == null) {
        break missingId;
      }

      // A root that is not a ShapeConstraintLayout makes this cast throw ClassCastException even
      // though every child was found.
      return new VipTitleBinding((ShapeConstraintLayout) rootView, diamondButton, diamondImage,
          diamondText, kingButton, kingImage, kingText, silverButton, silverImage, silverText);
    }
    // If only silver_text is absent, the first eight lookups succeed, id ends as R.id.silver_text,
    // and its package:type/name string completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
