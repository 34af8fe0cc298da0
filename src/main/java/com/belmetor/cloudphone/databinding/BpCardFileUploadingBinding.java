/*
 * Binds the bp_card_file_uploading layout, whose root must be a CardView, to a holder with one
 * RecyclerView and one title TextView. inflate builds the tree, may attach it, and hands it to
 * bind. bind checks both children by id before it casts the root and calls the private
 * constructor.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetor.cloudphone.R;

public final class BpCardFileUploadingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView bpCardRecyclerview;

  @NonNull
  public final TextView tvCardTitle;

  /**
   * Only bind calls this constructor, and bind checks both children first, so both fields are
   * non-null once an instance exists.
   */
  private BpCardFileUploadingBinding(@NonNull CardView rootView,
      @NonNull RecyclerView bpCardRecyclerview, @NonNull TextView tvCardTitle) {
    this.rootView = rootView;
    this.bpCardRecyclerview = bpCardRecyclerview;
    this.tvCardTitle = tvCardTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BpCardFileUploadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BpCardFileUploadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand below keeps the returned root
    // the inflated CardView, not the parent; a true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.bp_card_file_uploading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BpCardFileUploadingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bp_card_recyclerview;
      RecyclerView bpCardRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (bpCardRecyclerview == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      // The CardView cast comes after both lookups, so a missing child is reported before a wrong
      // root type could fail with ClassCastException.
      return new BpCardFileUploadingBinding((CardView) rootView, bpCardRecyclerview, tvCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
