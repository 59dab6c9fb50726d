/*
 * Binds WithDrawActivity's ten view fields by id and wires three click handlers that suppress
 * rapid repeats. The card switcher goes to selectBankCard, the verify-code text to getVerifyCode
 * and the withdraw button to withdraw. Lookups run in the declared order, and each fails with its
 * quoted description when an id is absent. reset nulls all ten fields and leaves the listeners
 * attached.
 */
package cn.jalmetia.wsb.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class WithDrawActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.WithDrawActivity target, Object source) {
    View view;
    // Each cast assumes the layout declares the matching widget type; a different type throws
    // ClassCastException here.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'bankNameView'");
    target.bankNameView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_card_holder, "field 'holderNameView'");
    target.holderNameView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bank_card, "field 'bankCardView'");
    target.bankCardView = (android.widget.TextView) view;
    // This view is both a field and a click target, so it is cast and stored first and the
    // listener is attached to that same instance.
    view = finder.findRequiredView(source, R.id.viewswitcher, "field 'switcher' and method 'selectBankCard'");
    target.switcher = (android.widget.ViewSwitcher) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectBankCard();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_available_money, "field 'availableMoneyView'");
    target.availableMoneyView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.et_withdraw_money, "field 'withDrawMoneyView'");
    target.withDrawMoneyView = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_withdraw_pwd, "field 'withDrawPwdView'");
    target.withDrawPwdView = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_verify, "field 'verifyView'");
    target.verifyView = (android.widget.EditText) view;
    // getVerifyView is likewise stored and clickable. The activity disables it during its
    // countdown, which also stops these clicks from reaching getVerifyCode.
    view = finder.findRequiredView(source, R.id.tv_get_verify, "field 'getVerifyView' and method 'getVerifyCode'");
    target.getVerifyView = (android.widget.TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getVerifyCode();
        }
      });
    // The withdraw button is only clicked, never stored, so it has no field and reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.bt_withdraw, "method 'withdraw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.withdraw();
        }
      });
  }

  public static void reset(cn.jalmetia.wsb.ui.WithDrawActivity target) {
    target.titleBar = null;
    target.bankNameView = null;
    target.holderNameView = null;
    target.bankCardView = null;
    target.switcher = null;
    target.availableMoneyView = null;
    target.withDrawMoneyView = null;
    target.withDrawPwdView = null;
    target.verifyView = null;
    target.getVerifyView = null;
  }
}
