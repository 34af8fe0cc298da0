/*
 * Binds the bp_fragment_file_sync layout, whose root must be a LinearLayout, to typed fields for
 * its TabLayout and ViewPager. inflate creates the view unattached, adds it to the parent if
 * asked, and passes it to bind. bind finds both children or throws a NullPointerException naming
 * the missing ID.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belmetor.cloudphone.R;

public final class BpFragmentFileSyncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout bpTabLayout;

  @NonNull
  public final ViewPager bpViewPager;

  private BpFragmentFileSyncBinding(@NonNull LinearLayout rootView, @NonNull TabLayout bpTabLayout,
      @NonNull ViewPager bpViewPager) {
    this.rootView = rootView;
    this.bpTabLayout = bpTabLayout;
    this.bpViewPager = bpViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BpFragmentFileSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BpFragmentFileSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout root. A parent, when given, only
    // supplies layout params until addView; attaching requires it to be non-null.
    View root = inflater.inflate(R.layout.bp_fragment_file_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BpFragmentFileSyncBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so after a break it identifies the absent view. The tab layout
    // is checked before the view pager.
    missingId: {
      id = R.id.bp_tabLayout;
      TabLayout bpTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bpTabLayout == null) {
        break missingId;
      }

      id = R.id.bp_viewPager;
      ViewPager bpViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bpViewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so any other root type throws a ClassCastException.
      return new BpFragmentFileSyncBinding((LinearLayout) rootView, bpTabLayout, bpViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
