/*
 * Fills HomeFragment's three view fields for ButterKnife by finding each view by id in source and
 * casting it to the field's type; reset nulls the same three fields.
 */
package cn.jalmetia.wsb.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class HomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.fragment.HomeFragment target, Object source) {
    View view;
    // findRequiredView fails with this description naming the field when the id is not found in
    // source.
    view = finder.findRequiredView(source, R.id.list_view_with_empty_view_fragment_ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = (in.srain.cube.views.ptr.PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (cn.jalmetia.wsb.views.LoadMoreListView) view;
    view = finder.findRequiredView(source, R.id.list_view_with_empty_view_fragment_empty_view, "field 'emptyView'");
    target.emptyView = (cn.jalmetia.wsb.views.EmptyDatePage) view;
  }

  public static void reset(cn.jalmetia.wsb.fragment.HomeFragment target) {
    target.mPtrFrame = null;
    target.listView = null;
    target.emptyView = null;
  }
}
