/*
 * Gives typed access to the views of the fragment_information layout: its two lists, a text field,
 * a button, a tab layout and a few plain views. The inflate overloads inflate the layout and pass
 * the root to bind, and bind also accepts a root inflated elsewhere. Each of the eight IDs is
 * resolved in a fixed order, and the first one missing ends binding with a NullPointerException
 * naming it, so a returned instance has no null fields. The root must be a ConstraintLayout
 * because bind casts it.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.belmetor.cloudphone.R;

public final class FragmentInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of two RecyclerView fields. This one is looked up under R.id.RecyclerView, and recy under
   * R.id.recy.
   */
  @NonNull
  public final RecyclerView RecyclerView;

  @NonNull
  public final ConstraintLayout cons;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imageView55;

  @NonNull
  public final RecyclerView recy;

  @NonNull
  public final Button souso;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textView72;

  /**
   * Only bind calls this, once all eight views are found.
   */
  private FragmentInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView RecyclerView, @NonNull ConstraintLayout cons,
      @NonNull EditText editText, @NonNull ImageView imageView55, @NonNull RecyclerView recy,
      @NonNull Button souso, @NonNull TabLayout tabLayout, @NonNull TextView textView72) {
    this.rootView = rootView;
    this.RecyclerView = RecyclerView;
    this.cons = cons;
    this.editText = editText;
    this.imageView55 = imageView55;
    this.recy = recy;
    this.souso = souso;
    this.tabLayout = tabLayout;
    this.textView72 = textView72;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A non-null parent only supplies layout params, and the
    // attach below is optional.
    View root = inflater.inflate(R.layout.fragment_information, parent, false);
    // addView is called on parent without a null check, so attaching needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInformationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID for the error message below.
    int id;
    // Lookups run in declaration order over the root's descendants. For example, if editText and
    // tabLayout are both absent, the break fires at editText, and the message names editText.
    missingId: {
      id = R.id.RecyclerView;
      RecyclerView RecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (RecyclerView == null) {
        break missingId;
      }

      id = R.id.cons;
      ConstraintLayout cons = ViewBindings.findChildViewById(rootView, id);
      if (cons == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.imageView55;
      ImageView imageView55 = ViewBindings.findChildViewById(rootView, id);
      if (imageView55 == null) {
        break missingId;
      }

      id = R.id.recy;
      RecyclerView recy = ViewBindings.findChildViewById(rootView, id);
      if (recy == null) {
        break missingId;
      }

      id = R.id.souso;
      Button souso = ViewBindings.findChildViewById(rootView, id);
      if (souso == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textView72;
      TextView textView72 = ViewBindings.findChildViewById(rootView, id);
      if (textView72 == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; a root that is not a ConstraintLayout fails this
      // cast.
      return new FragmentInformationBinding((ConstraintLayout) rootView, RecyclerView, cons, editText,
          imageView55, recy, souso, tabLayout, textView72);
    }
    // id still holds the failed lookup's ID, which is converted to its resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
