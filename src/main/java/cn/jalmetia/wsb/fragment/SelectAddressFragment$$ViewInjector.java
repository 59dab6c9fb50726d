/*
 * Binds a SelectAddressFragment's address list, loading view, error text and empty page to its
 * fields. Clicks on the error text, the back icon and the manage label call clickError, clickBack
 * and clickManage. The back icon and manage label are found only to attach listeners. reset nulls
 * the four fields but leaves every listener in place.
 */
package cn.jalmetia.wsb.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.views.EmptyDatePage;

public class SelectAddressFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final SelectAddressFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_address, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    // loading is stored as a plain View, so no cast is made and any widget type under this id
    // works.
    target.loading = view;
    view = finder.findRequiredView(source, R.id.error, "field 'error' and method 'clickError'");
    target.error = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickError();
        }
      });
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    // The layout must use EmptyDatePage under this id, or the cast throws.
    target.empty = (EmptyDatePage) view;
    view = finder.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_manage, "method 'clickManage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickManage();
        }
      });
  }

  public static void reset(SelectAddressFragment target) {
    target.listView = null;
    target.loading = null;
    target.error = null;
    target.empty = null;
  }
}
