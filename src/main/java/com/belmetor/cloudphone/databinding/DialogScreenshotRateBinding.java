/*
 * Binds the screenshot-rate dialog layout to typed fields: a LinearLayout root holding a
 * RecyclerView and a text view. bind requires both ids to be present under the root and otherwise
 * throws a NullPointerException naming the missing one. The inflate overloads only create the
 * layout and delegate to bind.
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

public final class DialogScreenshotRateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only the reference is held; this class sets no adapter or layout manager on the list.
     */
    @NonNull
    public final RecyclerView rvRate;

    @NonNull
    public final TextView tvSure;

    private DialogScreenshotRateBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvRate,
            @NonNull TextView tvSure) {
        this.rootView = rootView;
        this.rvRate = rvRate;
        this.tvSure = tvSure;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogScreenshotRateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogScreenshotRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_screenshot_rate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogScreenshotRateBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv_rate;
            RecyclerView rvRate = ViewBindings.findChildViewById(rootView, id);
            if (rvRate == null) {
                break missingId;
            }

            id = R.id.tv_sure;
            TextView tvSure = ViewBindings.findChildViewById(rootView, id);
            if (tvSure == null) {
                break missingId;
            }

            // The cast runs only after both lookups pass, so a root that is not a LinearLayout
            // raises ClassCastException rather than the missing-id error.
            return new DialogScreenshotRateBinding((LinearLayout) rootView, rvRate, tvSure);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
