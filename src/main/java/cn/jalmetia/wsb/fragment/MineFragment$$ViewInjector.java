/*
 * Binds MineFragment for ButterKnife. inject finds each required view by id in source, assigns
 * five view fields and routes clicks on four views to previewStore, qrCode, shareStore and
 * storeInfo through debouncing listeners, while reset clears the fields again.
 */
package cn.jalmetia.wsb.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class MineFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.fragment.MineFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every id below must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.img_mine_bg, "field 'img_mine_bg'");
    target.img_mine_bg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.dampview, "field 'dampView'");
    target.dampView = (cn.jalmetia.wsb.views.DampView) view;
    view = finder.findRequiredView(source, R.id.gv_mine, "field 'gridView_mine'");
    target.gridView_mine = (cn.jalmetia.wsb.views.NoScrollListView) view;
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'shopNameView'");
    target.shopNameView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_store_logo, "field 'shopIconView'");
    target.shopIconView = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_preview_store, "method 'previewStore'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.previewStore();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_qr_code, "method 'qrCode'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.qrCode();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_share_store, "method 'shareStore'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.shareStore();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_store, "method 'storeInfo'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.storeInfo();
        }
      });
  }

  /**
   * Clears only the five field bindings; the click listeners set in inject stay attached to their
   * views.
   */
  public static void reset(cn.jalmetia.wsb.fragment.MineFragment target) {
    target.img_mine_bg = null;
    target.dampView = null;
    target.gridView_mine = null;
    target.shopNameView = null;
    target.shopIconView = null;
  }
}
