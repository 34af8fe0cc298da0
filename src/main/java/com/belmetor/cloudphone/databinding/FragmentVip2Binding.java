/*
 * Builds a binding for the fragment_vip_2 layout, with the same view names and types as
 * FragmentVip1Binding; only the layout resource it inflates differs. Both inflate overloads end in
 * bind, and a caller with an existing tree can call bind directly. bind searches for 27 child
 * views one after another and calls the private constructor only if none is missing. Nothing
 * besides the root and those views is kept, so neither the inflater nor the parent outlives the
 * call.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetor.cloudphone.R;

/**
 * Holds typed references to the views of fragment_vip_2. The constructor is private, so instances
 * come only from bind or inflate, and every public field is non-null once an instance exists.
 */
public final class FragmentVip2Binding implements ViewBinding {
  /**
   * Set from the view passed to bind, after a cast to ConstraintLayout; getRoot hands it back
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button2;

  @NonNull
  public final ConstraintLayout constraintLayout9;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView38;

  @NonNull
  public final ImageView imageView39;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView40;

  @NonNull
  public final ImageView imageView41;

  @NonNull
  public final ImageView imageView42;

  @NonNull
  public final ImageView imageView43;

  @NonNull
  public final RecyclerView recy;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView43;

  @NonNull
  public final TextView textView44;

  @NonNull
  public final TextView textView45;

  @NonNull
  public final TextView textView46;

  @NonNull
  public final TextView textView47;

  @NonNull
  public final TextView textView48;

  @NonNull
  public final TextView textView49;

  @NonNull
  public final TextView textView50;

  @NonNull
  public final TextView textView51;

  @NonNull
  public final TextView textView52;

  @NonNull
  public final TextView textView53;

  @NonNull
  public final TextView tvAgreement;

  /**
   * Declared as View, so this id may belong to a view of any class. Every other field requires its
   * declared class or a subclass, because the generic lookup is cast when assigned, and a wrong
   * class throws ClassCastException.
   */
  @NonNull
  public final View view3;

  /**
   * Does no checking of its own. Each argument is non-null only because bind breaks out before
   * reaching this call whenever a lookup returns null.
   */
  private FragmentVip2Binding(@NonNull ConstraintLayout rootView, @NonNull Button button2,
      @NonNull ConstraintLayout constraintLayout9, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView38,
      @NonNull ImageView imageView39, @NonNull ImageView imageView4, @NonNull ImageView imageView40,
      @NonNull ImageView imageView41, @NonNull ImageView imageView42, @NonNull ImageView imageView43,
      @NonNull RecyclerView recy, @NonNull TextView textView, @NonNull TextView textView43,
      @NonNull TextView textView44, @NonNull TextView textView45, @NonNull TextView textView46,
      @NonNull TextView textView47, @NonNull TextView textView48, @NonNull TextView textView49,
      @NonNull TextView textView50, @NonNull TextView textView51, @NonNull TextView textView52,
      @NonNull TextView textView53, @NonNull TextView tvAgreement, @NonNull View view3) {
    this.rootView = rootView;
    this.button2 = button2;
    this.constraintLayout9 = constraintLayout9;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView38 = imageView38;
    this.imageView39 = imageView39;
    this.imageView4 = imageView4;
    this.imageView40 = imageView40;
    this.imageView41 = imageView41;
    this.imageView42 = imageView42;
    this.imageView43 = imageView43;
    this.recy = recy;
    this.textView = textView;
    this.textView43 = textView43;
    this.textView44 = textView44;
    this.textView45 = textView45;
    this.textView46 = textView46;
    this.textView47 = textView47;
    this.textView48 = textView48;
    this.textView49 = textView49;
    this.textView50 = textView50;
    this.textView51 = textView51;
    this.textView52 = textView52;
    this.textView53 = textView53;
    this.tvAgreement = tvAgreement;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object that was given to bind, narrowed from ViewBinding's View return type to
    // ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentVip2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params can be generated for the root. The root element's
    // layout_ attributes are then discarded.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVip2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root receive layout params matching the parent's class.
    // Attaching is done separately because inflate with attach set returns the parent, whereas
    // bind must receive the layout root.
    View root = inflater.inflate(R.layout.fragment_vip_2, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null: addView is invoked on it directly
      // and would throw NullPointerException.
      parent.addView(root);
    }
    // Because binding happens after addView, a missing view raises its error when the root is
    // already inside the parent.
    return bind(root);
  }

