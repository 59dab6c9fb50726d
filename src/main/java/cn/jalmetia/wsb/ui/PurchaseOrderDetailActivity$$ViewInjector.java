/*
 * Binds PurchaseOrderDetailActivity's thirteen views by id, and makes the cancel, logistics and
 * action buttons call cancelOrder, logistics and orderAction. Each lookup fails when its id is
 * missing from the layout and names the field in its message, so inject must run after the layout
 * is set. reset nulls the fields but leaves the three listeners on the buttons, and those
 * listeners still hold the activity.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class PurchaseOrderDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.PurchaseOrderDetailActivity target, Object source) {
    View view;
    // The ten fields from titleBar to total are display only; the activity writes them in
    // setOrder.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.tv_order_code, "field 'code'");
    target.code = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_state, "field 'state'");
    target.state = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_goods_pic, "field 'goodsPic'");
    target.goodsPic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'goodsName'");
    target.goodsName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_goods_spec, "field 'goodsSpec'");
    target.goodsSpec = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'goodsPrice'");
    target.goodsPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_goods_num, "field 'goodsNum'");
    target.goodsNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_total, "field 'total'");
    target.total = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_cancel_order, "field 'cancelButton' and method 'cancelOrder'");
    target.cancelButton = (Button) view;
    // ButterKnife's debouncing listener drops a click that arrives while the previous click is
    // still being handled, such as the second tap of a fast double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Cancel leads to the cancel request and, on success, back out of the screen.
          target.cancelOrder();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_logistics, "field 'logisticsButton' and method 'logistics'");
    target.logisticsButton = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Logistics opens the logistics screen for this order's id.
          target.logistics();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_order_action, "field 'actionButton' and method 'orderAction'");
    target.actionButton = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // One button both pays and confirms receipt; the activity picks which from the order's
          // state.
          target.orderAction();
        }
      });
  }

  /**
   * Clears the fields only; setOrder called after this would fail.
   */
  public static void reset(cn.jalmetia.wsb.ui.PurchaseOrderDetailActivity target) {
    target.titleBar = null;
    target.code = null;
    target.time = null;
    target.state = null;
    target.goodsPic = null;
    target.goodsName = null;
    target.goodsSpec = null;
    target.goodsPrice = null;
    target.goodsNum = null;
    target.total = null;
    target.cancelButton = null;
    target.logisticsButton = null;
    target.actionButton = null;
  }
}
