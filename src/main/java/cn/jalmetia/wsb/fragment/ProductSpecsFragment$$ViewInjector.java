/*
 * Binds the nine view fields of a product spec picker fragment by id and wires two click handlers
 * to the target, failing if any view is missing. reset clears every field.
 */
package cn.jalmetia.wsb.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class ProductSpecsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.fragment.ProductSpecsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, cn.jalmetia.wsb.R.id.iv_icon, "field 'productIcon'");
    target.productIcon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, cn.jalmetia.wsb.R.id.tv_product_name, "field 'productName'");
    target.productName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, cn.jalmetia.wsb.R.id.tv_product_price, "field 'productPrice'");
    target.productPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, cn.jalmetia.wsb.R.id.ll_spec, "field 'specLayout'");
    target.specLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, cn.jalmetia.wsb.R.id.ll_spec_num, "field 'll_spec_num'");
    target.ll_spec_num = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, cn.jalmetia.wsb.R.id.numchange, "field 'numChangeView'");
    target.numChangeView = (cn.jalmetia.wsb.views.NumChangeView) view;
    view = finder.findRequiredView(source, cn.jalmetia.wsb.R.id.loading, "field 'loading'");
    // loading is typed as a plain View, so it needs no cast.
    target.loading = view;
    // The error text also works as a retry control, because a click on it calls clickError on the
    // target.
    view = finder.findRequiredView(source, cn.jalmetia.wsb.R.id.error, "field 'error' and method 'clickError'");
    target.error = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickError();
        }
      });
    // Setting a click listener makes the button clickable, which is why the fragment calls
    // setClickable(false) only after injection.
    view = finder.findRequiredView(source, cn.jalmetia.wsb.R.id.bt_ok, "field 'bt_ok' and method 'comfirmSpec'");
    target.bt_ok = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.comfirmSpec();
        }
      });
  }

  /**
   * Only the fields are cleared here, and the click listeners stay on the views.
   */
  public static void reset(cn.jalmetia.wsb.fragment.ProductSpecsFragment target) {
    target.productIcon = null;
    target.productName = null;
    target.productPrice = null;
    target.specLayout = null;
    target.ll_spec_num = null;
    target.numChangeView = null;
    target.loading = null;
    target.error = null;
    target.bt_ok = null;
  }
}
