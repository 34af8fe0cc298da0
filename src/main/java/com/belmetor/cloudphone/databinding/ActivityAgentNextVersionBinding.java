/*
 * Binds the views of the activity_agent_next_version layout to typed final fields, so callers
 * reach them without repeated lookups. Callers either use an inflate overload, which inflates the
 * layout and hands its root to bind, or call bind directly on a root that is already inflated.
 * bind looks up each required child by id in a fixed order and builds the instance only when every
 * lookup succeeds. Otherwise it throws with the name of the first missing id. An instance holds
 * nothing but these view references, and getRoot returns the ScrollView that bind received.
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

/**
 * Instances come only from bind because the constructor is private, so every public field of an
 * instance refers to a view that was found under the root.
 */
public final class ActivityAgentNextVersionBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to ScrollView, so a layout whose
   * top element is another type fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Distinct from tvAccountOpeningBank: this field is bound to id AccountOpeningBank, that one to
   * tv_account_opening_bank.
   */
  @NonNull
  public final TextView AccountOpeningBank;

  @NonNull
  public final ImageView Bank;

  /**
   * Distinct from tvBankAccount, which is bound to tv_bank_account; this one is bound to id
   * BankAccount.
   */
  @NonNull
  public final TextView BankAccount;

  @NonNull
  public final TextView BillingCenter;

  @NonNull
  public final TextView PaymentInformation;

  /**
   * Bound to id agent_data_1; each field name is its id with underscores dropped and the letter
   * after each underscore capitalized, so agent_data_1 becomes agentData1 and ids without
   * underscores keep their case.
   */
  @NonNull
  public final TextView agentData1;

  /**
   * ivAgreement and tvAgreement, like ivBillingStatus and tvBillingStatus, are separate views; the
   * iv_ or tv_ prefix is part of each id, not added here.
   */
  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final ImageView ivBillingStatus;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout layAgent;

  @NonNull
  public final LinearLayout layApply;

  @NonNull
  public final ConstraintLayout layIncome;

  @NonNull
  public final ConstraintLayout layLevel;

  /**
   * Bound to id progress_bar and typed ProgressBar, so a different view type under that id fails
   * in bind.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvAccountOpeningBank;

  @NonNull
  public final TextView tvAgentLevel;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAllIncome;

  /**
   * tvAllIncome and tvAllIncomeName are two views with ids tv_all_income and tv_all_income_name;
   * the same pairing holds for tvPendingSettlement and tvSettled with their Name counterparts.
   */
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
  public final TextView tvPendingSettlement;

  @NonNull
  public final TextView tvPendingSettlementName;

  @NonNull
  public final TextView tvRechargeAmount;

  @NonNull
  public final TextView tvRechargeUser;

  @NonNull
  public final TextView tvRegisterUser;

  @NonNull
  public final TextView tvSettled;

  @NonNull
  public final TextView tvSettledName;

  /**
   * Typed as plain View, so any view type with id view_line is accepted without a cast failure.
   */
  @NonNull
  public final View viewLine;

  /**
   * Takes the views in the same order bind finds them; most parameters are TextView, so swapping
   * two arguments still compiles and silently binds the wrong view to a field.
   */
  private ActivityAgentNextVersionBinding(@NonNull ScrollView rootView,
      @NonNull TextView AccountOpeningBank, @NonNull ImageView Bank, @NonNull TextView BankAccount,
      @NonNull TextView BillingCenter, @NonNull TextView PaymentInformation,
      @NonNull TextView agentData1, @NonNull ImageView ivAgreement,
      @NonNull ImageView ivBillingStatus, @NonNull ImageView ivHead,
      @NonNull LinearLayout layAgent, @NonNull LinearLayout layApply,
      @NonNull ConstraintLayout layIncome, @NonNull ConstraintLayout layLevel,
      @NonNull ProgressBar progressBar, @NonNull TextView tvAccountOpeningBank,
      @NonNull TextView tvAgentLevel, @NonNull TextView tvAgreement, @NonNull TextView tvAllIncome,
      @NonNull TextView tvAllIncomeName, @NonNull TextView tvApply, @NonNull TextView tvBankAccount,
      @NonNull TextView tvBillingAmount, @NonNull TextView tvBillingExpectedTime,
      @NonNull TextView tvBillingStatus, @NonNull TextView tvBillingTitle,
      @NonNull TextView tvCopyLink, @NonNull TextView tvCurrentLevelProgress,
      @NonNull TextView tvDetailData, @NonNull TextView tvId, @NonNull TextView tvIncome,
      @NonNull TextView tvInviteLink, @NonNull TextView tvLevel, @NonNull TextView tvLevelUpdate,
      @NonNull TextView tvName, @NonNull TextView tvPendingSettlement,
      @NonNull TextView tvPendingSettlementName, @NonNull TextView tvRechargeAmount,
      @NonNull TextView tvRechargeUser, @NonNull TextView tvRegisterUser,
      @NonNull TextView tvSettled, @NonNull TextView tvSettledName, @NonNull View viewLine) {
    // Only references are stored; the views stay in the hierarchy under rootView.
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
    this.tvPendingSettlement = tvPendingSettlement;
    this.tvPendingSettlementName = tvPendingSettlementName;
    this.tvRechargeAmount = tvRechargeAmount;
    this.tvRechargeUser = tvRechargeUser;
    this.tvRegisterUser = tvRegisterUser;
    this.tvSettled = tvSettled;
    this.tvSettledName = tvSettledName;
    this.viewLine = viewLine;
  }

  /**
   * Returns the same ScrollView that bind received, which a caller must attach itself when
   * inflating without a parent.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no container to apply to and the
   * root is left unattached.
   */
  @NonNull
  public static ActivityAgentNextVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because parent.addView is called on it;
   * with a null parent the root's layout attributes are not applied.
   */
  @NonNull
  public static ActivityAgentNextVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the call returns the layout's own root
    // rather than parent, which is what bind needs; parent still supplies layout parameters for
    // that root.
    View root = inflater.inflate(R.layout.activity_agent_next_version, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, adding the root to parent as its last child.
      parent.addView(root);
    }
    // A missing child view makes bind throw here, after the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any root that is already inflated; it must be a ScrollView whose hierarchy contains a
   * view for each id looked up below.
   */
  @NonNull
  public static ActivityAgentNextVersionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path; it cannot be left
    // by falling off its end because it ends in a return.
    missingId: {
      // id is set before each lookup so that, on a break, it still holds the id that failed.
      id = R.id.AccountOpeningBank;
      // findChildViewById returns null when no child in the root's hierarchy has this id; the
      // generic result is cast on assignment, so a view of another type under this id throws
      // ClassCastException instead.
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

      // Lookup order decides what is reported: if both agent_data_1 and tv_name are missing, the
      // error names agent_data_1, since it is checked first.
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
      LinearLayout layAgent = ViewBindings.findChildViewById(rootView, id);
      if (layAgent == null) {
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

      id = R.id.tv_pending_settlement;
      TextView tvPendingSettlement = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingSettlement == null) {
        break missingId;
      }

      id = R.id.tv_pending_settlement_name;
      TextView tvPendingSettlementName = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingSettlementName == null) {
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

      id = R.id.tv_settled;
      TextView tvSettled = ViewBindings.findChildViewById(rootView, id);
      if (tvSettled == null) {
        break missingId;
      }

      id = R.id.tv_settled_name;
      TextView tvSettledName = ViewBindings.findChildViewById(rootView, id);
      if (tvSettledName == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all earlier lookups succeeded.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // rootView is cast to ScrollView only after every child was found, so a missing child is
      // reported before a wrong root type.
      return new ActivityAgentNextVersionBinding((ScrollView) rootView, AccountOpeningBank, Bank,
          BankAccount, BillingCenter, PaymentInformation, agentData1, ivAgreement, ivBillingStatus,
          ivHead, layAgent, layApply, layIncome, layLevel, progressBar, tvAccountOpeningBank,
          tvAgentLevel, tvAgreement, tvAllIncome, tvAllIncomeName, tvApply, tvBankAccount,
          tvBillingAmount, tvBillingExpectedTime, tvBillingStatus, tvBillingTitle, tvCopyLink,
          tvCurrentLevelProgress, tvDetailData, tvId, tvIncome, tvInviteLink, tvLevel,
          tvLevelUpdate, tvName, tvPendingSettlement, tvPendingSettlementName, tvRechargeAmount,
          tvRechargeUser, tvRegisterUser, tvSettled, tvSettledName, viewLine);
    }
    // Converts the numeric id to its full resource name, of the form package:id/tv_name, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching that type also catch a layout mismatch;
    // nothing is returned or partly bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
