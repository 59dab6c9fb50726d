/*
 * Binds OrderConfirmActivity's toolbar and sends clicks on the select_address and commit_order
 * views to selectAddress and commitOrder. It uses ButterKnife's debouncing listener, and the
 * lookup fails with the quoted description when an id is missing from the source.
 */
package cn.jalmetia.wsb.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class OrderConfirmActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.OrderConfirmActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (android.support.v7.widget.Toolbar) view;
    // Bound only for its click, so no field holds this view.
    view = finder.findRequiredView(source, R.id.select_address, "method 'selectAddress'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectAddress();
        }
      });
    view = finder.findRequiredView(source, R.id.commit_order, "method 'commitOrder'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.commitOrder();
        }
      });
  }
  /**
   * Clears the toolbar field only; the click listeners stay on their views.
   */
  public static void reset(cn.jalmetia.wsb.ui.OrderConfirmActivity target) {
    target.titleBar = null;
  }
}
