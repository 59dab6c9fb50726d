/*
 * Stores a StoreDialogFragment's panel and create-shop layout in its fields and sends clicks on
 * the create-shop layout to createShop. reset nulls both fields but leaves the click listener
 * attached.
 */
package cn.jalmetia.wsb.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class StoreDialogFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final StoreDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_store_dialog, "field 'dialogLayout'");
    target.dialogLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.bt_create_shop, "field 'createShopBtn' and method 'createShop'");
    target.createShopBtn = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.createShop();
        }
      });
  }

  public static void reset(StoreDialogFragment target) {
    target.dialogLayout = null;
    target.createShopBtn = null;
  }
}
