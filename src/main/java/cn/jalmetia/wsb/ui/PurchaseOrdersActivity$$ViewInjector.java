/*
 * Binds the purchase-order screen's views onto PurchaseOrdersActivity fields and connects its four
 * tab labels to the matching tab methods. inject looks up each view by id in source through the
 * ButterKnife finder, casts it to the field's type and stores it on target. reset clears the same
 * seven fields so the activity no longer holds the views. inject must run after the layout is set,
 * because every lookup requires the view to be present.
 */
package cn.jalmetia.wsb.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

/**
 * View injector for cn.jalmetia.wsb.ui.PurchaseOrdersActivity
 */
public class PurchaseOrdersActivity$$ViewInjector {
  /**
   * target is final because each click listener captures it. If an id is absent, findRequiredView
   * fails with the quoted field and method description.
   */
  public static void inject(final ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.PurchaseOrdersActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.btn_nopay_order, "field 'btn_nopay_order' and method 'setBtn_nopay_order'");
    target.btn_nopay_order = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setBtn_nopay_order();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_no_deliver_order, "field 'btn_no_deliver_order' and method 'setBtn_no_deliver_order'");
    target.btn_no_deliver_order = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setBtn_no_deliver_order();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_no_get_deliver_order, "field 'btn_no_get_deliver_order' and method 'setBtn_no_get_deliver_order'");
    target.btn_no_get_deliver_order = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setBtn_no_get_deliver_order();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_done_order, "field 'btn_done_order' and method 'setBtn_done_order'");
    target.btn_done_order = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setBtn_done_order();
        }
      });
    view = finder.findRequiredView(source, R.id.cursor, "field 'cursor'");
    target.cursor = (android.widget.ImageView) view;
    // The layout id is container but the field is pager; the lookup goes by the id, not by the
    // field name.
    view = finder.findRequiredView(source, R.id.container, "field 'pager'");
    target.pager = (android.support.v4.view.ViewPager) view;
  }

  /**
   * Nulls exactly the fields that inject set; listeners already attached to the views are left in
   * place.
   */
  public static void reset(cn.jalmetia.wsb.ui.PurchaseOrdersActivity target) {
    target.titleBar = null;
    target.btn_nopay_order = null;
    target.btn_no_deliver_order = null;
    target.btn_no_get_deliver_order = null;
    target.btn_done_order = null;
    target.cursor = null;
    target.pager = null;
  }
}
