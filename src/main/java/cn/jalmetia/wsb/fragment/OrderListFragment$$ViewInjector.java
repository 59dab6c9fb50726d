/*
 * Binds the three view fields of an order list fragment to views found by id in the given source
 * and casts each to its field type; reset sets them back to null.
 */
package cn.jalmetia.wsb.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class OrderListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.fragment.OrderListFragment target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field in that failure.
    view = finder.findRequiredView(source, cn.jalmetia.wsb.R.id.list_view_with_empty_view_fragment_ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = (in.srain.cube.views.ptr.PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, cn.jalmetia.wsb.R.id.listView, "field 'listView'");
    target.listView = (cn.jalmetia.wsb.views.LoadMoreListView) view;
    view = finder.findRequiredView(source, cn.jalmetia.wsb.R.id.list_view_with_empty_view_fragment_empty_view, "field 'emptyView'");
    target.emptyView = (cn.jalmetia.wsb.views.EmptyDatePage) view;
  }

  public static void reset(cn.jalmetia.wsb.fragment.OrderListFragment target) {
    target.mPtrFrame = null;
    target.listView = null;
    target.emptyView = null;
  }
}
