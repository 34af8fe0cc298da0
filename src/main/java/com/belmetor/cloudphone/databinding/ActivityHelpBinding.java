/*
 * Maps the help screen's layout, six views in all, to typed fields under a LinearLayout root. bind
 * checks the six ids in a fixed order, RecyclerView first and tabLayout last, and stops at the
 * first absent one. inflate only adds the optional attach step in front of it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmetor.cloudphone.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds R.layout.activity_help.
 */
public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named exactly after the view id, which here matches its class name. Java tells the two apart
   * by position, so binding.RecyclerView reads this field.
   */
  @NonNull
  public final RecyclerView RecyclerView;

  @NonNull
  public final ConstraintLayout cons;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView next;

  @NonNull
  public final ImageView search;

  @NonNull
  public final TabLayout tabLayout;

  private ActivityHelpBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView RecyclerView, @NonNull ConstraintLayout cons, @NonNull EditText editText, @NonNull TextView next, @NonNull ImageView search, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.RecyclerView = RecyclerView;
    this.cons = cons;
    this.editText = editText;
    this.next = next;
    this.search = search;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and gets no parent-generated layout params. The
    // caller places it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.RecyclerView;
      // findChildViewById searches below rootView and returns null when the id is absent. The
      // assignment to the widget type is unchecked, so a view of another class under this id fails
      // with ClassCastException.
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

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new ActivityHelpBinding((LinearLayout) rootView, RecyclerView, cons, editText, next, search, tabLayout);
    }
    // Reached only via break, so id then holds the first missing view; every view found above is
    // dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
