/*
 * Binds the first shop-creation form's fields to CreateShopOneFragment and wires its two click
 * handlers. Each lookup uses findRequiredView, so a layout lacking any of these ids fails when
 * inject runs. Clicks go through DebouncingOnClickListener, which ignores clicks that arrive in
 * quick succession, so a double tap calls seletLogo or selectSubshopVerify once.
 */
package cn.jalmetia.wsb.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class CreateShopOneFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CreateShopOneFragment target, Object source) {
    View view;
    // The logo view is both a bound field and the click target that calls seletLogo.
    view = finder.findRequiredView(source, R.id.iv_store_logo, "field 'storeLogoView' and method 'seletLogo'");
    target.storeLogoView = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.seletLogo();
        }
      });
    view = finder.findRequiredView(source, R.id.et_store_name, "field 'storeNameView'");
    target.storeNameView = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_service_phone, "field 'servicePhoneView'");
    target.servicePhoneView = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_weixin, "field 'weixinView'");
    target.weixinView = (EditText) view;
    // et_phone is cast to TextView to match the field type; an EditText still passes, since it
    // extends TextView.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'phoneView'");
    target.phoneView = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_desc, "field 'descView'");
    target.descView = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_subshopVerify, "field 'subshopVerifyView'");
    target.subshopVerifyView = (TextView) view;
    view = finder.findRequiredView(source, R.id.parent_view, "field 'parentView'");
    target.parentView = view;
    // rl_subshopVerify gets only a click handler and no field keeps it, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.rl_subshopVerify, "method 'selectSubshopVerify'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectSubshopVerify();
        }
      });
  }

  /**
   * Nulls every bound field; the click listeners stay on the views.
   */
  public static void reset(CreateShopOneFragment target) {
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
