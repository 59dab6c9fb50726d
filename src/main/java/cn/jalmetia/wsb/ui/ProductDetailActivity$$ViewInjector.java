/*
 * Binds the views of ProductDetailActivity's layout to its fields and wires its click handlers.
 * ButterKnife.inject(this) in the activity's onCreate reaches inject, and reset clears the same
 * fields. inject looks up each id in source through the Finder, casts the view to the field's type
 * and assigns it. For five of the ids it also attaches a debouncing click listener that calls one
 * activity method. Every lookup is required, so the layout must contain each id, and inject must
 * run after the content view is set.
 */
package cn.jalmetia.wsb.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class ProductDetailActivity$$ViewInjector {
  /**
   * The description string passed with each id is used only in the exception findRequiredView
   * throws when the id is absent, and it names the field or method that needed the view. A cast
   * throws ClassCastException if the layout gives an id a view of another type.
   */
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.ProductDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.viewpager_productdeatil, "field 'viewPager'");
    target.viewPager = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, R.id.viewpager_layout, "field 'viewpagerLayout'");
    target.viewpagerLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_viewpager, "field 'viewpagerText'");
    target.viewpagerText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'price'");
    target.price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_market_price, "field 'marketPrice'");
    target.marketPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'discount'");
    target.discount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time_left, "field 'timeLeft'");
    target.timeLeft = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_recruit_content, "field 'recruitContent'");
    target.recruitContent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_recruit_acquired, "field 'recruitAcquired'");
    target.recruitAcquired = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_recruit_left, "field 'recruitLeft'");
    target.recruitLeft = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_spec_content, "field 'specText'");
    target.specText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'addressText'");
    target.addressText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_freight, "field 'freightText'");
    target.freightText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.total_price_text, "field 'totalPriceText'");
    target.totalPriceText = (android.widget.TextView) view;
    // One lookup serves both the submitBtn field and the submitOrder handler. The listener calls
    // target directly, which is why target is declared final.
    view = finder.findRequiredView(source, R.id.order_submit_btn, "field 'submitBtn' and method 'submitOrder'");
    target.submitBtn = (cn.jalmetia.wsb.views.AutoButton) view;
    // DebouncingOnClickListener filters out repeated clicks before it forwards a click to the
    // activity method in doClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submitOrder();
        }
      });
    view = finder.findRequiredView(source, R.id.product_cover, "field 'productCover' and method 'hideDrawyer'");
    target.productCover = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.hideDrawyer();
        }
      });
    view = finder.findRequiredView(source, R.id.rightDrawyer, "field 'rightDrawyer'");
    target.rightDrawyer = view;
    // ll_spec, ll_address and ll_product_info are looked up only to attach listeners. No field
    // holds them, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_spec, "method 'selectSpec'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectSpec();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_address, "method 'selectAddress'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectAddress();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_product_info, "method 'clickProductInfo'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickProductInfo();
        }
      });
  }

  /**
   * Sets to null every field that inject assigned, so the activity no longer references those
   * views. The click listeners stay attached to the views themselves.
   */
  public static void reset(cn.jalmetia.wsb.ui.ProductDetailActivity target) {
    target.titleBar = null;
    target.viewPager = null;
    target.viewpagerLayout = null;
    target.viewpagerText = null;
    target.price = null;
    target.marketPrice = null;
    target.discount = null;
    target.title = null;
    target.timeLeft = null;
    target.recruitContent = null;
    target.recruitAcquired = null;
    target.recruitLeft = null;
    target.specText = null;
    target.addressText = null;
    target.freightText = null;
    target.totalPriceText = null;
    target.submitBtn = null;
    target.productCover = null;
    target.rightDrawyer = null;
  }
}
