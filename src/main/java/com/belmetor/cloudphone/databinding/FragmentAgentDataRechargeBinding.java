/*
 * Binds the agent recharge-data fragment layout to typed fields: thirteen text views, a
 * RecyclerView, two HorizontalScrollViews, a ShapeLinearLayout, a LinearLayout and a
 * PageRefreshLayout under a ConstraintLayout root. Both inflate overloads create the layout and
 * hand the root to bind. bind checks all nineteen ids in a fixed order and builds the binding only
 * when each is found. The first missing id stops the call with a NullPointerException naming it,
 * so no built instance has an unset field.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.brv.PageRefreshLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.belmetor.cloudphone.R;

public final class FragmentAgentDataRechargeBinding implements ViewBinding {
    /**
     * Cast from the inflated root in bind. A root that is not a ConstraintLayout throws a
     * ClassCastException there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from the capitalised id ExpectedReturns, a separate id from tv_expected_returns behind
     * tvExpectedReturns. Both must exist in the layout.
     */
    @NonNull
    public final TextView ExpectedReturns;

    /**
     * Likewise, TotalRecharge and tv_total_recharge are two distinct required ids.
     */
    @NonNull
    public final TextView TotalRecharge;

    /**
     * Only the reference is held; this class sets no adapter or layout manager.
     */
    @NonNull
    public final RecyclerView contentRecycler;

    /**
     * contentScroll and headerScroll are bound independently. Nothing in this class links their
     * scroll positions.
     */
    @NonNull
    public final HorizontalScrollView contentScroll;

    @NonNull
    public final HorizontalScrollView headerScroll;

    @NonNull
    public final ShapeLinearLayout layTableTitle;

    /**
     * Required like every other field, so removing this view from the layout makes bind throw even
     * if no caller reads the field.
     */
    @NonNull
    public final LinearLayout llEmpty;

    /**
     * The PageRefreshLayout comes from the com.drake.brv library. The binding only stores the
     * reference and configures nothing on it.
     */
    @NonNull
    public final PageRefreshLayout pageRefresh;

    @NonNull
    public final TextView tvCommissionAmount;

    @NonNull
    public final TextView tvCommissionRate;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvExpectedReturns;

    @NonNull
    public final TextView tvOrderTime;

    @NonNull
    public final TextView tvOrderType;

    @NonNull
    public final TextView tvPackageAmount;

    @NonNull
    public final TextView tvPackageName;

    @NonNull
    public final TextView tvPhoneNumber;

    /**
     * Bound like the other text views. This class attaches no listeners to it.
     */
    @NonNull
    public final TextView tvTimeFilter;

    @NonNull
    public final TextView tvTotalRecharge;

    /**
     * Takes the nineteen views in the order bind resolves them. Thirteen are TextViews, so
     * swapping two of them would compile silently and point the fields at the wrong views.
     */
    private FragmentAgentDataRechargeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ExpectedReturns,
            @NonNull TextView TotalRecharge, @NonNull RecyclerView contentRecycler,
            @NonNull HorizontalScrollView contentScroll, @NonNull HorizontalScrollView headerScroll,
            @NonNull ShapeLinearLayout layTableTitle, @NonNull LinearLayout llEmpty,
            @NonNull PageRefreshLayout pageRefresh, @NonNull TextView tvCommissionAmount,
            @NonNull TextView tvCommissionRate, @NonNull TextView tvEmpty,
            @NonNull TextView tvExpectedReturns, @NonNull TextView tvOrderTime,
            @NonNull TextView tvOrderType, @NonNull TextView tvPackageAmount,
            @NonNull TextView tvPackageName, @NonNull TextView tvPhoneNumber,
            @NonNull TextView tvTimeFilter, @NonNull TextView tvTotalRecharge) {
        this.rootView = rootView;
        this.ExpectedReturns = ExpectedReturns;
        this.TotalRecharge = TotalRecharge;
        this.contentRecycler = contentRecycler;
        this.contentScroll = contentScroll;
        this.headerScroll = headerScroll;
        this.layTableTitle = layTableTitle;
        this.llEmpty = llEmpty;
        this.pageRefresh = pageRefresh;
        this.tvCommissionAmount = tvCommissionAmount;
        this.tvCommissionRate = tvCommissionRate;
        this.tvEmpty = tvEmpty;
        this.tvExpectedReturns = tvExpectedReturns;
        this.tvOrderTime = tvOrderTime;
        this.tvOrderType = tvOrderType;
        this.tvPackageAmount = tvPackageAmount;
        this.tvPackageName = tvPackageName;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvTimeFilter = tvTimeFilter;
        this.tvTotalRecharge = tvTotalRecharge;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAgentDataRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAgentDataRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_agent_data_recharge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAgentDataRechargeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ExpectedReturns;
            TextView ExpectedReturns = ViewBindings.findChildViewById(rootView, id);
            if (ExpectedReturns == null) {
                break missingId;
            }

            id = R.id.TotalRecharge;
            TextView TotalRecharge = ViewBindings.findChildViewById(rootView, id);
            if (TotalRecharge == null) {
                break missingId;
            }

            id = R.id.contentRecycler;
            RecyclerView contentRecycler = ViewBindings.findChildViewById(rootView, id);
            if (contentRecycler == null) {
                break missingId;
            }

            id = R.id.contentScroll;
            HorizontalScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
            if (contentScroll == null) {
                break missingId;
            }

            id = R.id.headerScroll;
            HorizontalScrollView headerScroll = ViewBindings.findChildViewById(rootView, id);
            if (headerScroll == null) {
                break missingId;
            }

            id = R.id.lay_table_title;
            ShapeLinearLayout layTableTitle = ViewBindings.findChildViewById(rootView, id);
            if (layTableTitle == null) {
                break missingId;
            }

            id = R.id.ll_empty;
            LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.page_refresh;
            PageRefreshLayout pageRefresh = ViewBindings.findChildViewById(rootView, id);
            if (pageRefresh == null) {
                break missingId;
            }

            id = R.id.tv_commission_amount;
            TextView tvCommissionAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvCommissionAmount == null) {
                break missingId;
            }

            id = R.id.tv_commission_rate;
            TextView tvCommissionRate = ViewBindings.findChildViewById(rootView, id);
            if (tvCommissionRate == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tv_expected_returns;
            TextView tvExpectedReturns = ViewBindings.findChildViewById(rootView, id);
            if (tvExpectedReturns == null) {
                break missingId;
            }

            id = R.id.tv_order_time;
            TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderTime == null) {
                break missingId;
            }

            id = R.id.tv_order_type;
            TextView tvOrderType = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderType == null) {
                break missingId;
            }

            id = R.id.tv_package_amount;
            TextView tvPackageAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvPackageAmount == null) {
                break missingId;
            }

            id = R.id.tv_package_name;
            TextView tvPackageName = ViewBindings.findChildViewById(rootView, id);
            if (tvPackageName == null) {
                break missingId;
            }

            id = R.id.tv_phone_number;
            TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumber == null) {
                break missingId;
            }

            id = R.id.tv_time_filter;
            TextView tvTimeFilter = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeFilter == null) {
                break missingId;
            }

            id = R.id.tv_total_recharge;
            TextView tvTotalRecharge = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalRecharge == null) {
                break missingId;
            }

            // Runs only once all nineteen lookups have returned non-null. The root cast is the one
            // step here that can still fail.
            return new FragmentAgentDataRechargeBinding((ConstraintLayout) rootView, ExpectedReturns, TotalRecharge,
                    contentRecycler, contentScroll, headerScroll, layTableTitle, llEmpty, pageRefresh,
                    tvCommissionAmount, tvCommissionRate, tvEmpty, tvExpectedReturns, tvOrderTime, tvOrderType,
                    tvPackageAmount, tvPackageName, tvPhoneNumber, tvTimeFilter, tvTotalRecharge);
        }
        // Converts the id left by the failed lookup into its resource name. An id unknown to these
        // resources throws Resources.NotFoundException instead of the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
