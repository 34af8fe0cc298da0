/*
 * Gives the group-management screen typed access to its group list and its add-group text view.
 * inflate builds the view tree and hands it to bind, which checks rv_group and then tv_add_group.
 * A binding exists only when both were found.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmetor.cloudphone.R;

/**
 * Binds R.layout.activity_group_management.
 */
public final class ActivityGroupManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final TextView tvAddGroup;

  private ActivityGroupManagementBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvGroup, @NonNull TextView tvAddGroup) {
    this.rootView = rootView;
    this.rvGroup = rvGroup;
    this.tvAddGroup = tvAddGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately gives the root the parent's layout params
    // without attaching it unless asked.
    View root = inflater.inflate(R.layout.activity_group_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupManagementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so the error path after the block can name whichever view was
      // missing. For example, it names R.id.tv_add_group if only the list exists.
      id = R.id.rv_group;
      RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.tv_add_group;
      TextView tvAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvAddGroup == null) {
        break missingId;
      }

      return new ActivityGroupManagementBinding((LinearLayout) rootView, rvGroup, tvAddGroup);
    }
    // getResourceName turns the int id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
