/*
 * Holds typed references to the views of the fragment_equipent_1 layout so callers need no lookups
 * of their own. Either inflate overload builds the view tree and hands its root to bind. bind
 * finds thirteen required descendants by id and passes them, with the root cast to ScrollView, to
 * the private constructor. The fields are final and point at the same objects that live in the
 * view tree. If any required id is absent, bind throws instead of returning a partly filled
 * binding.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmetor.cloudphone.R;

/**
 * A view binding class for the layout file <tt>fragment_equipent_1</tt>.
 *
 * It provides type-safe and null-safe access to views specified in the layout xml file.
 */
public final class FragmentEquipent1Binding implements ViewBinding {
  /**
   * The layout's top-level view. It is exposed only through getRoot, which narrows the interface's
   * View return type to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout TempMessage;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  /**
   * Filled from the resource id imageView_22. The field name drops the underscore, so searching
   * for the id name will not find this field.
   */
  @NonNull
  public final ImageView imageView22;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView laba;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final ViewPager viewPager;

  private FragmentEquipent1Binding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout TempMessage, @NonNull Button button, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull ImageView imageView22, @NonNull ImageView imageView3,
      @NonNull ImageView imageView4, @NonNull ImageView imageView6, @NonNull TextView laba,
      @NonNull RecyclerView recycler, @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.TempMessage = TempMessage;
    this.button = button;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView22 = imageView22;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView6 = imageView6;
    this.laba = laba;
    this.recycler = recycler;
    this.textView = textView;
    this.textView2 = textView2;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEquipent1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquipent1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root. Attaching is
    // deferred to the explicit addView below because inflating with attach set to true would
    // return the parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_equipent_1, parent, false);
    // Passing attachToParent true with a null parent throws a NullPointerException here, since
    // addView is called on parent without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquipent1Binding bind(@NonNull View rootView) {
    // The id is assigned before each lookup, so when a break leaves the block it names exactly the
    // view that was missing.
    int id;
    // Views are checked in a fixed order and the first absent one ends the search. For example, if
    // both laba and recycler were missing, only laba is reported.
    missingId: {
      id = R.id.TempMessage;
      ConstraintLayout TempMessage = ViewBindings.findChildViewById(rootView, id);
      if (TempMessage == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView_22;
      ImageView imageView22 = ViewBindings.findChildViewById(rootView, id);
      if (imageView22 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.laba;
      TextView laba = ViewBindings.findChildViewById(rootView, id);
      if (laba == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the given view is the layout's ScrollView root; any other view type
      // throws ClassCastException here, after all the lookups have passed.
      return new FragmentEquipent1Binding((ScrollView) rootView, TempMessage, button, imageView,
          imageView2, imageView22, imageView3, imageView4, imageView6, laba, recycler, textView,
          textView2, viewPager);
    }
    // Reached only through a break. Turning the numeric id into its resource name makes the
    // message point at the view by name, for example button, instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
