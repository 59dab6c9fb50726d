/*
 * Binds WechatReceiptActivityTwo's toolbar and amount field by id. Clicks on the send_wechat view
 * go to setSendWechat through a listener that suppresses rapid repeats. reset nulls the two fields
 * but does not detach that listener.
 */
package cn.jalmetia.wsb.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class WechatReceiptActivityTwo$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.WechatReceiptActivityTwo target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.receipt_money, "field 'receipt_money'");
    target.receipt_money = (android.widget.EditText) view;
    // The description names the method, so a missing id is reported against it.
    view = finder.findRequiredView(source, R.id.send_wechat, "method 'setSendWechat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setSendWechat();
        }
      });
  }

  public static void reset(cn.jalmetia.wsb.ui.WechatReceiptActivityTwo target) {
    target.titleBar = null;
    target.receipt_money = null;
  }
}
