/*
 * Binds the four TextViews of a transaction row to a TransactionsAdapter.ViewHolder. inject looks
 * up each id in source with findRequiredView, which throws when an id is absent. reset sets the
 * fields back to null.
 */
package cn.jalmetia.wsb.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class TransactionsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TransactionsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'dateView'");
    target.dateView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_state, "field 'stateView'");
    target.stateView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'amountView'");
    target.amountView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_blance, "field 'balanceView'");
    target.balanceView = (TextView) view;
  }

  /**
   * Clears only the holder's fields; the row views themselves are left as they are.
   */
  public static void reset(TransactionsAdapter.ViewHolder target) {
    target.dateView = null;
    target.stateView = null;
    target.amountView = null;
    target.balanceView = null;
  }
}
