/*
 * Binds the QR code screen's views onto QRCodeActivity fields. inject finds each view by id in
 * source, casts it and stores it on target, and reset nulls the same six fields. Only the QR image
 * gets a click listener, which calls setShop_qr to open the save and share menu.
 */
package cn.jalmetia.wsb.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

/**
 * View injector for cn.jalmetia.wsb.ui.QRCodeActivity
 */
public class QRCodeActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.QRCodeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.shop_qr, "field 'shop_qr' and method 'setShop_qr'");
    target.shop_qr = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setShop_qr();
        }
      });
    view = finder.findRequiredView(source, R.id.ic_shop, "field 'ic_shop'");
    target.ic_shop = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
    target.shop_name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.shop_url, "field 'shop_url'");
    target.shop_url = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.parent_view, "field 'parent_view'");
    // parent_view is kept as a plain View, so no cast is needed; QRCodeActivity passes it to its
    // popup menu.
    target.parent_view = view;
  }

  public static void reset(cn.jalmetia.wsb.ui.QRCodeActivity target) {
    target.titleBar = null;
    target.shop_qr = null;
    target.ic_shop = null;
    target.shop_name = null;
    target.shop_url = null;
    target.parent_view = null;
  }
}
