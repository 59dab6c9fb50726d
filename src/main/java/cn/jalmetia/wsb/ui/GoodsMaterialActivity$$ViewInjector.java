/*
 * Binds GoodsMaterialActivity's toolbar, pull-to-refresh frame, load-more list and empty page by
 * id, and nulls all four in reset. Each id must exist in the layout the activity sets, or the
 * lookup fails with the quoted field name.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.views.EmptyDatePage;
import cn.jalmetia.wsb.views.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class GoodsMaterialActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.GoodsMaterialActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.list_view_with_empty_view_fragment_ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = (PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (LoadMoreListView) view;
    view = finder.findRequiredView(source, R.id.list_view_with_empty_view_fragment_empty_view, "field 'emptyView'");
    target.emptyView = (EmptyDatePage) view;
  }

  public static void reset(cn.jalmetia.wsb.ui.GoodsMaterialActivity target) {
    target.toolbar = null;
    target.mPtrFrame = null;
    target.listView = null;
    target.emptyView = null;
  }
}
