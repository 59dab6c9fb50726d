/*
 * Binds ProductInfoActivity's toolbar, three tab labels and pager, and makes each tab label call
 * its show method on click. Each listener is ButterKnife's debouncing one, which drops a click
 * that arrives before the previous click has been handled. reset clears the fields but leaves the
 * listeners on the views.
 */
package cn.jalmetia.wsb.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class ProductInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.ProductInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.tv_tab_product, "field 'tabProduct' and method 'showProduct'");
    target.tabProduct = (TextView) view;
    // The listener holds target, so clicks reach the activity through its show methods: product is
    // page 0, brand 1, recruit 2.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showProduct();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tab_brand, "field 'tabBrand' and method 'showBrand'");
    target.tabBrand = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showBrand();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tab_recruit, "field 'tabRecruit' and method 'showRecruit'");
    target.tabRecruit = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showRecruit();
        }
      });
    // pager is the only field bound without a listener; its page changes reach the activity
    // another way.
    view = finder.findRequiredView(source, R.id.vp_product_info, "field 'pager'");
    target.pager = (ViewPager) view;
  }

  public static void reset(cn.jalmetia.wsb.ui.ProductInfoActivity target) {
    target.titleBar = null;
    target.tabProduct = null;
    target.tabBrand = null;
    target.tabRecruit = null;
    target.pager = null;
  }
}
