/*
 * Binds the activity_accountsec layout to typed references, so callers reach its views through
 * fields instead of repeated lookups. Either inflate overload inflates the layout without
 * attaching it, optionally adds it to a parent, and passes the root to bind. bind can also be
 * called directly on a tree inflated elsewhere. It looks up each required child by resource ID in
 * a fixed order and builds the binding only when all 18 are found; otherwise it throws, naming the
 * first absent ID. The fields are final, so they keep pointing at the same view objects even if
 * the tree later changes.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetor.cloudphone.R;

public final class ActivityAccountsecBinding implements ViewBinding {
    /**
     * The root must be a ScrollView. bind casts to it without a check, so a layout with another
     * root type fails with a ClassCastException rather than the missing-ID exception.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Each public field is assigned once, from the matching lookup in bind. None is null, because
     * bind never reaches the constructor while any lookup has failed.
     */
    @NonNull
    public final TextView cache;

    @NonNull
    public final ConstraintLayout constraint5;

    @NonNull
    public final ConstraintLayout constraintLayout3;

    @NonNull
    public final ConstraintLayout constraintLayout4;

    @NonNull
    public final ImageView imageView25;

    @NonNull
    public final ImageView imageView26;

    @NonNull
    public final ImageView imageView27;

    @NonNull
    public final ImageView imageView28;

    @NonNull
    public final ImageView imageView29;

    @NonNull
    public final ImageView ivPassword;

    @NonNull
    public final ConstraintLayout layoutPassword;

    @NonNull
    public final TextView phone;

    @NonNull
    public final TextView textView16;

    @NonNull
    public final TextView textView17;

    @NonNull
    public final TextView textView18;

    @NonNull
    public final TextView tvRealNameAuth;

    @NonNull
    public final TextView tvSetPassword;

    /**
     * viewLine is typed as plain View, so any view class under view_line satisfies it. The other
     * fields need a TextView, ImageView or ConstraintLayout (or a subclass) at their ID, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final View viewLine;

    /**
     * Arguments are positional and many share a type, so this order must match the call in bind
     * exactly. Swapping two TextView arguments still compiles but binds the wrong views.
     */
    private ActivityAccountsecBinding(@NonNull ScrollView rootView, @NonNull TextView cache,
            @NonNull ConstraintLayout constraint5, @NonNull ConstraintLayout constraintLayout3,
            @NonNull ConstraintLayout constraintLayout4, @NonNull ImageView imageView25,
            @NonNull ImageView imageView26, @NonNull ImageView imageView27,
            @NonNull ImageView imageView28, @NonNull ImageView imageView29, @NonNull ImageView ivPassword,
            @NonNull ConstraintLayout layoutPassword, @NonNull TextView phone, @NonNull TextView textView16,
            @NonNull TextView textView17, @NonNull TextView textView18, @NonNull TextView tvRealNameAuth,
            @NonNull TextView tvSetPassword, @NonNull View viewLine) {
        this.rootView = rootView;
        this.cache = cache;
        this.constraint5 = constraint5;
        this.constraintLayout3 = constraintLayout3;
        this.constraintLayout4 = constraintLayout4;
        this.imageView25 = imageView25;
        this.imageView26 = imageView26;
        this.imageView27 = imageView27;
        this.imageView28 = imageView28;
        this.imageView29 = imageView29;
        this.ivPassword = ivPassword;
        this.layoutPassword = layoutPassword;
        this.phone = phone;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.tvRealNameAuth = tvRealNameAuth;
        this.tvSetPassword = tvSetPassword;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the root that bind received, unchanged. It is the view to attach or display; the
        // fields only point into its subtree.
        return rootView;
    }

    @NonNull
    public static ActivityAccountsecBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the layout's root gets no parent-derived layout params, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountsecBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so a given parent only supplies layout params.
        // Attaching is done below so that inflate yields the layout's own root rather than the
        // parent.
        View root = inflater.inflate(R.layout.activity_accountsec, parent, false);
        if (attachToParent) {
            // Precondition: attachToParent true requires a non-null parent; otherwise this call
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountsecBinding bind(@NonNull View rootView) {
        // id is written before each lookup so that, when the block is left early, it still holds
        // the ID that failed.
        int id;
        // Any missing view breaks out of this labeled block to the throw after it, and only the
        // all-found path reaches the return inside. For example, if view_line is absent, the first
        // 17 lookups succeed, id stays at R.id.view_line, and the message names view_line.
        missingId: {
            id = R.id.cache;
            // findChildViewById searches the children of rootView, not rootView itself. It returns
            // null if rootView is not a ViewGroup, so that case is reported as cache missing.
            TextView cache = ViewBindings.findChildViewById(rootView, id);
            if (cache == null) {
                break missingId;
            }

            id = R.id.constraint5;
            ConstraintLayout constraint5 = ViewBindings.findChildViewById(rootView, id);
            if (constraint5 == null) {
                break missingId;
            }

            id = R.id.constraintLayout3;
            ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout3 == null) {
                break missingId;
            }

            id = R.id.constraintLayout4;
            ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout4 == null) {
                break missingId;
            }

            id = R.id.imageView25;
            ImageView imageView25 = ViewBindings.findChildViewById(rootView, id);
            if (imageView25 == null) {
                break missingId;
            }

            id = R.id.imageView26;
            ImageView imageView26 = ViewBindings.findChildViewById(rootView, id);
            if (imageView26 == null) {
                break missingId;
            }

            id = R.id.imageView27;
            ImageView imageView27 = ViewBindings.findChildViewById(rootView, id);
            if (imageView27 == null) {
                break missingId;
            }

            id = R.id.imageView28;
            ImageView imageView28 = ViewBindings.findChildViewById(rootView, id);
            if (imageView28 == null) {
                break missingId;
            }

            id = R.id.imageView29;
            ImageView imageView29 = ViewBindings.findChildViewById(rootView, id);
            if (imageView29 == null) {
                break missingId;
            }

            id = R.id.iv_password;
            ImageView ivPassword = ViewBindings.findChildViewById(rootView, id);
            if (ivPassword == null) {
                break missingId;
            }

            id = R.id.layout_password;
            ConstraintLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
            if (layoutPassword == null) {
                break missingId;
            }

            id = R.id.phone;
            TextView phone = ViewBindings.findChildViewById(rootView, id);
            if (phone == null) {
                break missingId;
            }

            id = R.id.textView16;
            TextView textView16 = ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            id = R.id.textView17;
            TextView textView17 = ViewBindings.findChildViewById(rootView, id);
            if (textView17 == null) {
                break missingId;
            }

            id = R.id.textView18;
            TextView textView18 = ViewBindings.findChildViewById(rootView, id);
            if (textView18 == null) {
                break missingId;
            }

            id = R.id.tv_real_name_auth;
            TextView tvRealNameAuth = ViewBindings.findChildViewById(rootView, id);
            if (tvRealNameAuth == null) {
                break missingId;
            }

            id = R.id.tv_set_password;
            TextView tvSetPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvSetPassword == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // Reached only after every lookup returned non-null. The ScrollView cast is the one
            // check not covered by the labeled block.
            return new ActivityAccountsecBinding((ScrollView) rootView, cache, constraint5,
                    constraintLayout3, constraintLayout4, imageView25, imageView26, imageView27,
                    imageView28, imageView29, ivPassword, layoutPassword, phone, textView16,
                    textView17, textView18, tvRealNameAuth, tvSetPassword, viewLine);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name for a
        // readable message. If the ID has no resource entry, this throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException carrying the resource name, not as a
        // checked exception, so callers need no throws clause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
