/*
 * Binds a layout whose root is a LinearLayout holding four TextViews, two ImageViews, an EditText,
 * a ShapeFrameLayout from the com.hjq.shape library and two plain Views, ten in all, exposed as
 * final fields. inflate always passes the inflated root to bind. bind resolves the ten views by id
 * in a fixed order and throws, naming the first id not found. Fields are assigned once by the
 * private constructor.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.belmetor.cloudphone.R;

public final class BaseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogButtonNegative;

  @NonNull
  public final TextView dialogButtonPositive;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final ImageView dialogEditClear;

  @NonNull
  public final EditText dialogEditContent;

  /**
   * Comes from the com.hjq.shape library; a view with this id of another class makes bind throw
   * ClassCastException at the assignment.
   */
  @NonNull
  public final ShapeFrameLayout dialogEditLayout;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Held as a plain View, so a view of any type with this id satisfies the lookup, but it must
   * still exist.
   */
  @NonNull
  public final View view;

  /**
   * Same rule as view: the type is unconstrained, but a missing view_line fails bind.
   */
  @NonNull
  public final View viewLine;

  /**
   * Stores the ten resolved views plus the root; it performs no null checks, so it is reached only
   * through bind.
   */
  private BaseDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogButtonNegative,
      @NonNull TextView dialogButtonPositive, @NonNull ImageView dialogClose,
      @NonNull TextView dialogContent, @NonNull ImageView dialogEditClear,
      @NonNull EditText dialogEditContent, @NonNull ShapeFrameLayout dialogEditLayout,
      @NonNull TextView dialogTitle, @NonNull View view, @NonNull View viewLine) {
    this.rootView = rootView;
    this.dialogButtonNegative = dialogButtonNegative;
    this.dialogButtonPositive = dialogButtonPositive;
    this.dialogClose = dialogClose;
    this.dialogContent = dialogContent;
    this.dialogEditClear = dialogEditClear;
    this.dialogEditContent = dialogEditContent;
    this.dialogEditLayout = dialogEditLayout;
    this.dialogTitle = dialogTitle;
    this.view = view;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; parent only provides layout params, and attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.base_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // Example: if dialog_edit_layout is absent but the six ids before it exist, id is
    // R.id.dialog_edit_layout when the block breaks, and dialog_title, view and view_line are
    // never looked up.
    missingId: {
      id = R.id.dialog_button_negative;
      TextView dialogButtonNegative = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonNegative == null) {
        break missingId;
      }

      id = R.id.dialog_button_positive;
      TextView dialogButtonPositive = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonPositive == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_edit_clear;
      ImageView dialogEditClear = ViewBindings.findChildViewById(rootView, id);
      if (dialogEditClear == null) {
        break missingId;
      }

      id = R.id.dialog_edit_content;
      EditText dialogEditContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogEditContent == null) {
        break missingId;
      }

      id = R.id.dialog_edit_layout;
      ShapeFrameLayout dialogEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogEditLayout == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new BaseDialogBinding((LinearLayout) rootView, dialogButtonNegative,
          dialogButtonPositive, dialogClose, dialogContent, dialogEditClear, dialogEditContent,
          dialogEditLayout, dialogTitle, view, viewLine);
    }
    // Runs only after a break; getResourceName turns the last id assigned into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
