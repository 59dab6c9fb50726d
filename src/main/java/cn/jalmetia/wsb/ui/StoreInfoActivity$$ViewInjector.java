/*
 * Binds the store-info screen: the toolbar, the logo image, the text fields for name, service
 * phone, WeChat, phone, description and sub-shop review, and the parent view. It then attaches
 * debounced click handlers that send each row tap to the matching activity method.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class StoreInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.StoreInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) view;
    // The logo view is both a bound field and a click target, so the same view also gets a
    // listener that opens the photo menu through selectStoreLogo.
    view = finder.findRequiredView(source, R.id.iv_store_logo, "field 'storeLogoView' and method 'selectStoreLogo'");
    target.storeLogoView = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectStoreLogo();
        }
      });
    view = finder.findRequiredView(source, R.id.et_store_name, "field 'storeNameView'");
    target.storeNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_service_phone, "field 'servicePhoneView'");
    target.servicePhoneView = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_weixin, "field 'weixinView'");
    target.weixinView = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'phoneView'");
    target.phoneView = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_desc, "field 'descView'");
    target.descView = (TextView) view;
    // Shows 是 or 否 for the sub-shop review flag; its tappable row is bound separately below.
    view = finder.findRequiredView(source, R.id.tv_subshopVerify, "field 'subshopVerifyView'");
    target.subshopVerifyView = (TextView) view;
    // Kept as a plain View; the activity hands it to the photo menu it builds.
    view = finder.findRequiredView(source, R.id.parent_view, "field 'parentView'");
    target.parentView = view;
    // The tappable rows from here on are separate from the text fields they show, so each is
    // looked up only to attach its listener and is not stored.
    view = finder.findRequiredView(source, R.id.rl_subshopVerify, "method 'selectSubshopVerify'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectSubshopVerify();
        }
      });
    // Tapping the name row opens the editor for the name; the phone, WeChat and description rows
    // below follow the same pattern.
    view = finder.findRequiredView(source, R.id.rl_shop_name, "method 'clickName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickName();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_service_phone, "method 'clickServicePhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickServicePhone();
        }
      });
    view = finder.findRequiredView(source, R.id.service_weixin, "method 'clickWeiXin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickWeiXin();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_desc, "method 'clickDesc'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickDesc();
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners stay on their views.
   */
  public static void reset(cn.jalmetia.wsb.ui.StoreInfoActivity target) {
    target.titleBar = null;
    target.storeLogoView = null;
    target.storeNameView = null;
    target.servicePhoneView = null;
    target.weixinView = null;
    target.phoneView = null;
    target.descView = null;
    target.subshopVerifyView = null;
    target.parentView = null;
  }
}
