/*
 * Binds the activity_agent layout, whose root is a ScrollView, to final typed references for each
 * child view with one of the listed IDs. Both inflate overloads funnel into bind, which does one
 * ID lookup per field, stops at the first that returns null and throws with that ID's resource
 * name. Only when every lookup succeeds does bind call the private constructor. The object holds
 * nothing beyond these references, so calling bind again on the same root yields an equivalent
 * binding pointing at the same views.
 */
package com.belmetor.cloudphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetor.cloudphone.R;

public final class ActivityAgentBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. bind casts the incoming view to ScrollView
     * unchecked, so a layout with another root element fails with ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Field names keep the capitalisation of their IDs exactly, so AccountOpeningBank comes from
     * R.id.AccountOpeningBank. Renaming the ID in the layout changes both the R constant and the
     * field name used by callers.
     */
    @NonNull
    public final TextView AccountOpeningBank;

    @NonNull
    public final ImageView Bank;

    @NonNull
    public final TextView BankAccount;

    @NonNull
    public final TextView BillingCenter;

    @NonNull
    public final TextView PaymentInformation;

    /**
     * agentData1 is bound from R.id.agent_data_1: underscores are dropped and the next character
     * upper-cased, while the digit is kept.
     */
    @NonNull
    public final TextView agentData1;

    @NonNull
    public final ImageView ivAgreement;

    @NonNull
    public final ImageView ivBillingStatus;

    @NonNull
    public final ImageView ivHead;

    /**
     * The three lay* fields here are LinearLayout, while layIncome and layLevel below are
     * ConstraintLayout. Changing a container's class in the layout requires changing its type here
     * too, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout layAgent;

    @NonNull
    public final LinearLayout layAgentData;

    @NonNull
    public final LinearLayout layApply;

    @NonNull
    public final ConstraintLayout layIncome;

    @NonNull
    public final ConstraintLayout layLevel;

    /**
     * Any ProgressBar subclass placed under progress_bar also satisfies this field, since the
     * lookup result only has to be assignable to ProgressBar.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * tvAccountOpeningBank and AccountOpeningBank are bound from two distinct IDs. Fields
     * differing only by prefix or case are easy to confuse, and using the wrong one compiles
     * without complaint.
     */
    @NonNull
    public final TextView tvAccountOpeningBank;

    @NonNull
    public final TextView tvAgentLevel;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final TextView tvAllIncome;

    @NonNull
    public final TextView tvAllIncomeName;

    @NonNull
    public final TextView tvApply;

    @NonNull
    public final TextView tvBankAccount;

    @NonNull
    public final TextView tvBillingAmount;

    @NonNull
    public final TextView tvBillingExpectedTime;

    @NonNull
    public final TextView tvBillingStatus;

    @NonNull
    public final TextView tvBillingTitle;

    @NonNull
    public final TextView tvCopyLink;

    @NonNull
    public final TextView tvCurrentLevelProgress;

    @NonNull
    public final TextView tvDetailData;

    @NonNull
    public final TextView tvId;

    @NonNull
    public final TextView tvIncome;

    @NonNull
    public final TextView tvInviteLink;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvLevelUpdate;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvRechargeAmount;

    @NonNull
    public final TextView tvRechargeUser;

    @NonNull
    public final TextView tvRegisterUser;

    /**
     * Every argument is positional and most are TextView, so this order must match the call in
     * bind exactly. A swap between two TextView arguments compiles but leaves fields pointing at
     * the wrong views.
     */
    private ActivityAgentBinding(@NonNull ScrollView rootView,
            @NonNull TextView AccountOpeningBank, @NonNull ImageView Bank,
            @NonNull TextView BankAccount, @NonNull TextView BillingCenter,
            @NonNull TextView PaymentInformation, @NonNull TextView agentData1,
            @NonNull ImageView ivAgreement, @NonNull ImageView ivBillingStatus,
            @NonNull ImageView ivHead, @NonNull LinearLayout layAgent,
            @NonNull LinearLayout layAgentData, @NonNull LinearLayout layApply,
            @NonNull ConstraintLayout layIncome, @NonNull ConstraintLayout layLevel,
            @NonNull ProgressBar progressBar, @NonNull TextView tvAccountOpeningBank,
            @NonNull TextView tvAgentLevel, @NonNull TextView tvAgreement,
            @NonNull TextView tvAllIncome, @NonNull TextView tvAllIncomeName,
            @NonNull TextView tvApply, @NonNull TextView tvBankAccount,
            @NonNull TextView tvBillingAmount, @NonNull TextView tvBillingExpectedTime,
            @NonNull TextView tvBillingStatus, @NonNull TextView tvBillingTitle,
            @NonNull TextView tvCopyLink, @NonNull TextView tvCurrentLevelProgress,
            @NonNull TextView tvDetailData, @NonNull TextView tvId, @NonNull TextView tvIncome,
            @NonNull TextView tvInviteLink, @NonNull TextView tvLevel,
            @NonNull TextView tvLevelUpdate, @NonNull TextView tvName,
            @NonNull TextView tvRechargeAmount, @NonNull TextView tvRechargeUser,
            @NonNull TextView tvRegisterUser) {
        // Each field is assigned exactly once here; none can be null, because bind constructs the
        // object only after all lookups succeed.
        this.rootView = rootView;
        this.AccountOpeningBank = AccountOpeningBank;
        this.Bank = Bank;
        this.BankAccount = BankAccount;
        this.BillingCenter = BillingCenter;
        this.PaymentInformation = PaymentInformation;
        this.agentData1 = agentData1;
        this.ivAgreement = ivAgreement;
        this.ivBillingStatus = ivBillingStatus;
        this.ivHead = ivHead;
        this.layAgent = layAgent;
        this.layAgentData = layAgentData;
        this.layApply = layApply;
        this.layIncome = layIncome;
        this.layLevel = layLevel;
        this.progressBar = progressBar;
        this.tvAccountOpeningBank = tvAccountOpeningBank;
        this.tvAgentLevel = tvAgentLevel;
        this.tvAgreement = tvAgreement;
        this.tvAllIncome = tvAllIncome;
        this.tvAllIncomeName = tvAllIncomeName;
        this.tvApply = tvApply;
        this.tvBankAccount = tvBankAccount;
        this.tvBillingAmount = tvBillingAmount;
        this.tvBillingExpectedTime = tvBillingExpectedTime;
        this.tvBillingStatus = tvBillingStatus;
        this.tvBillingTitle = tvBillingTitle;
        this.tvCopyLink = tvCopyLink;
        this.tvCurrentLevelProgress = tvCurrentLevelProgress;
        this.tvDetailData = tvDetailData;
        this.tvId = tvId;
        this.tvIncome = tvIncome;
        this.tvInviteLink = tvInviteLink;
        this.tvLevel = tvLevel;
        this.tvLevelUpdate = tvLevelUpdate;
        this.tvName = tvName;
        this.tvRechargeAmount = tvRechargeAmount;
        this.tvRechargeUser = tvRechargeUser;
        this.tvRegisterUser = tvRegisterUser;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the ScrollView that bind received. The child fields are only valid as part of
        // this tree.
        return rootView;
    }

    @NonNull
    public static ActivityAgentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attachment, the inflated root gets no layout params from any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAgentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // the parent. A non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_agent, parent, false);
        if (attachToParent) {
            // Precondition: attachToParent true requires a non-null parent; otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAgentBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after an early exit it holds exactly the ID whose view
        // was not found.
        int id;
        // Lookups run in declaration order, and the first failure wins. For example, if
        // tv_agreement and tv_name were both missing, the 17 lookups up to tv_agent_level succeed,
        // tv_agreement fails, and only tv_agreement is named.
        missingId: {
            id = R.id.AccountOpeningBank;
            // findChildViewById searches the children of rootView and returns null when rootView
            // is not a ViewGroup, so such a root is reported as missing AccountOpeningBank.
            TextView AccountOpeningBank = ViewBindings.findChildViewById(rootView, id);
            if (AccountOpeningBank == null) {
                break missingId;
            }

            id = R.id.Bank;
            ImageView Bank = ViewBindings.findChildViewById(rootView, id);
            if (Bank == null) {
                break missingId;
            }

            id = R.id.BankAccount;
            TextView BankAccount = ViewBindings.findChildViewById(rootView, id);
            if (BankAccount == null) {
                break missingId;
            }

            id = R.id.BillingCenter;
            TextView BillingCenter = ViewBindings.findChildViewById(rootView, id);
            if (BillingCenter == null) {
                break missingId;
            }

            id = R.id.PaymentInformation;
            TextView PaymentInformation = ViewBindings.findChildViewById(rootView, id);
            if (PaymentInformation == null) {
                break missingId;
            }

            id = R.id.agent_data_1;
            TextView agentData1 = ViewBindings.findChildViewById(rootView, id);
            if (agentData1 == null) {
                break missingId;
            }

            id = R.id.iv_agreement;
            ImageView ivAgreement = ViewBindings.findChildViewById(rootView, id);
            if (ivAgreement == null) {
                break missingId;
            }

            id = R.id.iv_billing_status;
            ImageView ivBillingStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivBillingStatus == null) {
                break missingId;
            }

            id = R.id.iv_head;
            ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.lay_agent;
            // The lookup result is cast to the declared type at this assignment. A view of another
            // class under lay_agent fails here with ClassCastException, not through the missing-ID
            // path.
            LinearLayout layAgent = ViewBindings.findChildViewById(rootView, id);
            if (layAgent == null) {
                break missingId;
            }

            id = R.id.lay_agent_data;
            LinearLayout layAgentData = ViewBindings.findChildViewById(rootView, id);
            if (layAgentData == null) {
                break missingId;
            }

            id = R.id.lay_apply;
            LinearLayout layApply = ViewBindings.findChildViewById(rootView, id);
            if (layApply == null) {
                break missingId;
            }

            id = R.id.lay_income;
            ConstraintLayout layIncome = ViewBindings.findChildViewById(rootView, id);
            if (layIncome == null) {
                break missingId;
            }

            id = R.id.lay_level;
            ConstraintLayout layLevel = ViewBindings.findChildViewById(rootView, id);
            if (layLevel == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            // A null return here means no child carries progress_bar; the view's visibility or
            // state plays no part.
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_account_opening_bank;
            TextView tvAccountOpeningBank = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountOpeningBank == null) {
                break missingId;
            }

            id = R.id.tv_agent_level;
            TextView tvAgentLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvAgentLevel == null) {
                break missingId;
            }

            id = R.id.tv_agreement;
            TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.tv_all_income;
            TextView tvAllIncome = ViewBindings.findChildViewById(rootView, id);
            if (tvAllIncome == null) {
                break missingId;
            }

            id = R.id.tv_all_income_name;
            TextView tvAllIncomeName = ViewBindings.findChildViewById(rootView, id);
            if (tvAllIncomeName == null) {
                break missingId;
            }

            id = R.id.tv_apply;
            TextView tvApply = ViewBindings.findChildViewById(rootView, id);
            if (tvApply == null) {
                break missingId;
            }

            id = R.id.tv_bank_account;
            TextView tvBankAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvBankAccount == null) {
                break missingId;
            }

            id = R.id.tv_billing_amount;
            TextView tvBillingAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvBillingAmount == null) {
                break missingId;
            }

            id = R.id.tv_billing_expected_time;
            TextView tvBillingExpectedTime = ViewBindings.findChildViewById(rootView, id);
            if (tvBillingExpectedTime == null) {
                break missingId;
            }

            id = R.id.tv_billing_status;
            TextView tvBillingStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvBillingStatus == null) {
                break missingId;
            }

            id = R.id.tv_billing_title;
            TextView tvBillingTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBillingTitle == null) {
                break missingId;
            }

            id = R.id.tv_copy_link;
            TextView tvCopyLink = ViewBindings.findChildViewById(rootView, id);
            if (tvCopyLink == null) {
                break missingId;
            }

            id = R.id.tv_current_level_progress;
            TextView tvCurrentLevelProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentLevelProgress == null) {
                break missingId;
            }

            id = R.id.tv_detail_data;
            TextView tvDetailData = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailData == null) {
                break missingId;
            }

            id = R.id.tv_id;
            TextView tvId = ViewBindings.findChildViewById(rootView, id);
            if (tvId == null) {
                break missingId;
            }

            id = R.id.tv_income;
            TextView tvIncome = ViewBindings.findChildViewById(rootView, id);
            if (tvIncome == null) {
                break missingId;
            }

            id = R.id.tv_invite_link;
            TextView tvInviteLink = ViewBindings.findChildViewById(rootView, id);
            if (tvInviteLink == null) {
                break missingId;
            }

            id = R.id.tv_level;
            TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tv_level_update;
            TextView tvLevelUpdate = ViewBindings.findChildViewById(rootView, id);
            if (tvLevelUpdate == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_recharge_amount;
            TextView tvRechargeAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvRechargeAmount == null) {
                break missingId;
            }

            id = R.id.tv_recharge_user;
            TextView tvRechargeUser = ViewBindings.findChildViewById(rootView, id);
            if (tvRechargeUser == null) {
                break missingId;
            }

            id = R.id.tv_register_user;
            TextView tvRegisterUser = ViewBindings.findChildViewById(rootView, id);
            if (tvRegisterUser == null) {
                break missingId;
            }

            // Reached only when all lookups returned non-null; the remaining risk is the unchecked
            // ScrollView cast.
            return new ActivityAgentBinding((ScrollView) rootView, AccountOpeningBank, Bank,
                    BankAccount, BillingCenter, PaymentInformation, agentData1, ivAgreement,
                    ivBillingStatus, ivHead, layAgent, layAgentData, layApply, layIncome,
                    layLevel, progressBar, tvAccountOpeningBank, tvAgentLevel, tvAgreement,
                    tvAllIncome, tvAllIncomeName, tvApply, tvBankAccount, tvBillingAmount,
                    tvBillingExpectedTime, tvBillingStatus, tvBillingTitle, tvCopyLink,
                    tvCurrentLevelProgress, tvDetailData, tvId, tvIncome, tvInviteLink, tvLevel,
                    tvLevelUpdate, tvName, tvRechargeAmount, tvRechargeUser, tvRegisterUser);
        }
        // getResourceName gives the full package:type/entry name, so the message identifies the ID
        // rather than its number. An ID with no resource entry throws Resources.NotFoundException
        // here instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views are reported as an unchecked NullPointerException whose message starts
        // with a fixed prefix followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
