/*
 * Assigns SelectCityFragment's header and listView from the source view, failing with the field's
 * name if either id is absent. reset nulls both so the fragment holds no view references.
 */
package cn.jalmetia.wsb.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class SelectCityFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectCityFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_region_header, "field 'header'");
    target.header = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_region, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(SelectCityFragment target) {
    target.header = null;
    target.listView = null;
  }
}
