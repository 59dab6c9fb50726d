/*
 * Binds the four views of MessageListActivity's layout to its fields. inject looks each one up by
 * id in source, casts it to the field's type and assigns it, and reset sets the same fields back
 * to null. findRequiredView fails when an id is absent and names the field in its message, so the
 * layout must keep all four ids.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.views.EmptyDatePage;
import cn.jalmetia.wsb.views.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MessageListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.MessageListActivity target, Object source) {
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

  public static void reset(cn.jalmetia.wsb.ui.MessageListActivity target) {
    target.toolbar = null;
    target.mPtrFrame = null;
    target.listView = null;
    target.emptyView = null;
  }
}
