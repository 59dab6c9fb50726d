/*
 * Fills PhotoActivity's pager layout, pager, index text and toolbar fields by id from the given
 * source. Missing ids fail with the quoted description. Because no click handlers are wired,
 * target need not be final.
 */
package cn.jalmetia.wsb.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class PhotoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, cn.jalmetia.wsb.ui.PhotoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.big_pager_layout, "field 'bigviewpagerLayout'");
    target.bigviewpagerLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.big_view_pager, "field 'bigviewpager'");
    target.bigviewpager = (cn.jalmetia.wsb.views.ViewPagerFixed) view;
    view = finder.findRequiredView(source, R.id.big_view_pager_index, "field 'bigindexText'");
    target.bigindexText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (android.support.v7.widget.Toolbar) view;
  }
  /**
   * Nulls all four fields set by inject.
   */
  public static void reset(cn.jalmetia.wsb.ui.PhotoActivity target) {
    target.bigviewpagerLayout = null;
    target.bigviewpager = null;
    target.bigindexText = null;
    target.titleBar = null;
  }
}
