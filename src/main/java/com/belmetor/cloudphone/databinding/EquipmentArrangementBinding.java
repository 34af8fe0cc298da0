/*
 * Binds the equipment-arrangement layout to typed fields: a ConstraintLayout root with a title, a
 * close image, five radio buttons and five other images. inflate creates the layout and passes the
 * root to bind. bind looks up all twelve child ids in alphabetical order of their names and builds
 * the binding only if every one is found. The first missing id ends the call with a
 * NullPointerException that carries its resource name.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetor.cloudphone.R;

public final class EquipmentArrangementBinding implements ViewBinding {
    /**
     * Cast from the inflated root in bind only after all twelve lookups succeed.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from the snake-case id close_button. It is a different resource id from closeButton in
     * DialogPromoteApplyBinding, even though the field names match.
     */
    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView compactDeviceImage;

    @NonNull
    public final ImageView ivFiveColumns;

    @NonNull
    public final ImageView ivFourColumns;

    @NonNull
    public final ImageView moderateDeviceImage;

    /**
     * Each radio button is bound on its own. This class does nothing to keep only one of the five
     * checked.
     */
    @NonNull
    public final RadioButton radioCompact;

    @NonNull
    public final RadioButton radioFiveColumns;

    @NonNull
    public final RadioButton radioFourColumns;

    @NonNull
    public final RadioButton radioModerate;

    @NonNull
    public final RadioButton radioSingle;

    @NonNull
    public final ImageView singleDeviceImage;

    @NonNull
    public final TextView title;

    /**
     * Takes the views in the order bind resolves them. Swapping two arguments of the same type,
     * such as two RadioButtons or two ImageViews, would compile yet bind the wrong views.
     */
    private EquipmentArrangementBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
            @NonNull ImageView compactDeviceImage, @NonNull ImageView ivFiveColumns,
            @NonNull ImageView ivFourColumns, @NonNull ImageView moderateDeviceImage,
            @NonNull RadioButton radioCompact, @NonNull RadioButton radioFiveColumns,
            @NonNull RadioButton radioFourColumns, @NonNull RadioButton radioModerate,
            @NonNull RadioButton radioSingle, @NonNull ImageView singleDeviceImage,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.compactDeviceImage = compactDeviceImage;
        this.ivFiveColumns = ivFiveColumns;
        this.ivFourColumns = ivFourColumns;
        this.moderateDeviceImage = moderateDeviceImage;
        this.radioCompact = radioCompact;
        this.radioFiveColumns = radioFiveColumns;
        this.radioFourColumns = radioFourColumns;
        this.radioModerate = radioModerate;
        this.radioSingle = radioSingle;
        this.singleDeviceImage = singleDeviceImage;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EquipmentArrangementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EquipmentArrangementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.equipment_arrangement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EquipmentArrangementBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.compact_device_image;
            ImageView compactDeviceImage = ViewBindings.findChildViewById(rootView, id);
            if (compactDeviceImage == null) {
                break missingId;
            }

            id = R.id.iv_five_columns;
            ImageView ivFiveColumns = ViewBindings.findChildViewById(rootView, id);
            if (ivFiveColumns == null) {
                break missingId;
            }

            id = R.id.iv_four_columns;
            ImageView ivFourColumns = ViewBindings.findChildViewById(rootView, id);
            if (ivFourColumns == null) {
                break missingId;
            }

            id = R.id.moderate_device_image;
            ImageView moderateDeviceImage = ViewBindings.findChildViewById(rootView, id);
            if (moderateDeviceImage == null) {
                break missingId;
            }

            id = R.id.radio_compact;
            RadioButton radioCompact = ViewBindings.findChildViewById(rootView, id);
            if (radioCompact == null) {
                break missingId;
            }

            id = R.id.radio_five_columns;
            RadioButton radioFiveColumns = ViewBindings.findChildViewById(rootView, id);
            if (radioFiveColumns == null) {
                break missingId;
            }

            id = R.id.radio_four_columns;
            RadioButton radioFourColumns = ViewBindings.findChildViewById(rootView, id);
            if (radioFourColumns == null) {
                break missingId;
            }

            id = R.id.radio_moderate;
            RadioButton radioModerate = ViewBindings.findChildViewById(rootView, id);
            if (radioModerate == null) {
                break missingId;
            }

            id = R.id.radio_single;
            RadioButton radioSingle = ViewBindings.findChildViewById(rootView, id);
            if (radioSingle == null) {
                break missingId;
            }

            id = R.id.single_device_image;
            ImageView singleDeviceImage = ViewBindings.findChildViewById(rootView, id);
            if (singleDeviceImage == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast to ConstraintLayout is unchecked. A root of any other type throws a
            // ClassCastException here, after all lookups have passed.
            return new EquipmentArrangementBinding((ConstraintLayout) rootView, closeButton, compactDeviceImage,
                    ivFiveColumns, ivFourColumns, moderateDeviceImage, radioCompact, radioFiveColumns,
                    radioFourColumns, radioModerate, radioSingle, singleDeviceImage, title);
        }
        // Reached only through a break. Builds the message from the resource name of the id that
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
