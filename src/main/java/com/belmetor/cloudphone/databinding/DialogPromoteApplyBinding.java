/*
 * Binds the views of the promote-apply dialog layout to typed fields, so callers need no lookups
 * of their own. Both inflate overloads build the layout and pass its root to bind. bind looks up
 * six required child ids in a fixed order and builds the binding only when all six are found. A
 * missing id ends construction with a NullPointerException naming that id, so every field of a
 * built instance is set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.belmetor.cloudphone.R;

public final class DialogPromoteApplyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final TextView tvDiscount;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final ShapeTextView tvSave;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, after each argument has been found non-null.
     */
    private DialogPromoteApplyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
            @NonNull ImageView ivQrCode, @NonNull TextView tvDiscount,
            @NonNull TextView tvHint, @NonNull ShapeTextView tvSave,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.ivQrCode = ivQrCode;
        this.tvDiscount = tvDiscount;
        this.tvHint = tvHint;
        this.tvSave = tvSave;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPromoteApplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPromoteApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_promote_apply, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPromoteApplyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.iv_qr_code;
            ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = R.id.tv_discount;
            TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscount == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_save;
            ShapeTextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DialogPromoteApplyBinding((ConstraintLayout) rootView, closeButton, ivQrCode, tvDiscount,
                    tvHint, tvSave, tvTitle);
        }
        // Turns the numeric id into its resource name for the message. An id unknown to the root's
        // resources would throw Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