  /**
   * Binds an already inflated fragment_vip_2 hierarchy. Every listed view is required: a missing
   * one throws NullPointerException instead of leaving a null field.
   */
  @NonNull
  public static FragmentVip2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every unsuccessful lookup leaves this block by break, with id holding the id that failed. A
    // fully successful pass returns from inside the block, so the lines after it execute only when
    // some view is missing.
    missingId: {
      // Assigned ahead of each lookup so the error path can report which view was not found.
      id = R.id.button2;
      // Null here means no view with this id exists under rootView; the following check then
      // breaks out.
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.constraintLayout9;
      ConstraintLayout constraintLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout9 == null) {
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

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView38;
      ImageView imageView38 = ViewBindings.findChildViewById(rootView, id);
      if (imageView38 == null) {
        break missingId;
      }

      id = R.id.imageView39;
      ImageView imageView39 = ViewBindings.findChildViewById(rootView, id);
      if (imageView39 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView40;
      ImageView imageView40 = ViewBindings.findChildViewById(rootView, id);
      if (imageView40 == null) {
        break missingId;
      }

      id = R.id.imageView41;
      ImageView imageView41 = ViewBindings.findChildViewById(rootView, id);
      if (imageView41 == null) {
        break missingId;
      }

      id = R.id.imageView42;
      ImageView imageView42 = ViewBindings.findChildViewById(rootView, id);
      if (imageView42 == null) {
        break missingId;
      }

      id = R.id.imageView43;
      ImageView imageView43 = ViewBindings.findChildViewById(rootView, id);
      if (imageView43 == null) {
        // Searching halts at the first absent view in this order. For example, with both
        // imageView43 and tvAgreement absent, the eleven earlier lookups pass, the break happens
        // here, and only imageView43 appears in the error.
        break missingId;
      }

      id = R.id.recy;
      RecyclerView recy = ViewBindings.findChildViewById(rootView, id);
      if (recy == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView43;
      TextView textView43 = ViewBindings.findChildViewById(rootView, id);
      if (textView43 == null) {
        break missingId;
      }

      id = R.id.textView44;
      TextView textView44 = ViewBindings.findChildViewById(rootView, id);
      if (textView44 == null) {
        break missingId;
      }

      id = R.id.textView45;
      TextView textView45 = ViewBindings.findChildViewById(rootView, id);
      if (textView45 == null) {
        break missingId;
      }

      id = R.id.textView46;
      TextView textView46 = ViewBindings.findChildViewById(rootView, id);
      if (textView46 == null) {
        break missingId;
      }

      id = R.id.textView47;
      TextView textView47 = ViewBindings.findChildViewById(rootView, id);
      if (textView47 == null) {
        break missingId;
      }

      id = R.id.textView48;
      TextView textView48 = ViewBindings.findChildViewById(rootView, id);
      if (textView48 == null) {
        break missingId;
      }

      id = R.id.textView49;
      TextView textView49 = ViewBindings.findChildViewById(rootView, id);
      if (textView49 == null) {
        break missingId;
      }

      id = R.id.textView50;
      TextView textView50 = ViewBindings.findChildViewById(rootView, id);
      if (textView50 == null) {
        break missingId;
      }

      id = R.id.textView51;
      TextView textView51 = ViewBindings.findChildViewById(rootView, id);
      if (textView51 == null) {
        break missingId;
      }

      id = R.id.textView52;
      TextView textView52 = ViewBindings.findChildViewById(rootView, id);
      if (textView52 == null) {
        break missingId;
      }

      id = R.id.textView53;
      TextView textView53 = ViewBindings.findChildViewById(rootView, id);
      if (textView53 == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Runs only once all 27 lookups are non-null. If the root is not a ConstraintLayout, the
      // cast throws ClassCastException rather than the NullPointerException below.
      return new FragmentVip2Binding((ConstraintLayout) rootView, button2, constraintLayout9,
          imageView, imageView2, imageView3, imageView38, imageView39, imageView4, imageView40,
          imageView41, imageView42, imageView43, recy, textView, textView43, textView44, textView45,
          textView46, textView47, textView48, textView49, textView50, textView51, textView52,
          textView53, tvAgreement, view3);
    }
    // getResourceName returns package:type/entry. An absent view3, for instance, yields a message
    // ending in the app's package plus :id/view3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
