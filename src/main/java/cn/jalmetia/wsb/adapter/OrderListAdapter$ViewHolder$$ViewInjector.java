/*
 * Binds the eleven widgets of an order row into OrderListAdapter.ViewHolder when its constructor
 * calls ButterKnife.inject. These are the order number and time, product picture, price, quantity,
 * summary and spec text, countdown text and its icon, order total and the summary layout. Each
 * lookup is required, so a layout without one of these ids fails at binding with that field's name
 * in the error. reset clears all eleven fields.
 */
package cn.jalmetia.wsb.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class OrderListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.adapter.OrderListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_no, "field 'order_no'");
    target.order_no = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.order_time, "field 'order_time'");
    target.order_time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.goods_pic, "field 'goods_pic'");
    target.goods_pic = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.goods_price, "field 'goods_price'");
    target.goods_price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.goods_num, "field 'goods_num'");
    target.goods_num = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.goods_summery, "field 'goods_summery'");
    target.goods_summery = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.goods_color, "field 'goods_color'");
    target.goods_color = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.order_timedown, "field 'order_timedown'");
    target.order_timedown = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ic_order_timedown, "field 'ic_order_timedown'");
    // The view with id ic_order_timedown is cast to TextView, so it must be a TextView or a
    // subclass; otherwise the cast throws ClassCastException during binding.
    target.ic_order_timedown = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.order_price, "field 'order_price'");
    target.order_price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.layout_order_summery, "field 'layout_order_summery'");
    // The summary container is cast to RelativeLayout, so the layout element with this id must be
    // a RelativeLayout or a subclass.
    target.layout_order_summery = (android.widget.RelativeLayout) view;
  }

  public static void reset(cn.jalmetia.wsb.adapter.OrderListAdapter.ViewHolder target) {
    target.order_no = null;
    target.order_time = null;
    target.goods_pic = null;
    target.goods_price = null;
    target.goods_num = null;
    target.goods_summery = null;
    target.goods_color = null;
    target.order_timedown = null;
    target.ic_order_timedown = null;
    target.order_price = null;
    target.layout_order_summery = null;
  }
}
