/*
 * Binds LogisticsActivity's six view fields. inject finds each view by id in source, casts it to
 * the field's type and assigns it to target, and reset sets the same fields back to null. No click
 * listeners are installed here.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.views.EmptyDatePage;

public class LogisticsActivity$$ViewInjector {
  /**
   * A missing id makes findRequiredView fail with a message naming the field, and a view of the
   * wrong type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, LogisticsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.tv_logistics_orderId, "field 'code'");
    target.code = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_logistics_company, "field 'company'");
    target.company = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_logistics, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.ll_logistics_layout, "field 'layout'");
    target.layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyDatePage'");
    target.emptyDatePage = (EmptyDatePage) view;
  }

  public static void reset(LogisticsActivity target) {
    target.titleBar = null;
    target.code = null;
    target.company = null;
    target.listView = null;
    target.layout = null;
    target.emptyDatePage = null;
  }
}
