/*
 * Looks up the fragment's list view and empty view by resource id and assigns them to its fields;
 * reset nulls both so the views can be released.
 */
package cn.jalmetia.wsb.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.views.EmptyDatePage;
import cn.jalmetia.wsb.views.LoadMoreListView;

public class TransactionListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TransactionListFragment target, Object source) {
    View view;
    // The text names the field for the error raised when no view has this id.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (LoadMoreListView) view;
    view = finder.findRequiredView(source, R.id.list_view_with_empty_view_fragment_empty_view, "field 'emptyView'");
    target.emptyView = (EmptyDatePage) view;
  }

  public static void reset(TransactionListFragment target) {
    target.listView = null;
    target.emptyView = null;
  }
}
