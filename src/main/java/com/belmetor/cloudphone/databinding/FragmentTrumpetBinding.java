/*
 * Wraps the fragment_trumpet layout, rooted at a ShapeConstraintLayout, and exposes its two
 * required children, an ImageView and a TextView. The inflate overloads inflate the layout and
 * delegate to bind, which looks both up by id and throws if either is absent.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.belmetor.cloudphone.R;

public final class FragmentTrumpetBinding implements ViewBinding {
    @NonNull
    private final ShapeConstraintLayout rootView;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final TextView laba;

    private FragmentTrumpetBinding(@NonNull ShapeConstraintLayout rootView, @NonNull ImageView imageView6,
            @NonNull TextView laba) {
        this.rootView = rootView;
        this.imageView6 = imageView6;
        this.laba = laba;
    }

    @Override
    @NonNull
    public ShapeConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTrumpetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTrumpetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root itself; when
        // attachToParent is true, parent must be non-null and receives the root via addView.
        View root = inflater.inflate(R.layout.fragment_trumpet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTrumpetBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; its id is reported below.
        int id;
        missingId: {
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

            // The root must be a ShapeConstraintLayout for this cast to pass.
            return new FragmentTrumpetBinding((ShapeConstraintLayout) rootView, imageView6, laba);
        }
        // If imageView6 is found but laba is not, id still holds R.id.laba, so the message names
        // the laba resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
