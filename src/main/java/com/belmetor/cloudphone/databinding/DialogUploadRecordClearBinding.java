/*
 * Maps the upload-record clear dialog layout onto typed fields: title, cancel and confirm text
 * views plus two plain views. Inflation always goes through bind, which checks the five ids in
 * order. bind builds a binding only when all of them are found and otherwise reports the first
 * missing one by resource name.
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

public final class DialogUploadRecordClearBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    /**
     * Held as a plain View, so a widget of any class with this id satisfies bind. The typed fields
     * would fail with a ClassCastException if their id held a view of another class.
     */
    @NonNull
    public final View view;

    @NonNull
    public final View viewLine;

    /**
     * Private, so instances come only from bind, after each argument has been checked non-null.
     */
    private DialogUploadRecordClearBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogTitle,
            @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull View view,
            @NonNull View viewLine) {
        this.rootView = rootView;
        this.dialogTitle = dialogTitle;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.view = view;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUploadRecordClearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUploadRecordClearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_upload_record_clear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUploadRecordClearBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.dialog_title;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            return new DialogUploadRecordClearBinding((LinearLayout) rootView, dialogTitle, tvCancel, tvConfirm, view,
                    viewLine);
        }
        // Runs only after a break, using the id left by the failed lookup. An id the root's
        // resources cannot name throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
