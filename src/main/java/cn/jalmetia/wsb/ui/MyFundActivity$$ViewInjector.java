/*
 * Binds MyFundActivity's toolbar, three amount text views and refresh icon, and connects clicks on
 * five views to the activity's methods. Each view is looked up by id in the given source, and the
 * field or method description becomes part of the error raised when that id is missing. Every
 * click goes through ButterKnife's debouncing listener, so repeated taps are dropped before they
 * reach the activity. inject must run after the layout is set; reset clears only the stored
 * fields.
 */
package cn.jalmetia.wsb.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class MyFundActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.MyFundActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.tv_total, "field 'totalView'");
    target.totalView = (cn.jalmetia.wsb.views.RiseNumberTextView) view;
    view = finder.findRequiredView(source, R.id.tv_available, "field 'availableView'");
    target.availableView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_incoming_total, "field 'incomingTotalView'");
    target.incomingTotalView = (android.widget.TextView) view;
    // A single lookup fills refreshView and also wires its click to refresh().
    view = finder.findRequiredView(source, R.id.iv_refresh, "field 'refreshView' and method 'refresh'");
    target.refreshView = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.refresh();
        }
      });
    // Views bound only for a click are not kept in any field, so reset has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.rl_my_bankcard, "method 'myBankCard'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.myBankCard();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_cash_pwd, "method 'setCashPwd'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setCashPwd();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_transaction_list, "method 'transactionList'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.transactionList();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_get_cash, "method 'withDraw'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.withDraw();
        }
      });
  }
  /**
   * Nulls the five fields; the click listeners set by inject stay attached to their views.
   */
  public static void reset(cn.jalmetia.wsb.ui.MyFundActivity target) {
    target.titleBar = null;
    target.totalView = null;
    target.availableView = null;
    target.incomingTotalView = null;
    target.refreshView = null;
  }
}
