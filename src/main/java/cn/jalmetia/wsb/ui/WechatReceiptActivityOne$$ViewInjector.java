/*
 * Binds WechatReceiptActivityOne's views to its fields and wires its create-link button. inject
 * looks up each id in source, casts the view to the field's type and stores it on target. reset
 * clears those same three fields but leaves the click listener attached.
 */
package cn.jalmetia.wsb.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class WechatReceiptActivityOne$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.WechatReceiptActivityOne target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the layout must
    // contain every id looked up here.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.receipt_tip, "field 'receipt_tip'");
    target.receipt_tip = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.receipt_money, "field 'receipt_money'");
    target.receipt_money = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.bt_create_link, "method 'createLink'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.createLink();
        }
      });
  }

  public static void reset(cn.jalmetia.wsb.ui.WechatReceiptActivityOne target) {
    target.titleBar = null;
    target.receipt_tip = null;
    target.receipt_money = null;
  }
}
