/*
 * Wraps the fragment_equipent layout in an object whose final fields reference its views directly.
 * The inflate overloads build the view tree and delegate to bind. bind searches the tree for
 * sixteen required descendants by id, in a fixed order, and only if all are present builds the
 * binding around the ScrollView root. Besides plain images and texts, the views include a
 * RecyclerView, a ViewPager2 and two ConstraintLayout containers, TempMessage and shiyong. Callers
 * get every view as non-null or an exception from bind, never a binding with gaps.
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
import androidx.viewpager2.widget.ViewPager2;

import com.belmetor.cloudphone.R;

/**
 * A view binding class for the layout file <tt>fragment_equipent</tt>.
 *
 * It provides type-safe and null-safe access to views specified in the layout xml file.
 */
public final class FragmentEquipentBinding implements ViewBinding {
  /**
   * The layout's top-level ScrollView, kept private and returned by getRoot. It is also the view
   * that every lookup in bind searches beneath.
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

  @NonNull
  public final ImageView imageView21;

  /**
   * Looked up by the id imageView_22, while its neighbours imageView21 and imageView23 use ids
   * without an underscore. A layout change to this one id must keep that spelling in step with
   * bind.
   */
  @NonNull
  public final ImageView imageView22;

  @NonNull
  public final ImageView imageView23;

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
  public final ConstraintLayout shiyong;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  /**
   * The type is androidx ViewPager2, as imported. If the element at this id in the layout were
   * another class, the assignment in bind would fail with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Reached only from bind once all sixteen lookups have returned a view, so no field is ever
   * null.
   */
  private FragmentEquipentBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout TempMessage, @NonNull Button button, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull ImageView imageView21, @NonNull ImageView imageView22,
      @NonNull ImageView imageView23, @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull ImageView imageView6, @NonNull TextView laba, @NonNull RecyclerView recycler,
      @NonNull ConstraintLayout shiyong, @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.TempMessage = TempMessage;
    this.button = button;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView21 = imageView21;
    this.imageView22 = imageView22;
    this.imageView23 = imageView23;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView6 = imageView6;
    this.laba = laba;
    this.recycler = recycler;
    this.shiyong = shiyong;
    this.textView = textView;
    this.textView2 = textView2;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEquipentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout attributes have no container to
    // generate params from. The caller must supply params, or the container's defaults apply, when
    // it adds the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquipentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself. The later
    // addView gives the same attached result when requested.
    View root = inflater.inflate(R.layout.fragment_equipent, parent, false);
    // The parent is dereferenced only in this branch, so a null parent is accepted as long as
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquipentBinding bind(@NonNull View rootView) {
    // The id is tracked outside the labelled block so that it survives the break and can be
    // reported below.
    int id;
    // Each failed check breaks out of this block and skips the constructor call. Reaching the
    // return therefore proves all sixteen views were found.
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

      id = R.id.imageView21;
      ImageView imageView21 = ViewBindings.findChildViewById(rootView, id);
      if (imageView21 == null) {
        break missingId;
      }

      // The underscore in this id is deliberate to the lookup; dropping it would reference a
      // different, possibly nonexistent, id constant.
      id = R.id.imageView_22;
      ImageView imageView22 = ViewBindings.findChildViewById(rootView, id);
      if (imageView22 == null) {
        break missingId;
      }

      id = R.id.imageView23;
      ImageView imageView23 = ViewBindings.findChildViewById(rootView, id);
      if (imageView23 == null) {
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

      id = R.id.shiyong;
      ConstraintLayout shiyong = ViewBindings.findChildViewById(rootView, id);
      if (shiyong == null) {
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

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The root is cast to ScrollView only at the end, so a wrongly typed root is noticed after
      // the child lookups, not before.
      return new FragmentEquipentBinding((ScrollView) rootView, TempMessage, button, imageView,
          imageView2, imageView21, imageView22, imageView23, imageView3, imageView4, imageView6,
          laba, recycler, shiyong, textView, textView2, viewPager2);
    }
    // If TempMessage were absent, the first check would break with id still set to TempMessage.
    // The message would then carry that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
