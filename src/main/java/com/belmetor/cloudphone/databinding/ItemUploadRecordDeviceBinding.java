/*
 * Binds the item_upload_record_device layout: a LinearLayout root with one TextView,
 * tv_device_alias, found beneath it. inflate builds the tree and passes it to bind. bind either
 * returns a binding holding both views or throws a NullPointerException naming tv_device_alias.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetor.cloudphone.R;

public final class ItemUploadRecordDeviceBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, unlike the ConstraintLayout roots of the other item bindings; getRoot
   * returns this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDeviceAlias;

  private ItemUploadRecordDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDeviceAlias) {
    this.rootView = rootView;
    this.tvDeviceAlias = tvDeviceAlias;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadRecordDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadRecordDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_upload_record_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadRecordDeviceBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.tv_device_alias;
      TextView tvDeviceAlias = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceAlias == null) {
        break missingId;
      }

      // With one lookup there is one failure path. The cast here throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemUploadRecordDeviceBinding((LinearLayout) rootView, tvDeviceAlias);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only when tv_device_alias is absent, so that is the name in every such message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
