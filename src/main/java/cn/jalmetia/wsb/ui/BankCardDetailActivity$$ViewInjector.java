/*
 * Binds the seven views of BankCardDetailActivity by resource id: the toolbar, the five text
 * fields for card type, bank, branch bank, holder name and card number, and the branch bank row.
 * Each is cast to the type of its target field. reset sets all seven fields back to null.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class BankCardDetailActivity$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of the seven ids fails on that
   * view, with the quoted field name in the message; nothing is half bound past that point.
   */
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.BankCardDetailActivity target, Object source) {
    View title_bar;
    title_bar = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) title_bar;
    View tv_type;
    tv_type = finder.findRequiredView(source, R.id.tv_type, "field 'typeText'");
    target.typeText = (TextView) tv_type;
    View tv_bank;
    tv_bank = finder.findRequiredView(source, R.id.tv_bank, "field 'bankText'");
    target.bankText = (TextView) tv_bank;
    View tv_branch_bank;
    tv_branch_bank = finder.findRequiredView(source, R.id.tv_branch_bank, "field 'branchBankText'");
    target.branchBankText = (TextView) tv_branch_bank;
    View tv_name;
    tv_name = finder.findRequiredView(source, R.id.tv_name, "field 'nameText'");
    target.nameText = (TextView) tv_name;
    View tv_card_num;
    tv_card_num = finder.findRequiredView(source, R.id.tv_card_num, "field 'cardNumText'");
    target.cardNumText = (TextView) tv_card_num;
    View rl_branch_bank;
    // This row is the one whose visibility BankCardDetailActivity switches by card type.
    rl_branch_bank = finder.findRequiredView(source, R.id.rl_branch_bank, "field 'branchBankLayout'");
    target.branchBankLayout = (RelativeLayout) rl_branch_bank;
  }
  /**
   * Clears only the injected fields; bankCard and the broadcast receiver are left alone.
   */
  public static void reset(cn.jalmetia.wsb.ui.BankCardDetailActivity target) {
    target.titleBar = null;
    target.typeText = null;
    target.bankText = null;
    target.branchBankText = null;
    target.nameText = null;
    target.cardNumText = null;
    target.branchBankLayout = null;
  }
}
