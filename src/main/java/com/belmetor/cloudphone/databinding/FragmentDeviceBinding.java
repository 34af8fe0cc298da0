/*
 * Gives typed access to the views of the fragment_device layout: plain child views, two nested
 * bindings for included layouts, and the root itself under a second name. The inflate overloads
 * inflate the layout and hand the root to bind, and bind can also be called on a root inflated
 * elsewhere. bind resolves each ID in a fixed order, wraps the two included layouts in their own
 * binding classes, and throws a NullPointerException naming the first ID it cannot find. A
 * returned instance therefore holds all sixteen references, and the root has to be a
 * ConstraintLayout because bind casts it.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.shape.view.ShapeButton;
import com.belmetor.cloudphone.R;

public final class FragmentDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ConFlushed;

  @NonNull
  public final ConstraintLayout ConMydevice;

  @NonNull
  public final ShapeButton btnAdd;

  @NonNull
  public final ImageView imageView22;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  /**
   * Nested binding for the layout included under R.id.include_tryout, not a raw view; its own
   * fields reach the included views.
   */
  @NonNull
  public final FragmentTryoutBinding includeTryout;

  @NonNull
  public final ImageView ivBatchOperation;

  @NonNull
  public final ImageView ivMyDevice;

  @NonNull
  public final ImageView ivScreenshotRefreshRate;

  /**
   * Nested binding for the layout included under R.id.laba, built by FragmentTrumpetBinding.bind.
   */
  @NonNull
  public final FragmentTrumpetBinding laba;

  /**
   * Same instance as rootView, because bind assigns it by casting the root rather than by a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout layContent;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Called only from bind, once every lookup and both nested binds have completed.
   */
  private FragmentDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ConFlushed, @NonNull ConstraintLayout ConMydevice,
      @NonNull ShapeButton btnAdd, @NonNull ImageView imageView22, @NonNull ImageView imageView3,
      @NonNull ImageView imageView4, @NonNull FragmentTryoutBinding includeTryout,
      @NonNull ImageView ivBatchOperation, @NonNull ImageView ivMyDevice,
      @NonNull ImageView ivScreenshotRefreshRate, @NonNull FragmentTrumpetBinding laba,
      @NonNull ConstraintLayout layContent, @NonNull RecyclerView recycler,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.ConFlushed = ConFlushed;
    this.ConMydevice = ConMydevice;
    this.btnAdd = btnAdd;
    this.imageView22 = imageView22;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.includeTryout = includeTryout;
    this.ivBatchOperation = ivBatchOperation;
    this.ivMyDevice = ivMyDevice;
    this.ivScreenshotRefreshRate = ivScreenshotRefreshRate;
    this.laba = laba;
    this.layContent = layContent;
    this.recycler = recycler;
    this.textView = textView;
    this.textView2 = textView2;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when a parent is given. The parent only supplies layout params, and
    // attaching happens below.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID for the error message below.
    int id;
    // Checks run top to bottom and stop at the first absent view. For example, if imageView3 is
    // absent, id holds R.id.imageView3 at the break, and the later IDs, including both includes,
    // are never looked up.
    missingId: {
      id = R.id.Con_flushed;
      ConstraintLayout ConFlushed = ViewBindings.findChildViewById(rootView, id);
      if (ConFlushed == null) {
        break missingId;
      }

      id = R.id.Con_Mydevice;
      ConstraintLayout ConMydevice = ViewBindings.findChildViewById(rootView, id);
      if (ConMydevice == null) {
        break missingId;
      }

      id = R.id.btn_add;
      ShapeButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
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

      id = R.id.include_tryout;
      // The include is fetched as a plain View and only wrapped after the null check, so a missing
      // include is reported by its own ID.
      View includeTryout = ViewBindings.findChildViewById(rootView, id);
      if (includeTryout == null) {
        break missingId;
      }
      // Reached only with a non-null include root, which FragmentTryoutBinding.bind turns into its
      // own typed binding.
      FragmentTryoutBinding binding_includeTryout = FragmentTryoutBinding.bind(includeTryout);

      id = R.id.iv_batch_operation;
      ImageView ivBatchOperation = ViewBindings.findChildViewById(rootView, id);
      if (ivBatchOperation == null) {
        break missingId;
      }

      id = R.id.iv_my_device;
      ImageView ivMyDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivMyDevice == null) {
        break missingId;
      }

      id = R.id.iv_screenshot_refresh_rate;
      ImageView ivScreenshotRefreshRate = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshotRefreshRate == null) {
        break missingId;
      }

      id = R.id.laba;
      View laba = ViewBindings.findChildViewById(rootView, id);
      if (laba == null) {
        break missingId;
      }
      // Same wrapping for the second include, also done only after its null check.
      FragmentTrumpetBinding binding_laba = FragmentTrumpetBinding.bind(laba);

      // Taken from the root itself by cast, with no ID lookup and so no missing-ID case; a root of
      // another type throws ClassCastException here.
      ConstraintLayout layContent = (ConstraintLayout) rootView;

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

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The nested bindings are passed instead of the raw
      // include views.
      return new FragmentDeviceBinding((ConstraintLayout) rootView, ConFlushed, ConMydevice, btnAdd,
          imageView22, imageView3, imageView4, binding_includeTryout, ivBatchOperation, ivMyDevice,
          ivScreenshotRefreshRate, binding_laba, layContent, recycler, textView, textView2,
          viewPager2);
    }
    // id holds the ID that failed at the break, and it is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
