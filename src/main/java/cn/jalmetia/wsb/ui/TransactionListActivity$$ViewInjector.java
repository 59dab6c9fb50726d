/*
 * Binds the list screen's toolbar, title text and overlay frame to the activity's fields. It also
 * gives the title a click listener that calls clickTitle, and reset sets all three fields back to
 * null.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class TransactionListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TransactionListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.store_title, "field 'storeTitle' and method 'clickTitle'");
    target.storeTitle = (TextView) view;
    // DebouncingOnClickListener filters out rapid repeated taps, so a burst of clicks toggles the
    // dropdown only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickTitle();
        }
      });
    view = finder.findRequiredView(source, R.id.view_content, "field 'viewContent'");
    target.viewContent = (FrameLayout) view;
  }

  public static void reset(TransactionListActivity target) {
    target.titleBar = null;
    target.storeTitle = null;
    target.viewContent = null;
  }
}
