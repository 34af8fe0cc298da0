/*
 * Binds the fragment_tryout layout, a ConstraintLayout root holding two ConstraintLayout children
 * and four ImageViews. inflate builds the tree from that layout and passes it to bind, which
 * fetches all six children by id in declaration order. bind returns a binding only when each is
 * found and otherwise throws with the first absent id. Instances keep, unchanged, the views found
 * at construction.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetor.cloudphone.R;

public final class FragmentTryoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The field names CnoDefault and ConTryout mirror the ids Cno_default and Con_tryout that bind
     * looks up.
     */
    @NonNull
    public final ConstraintLayout CnoDefault;

    @NonNull
    public final ConstraintLayout ConTryout;

    @NonNull
    public final ImageView imageView21;

    @NonNull
    public final ImageView imageView23;

    @NonNull
    public final ImageView imageView48;

    @NonNull
    public final ImageView imageView5;

    private FragmentTryoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout CnoDefault,
            @NonNull ConstraintLayout ConTryout, @NonNull ImageView imageView21, @NonNull ImageView imageView23,
            @NonNull ImageView imageView48, @NonNull ImageView imageView5) {
        this.rootView = rootView;
        this.CnoDefault = CnoDefault;
        this.ConTryout = ConTryout;
        this.imageView21 = imageView21;
        this.imageView23 = imageView23;
        this.imageView48 = imageView48;
        this.imageView5 = imageView5;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTryoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add getRoot to a container and give it
        // LayoutParams itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTryoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent is passed only so the root's layout attributes yield matching LayoutParams; the
        // root is attached separately so the return value stays the root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_tryout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTryoutBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; its id is reported below.
        int id;
        missingId: {
            // Both container lookups come before the images, so a tree lacking Cno_default reports
            // that id even if image views are also absent.
            id = R.id.Cno_default;
            ConstraintLayout CnoDefault = ViewBindings.findChildViewById(rootView, id);
            if (CnoDefault == null) {
                break missingId;
            }

            id = R.id.Con_tryout;
            ConstraintLayout ConTryout = ViewBindings.findChildViewById(rootView, id);
            if (ConTryout == null) {
                break missingId;
            }

            id = R.id.imageView21;
            ImageView imageView21 = ViewBindings.findChildViewById(rootView, id);
            if (imageView21 == null) {
                break missingId;
            }

            id = R.id.imageView23;
            ImageView imageView23 = ViewBindings.findChildViewById(rootView, id);
            if (imageView23 == null) {
                break missingId;
            }

            id = R.id.imageView48;
            ImageView imageView48 = ViewBindings.findChildViewById(rootView, id);
            if (imageView48 == null) {
                break missingId;
            }

            id = R.id.imageView5;
            ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
            if (imageView5 == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound tree's root is not a ConstraintLayout, even
            // after every child was found.
            return new FragmentTryoutBinding((ConstraintLayout) rootView, CnoDefault, ConTryout, imageView21,
                    imageView23, imageView48, imageView5);
        }
        // id holds whichever lookup broke out; a tree lacking only imageView5 reaches this point
        // after five successful lookups and reports imageView5.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
