/*
 * Gives typed access to the real-name verification dialog layout: two ShapeEditText inputs and
 * three text views under a LinearLayout root. inflate creates the layout and passes its root to
 * bind. bind resolves the five required ids in turn and throws a NullPointerException naming the
 * first one absent, so every field of a built instance is non-null.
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

import com.hjq.shape.view.ShapeEditText;
import com.belmetor.cloudphone.R;

public final class DialogRealNameVerifyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ShapeEditText etIdCard;

    @NonNull
    public final ShapeEditText etName;

    @NonNull
    public final TextView tvFailDesc;

    @NonNull
    public final TextView tvSure;

    @NonNull
    public final TextView tvTitle;

    /**
     * The argument order must match the call in bind. The two ShapeEditTexts and the three
     * TextViews could be swapped and still compile.
     */
    private DialogRealNameVerifyBinding(@NonNull LinearLayout rootView, @NonNull ShapeEditText etIdCard,
            @NonNull ShapeEditText etName, @NonNull TextView tvFailDesc, @NonNull TextView tvSure,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.etIdCard = etIdCard;
        this.etName = etName;
        this.tvFailDesc = tvFailDesc;
        this.tvSure = tvSure;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRealNameVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRealNameVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_real_name_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRealNameVerifyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.et_id_card;
            ShapeEditText etIdCard = ViewBindings.findChildViewById(rootView, id);
            if (etIdCard == null) {
                break missingId;
            }

            id = R.id.et_name;
            ShapeEditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.tv_fail_desc;
            TextView tvFailDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvFailDesc == null) {
                break missingId;
            }

            id = R.id.tv_sure;
            TextView tvSure = ViewBindings.findChildViewById(rootView, id);
            if (tvSure == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DialogRealNameVerifyBinding((LinearLayout) rootView, etIdCard, etName, tvFailDesc, tvSure,
                    tvTitle);
        }
        // For example, a layout without tv_sure yields "Missing required view with ID: " followed
        // by the full name that getResourceName returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
