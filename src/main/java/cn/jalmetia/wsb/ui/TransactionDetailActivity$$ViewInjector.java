/*
 * Binds the detail screen's views: inject uses the finder to look up the toolbar and the list view
 * in the given source and stores them on the activity's fields, and reset sets both fields back to
 * null.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class TransactionDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TransactionDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.lv_listview, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(TransactionDetailActivity target) {
    target.titleBar = null;
    target.listView = null;
  }
}
