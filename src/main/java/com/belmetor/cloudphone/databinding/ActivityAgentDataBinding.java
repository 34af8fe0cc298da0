/*
 * Binds the activity_agent_data layout, whose root is a ConstraintLayout, to references for a
 * FrameLayout and two TextViews. The inflate overloads inflate without attaching, optionally add
 * to a parent, then call bind. bind looks up each ID in order and throws, naming the first one it
 * cannot find.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetor.cloudphone.R;

public final class ActivityAgentDataBinding implements ViewBinding {
    /**
     * bind casts the incoming root to ConstraintLayout unchecked, so a different root element
     * throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * fragment is bound only as a FrameLayout. Anything placed inside it at runtime is not tracked
     * by this binding.
     */
    @NonNull
    public final FrameLayout fragment;

    @NonNull
    public final TextView tvRechargeData;

    @NonNull
    public final TextView tvRegisterData;

    private ActivityAgentDataBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout fragment, @NonNull TextView tvRechargeData,
            @NonNull TextView tvRegisterData) {
        this.rootView = rootView;
        this.fragment = fragment;
        this.tvRechargeData = tvRechargeData;
        this.tvRegisterData = tvRegisterData;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAgentDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAgentDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's own root. With attachToParent true
        // and a null parent, the addView call below throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_agent_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAgentDataBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fragment;
            FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
            if (fragment == null) {
                break missingId;
            }

            id = R.id.tv_recharge_data;
            TextView tvRechargeData = ViewBindings.findChildViewById(rootView, id);
            if (tvRechargeData == null) {
                break missingId;
            }

            id = R.id.tv_register_data;
            TextView tvRegisterData = ViewBindings.findChildViewById(rootView, id);
            if (tvRegisterData == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed. The argument order must match the
            // constructor, since both TextViews share a type.
            return new ActivityAgentDataBinding((ConstraintLayout) rootView, fragment,
                    tvRechargeData, tvRegisterData);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
