/*
 * Finds the required lv_region ListView in the source and assigns it to the fragment's listView;
 * reset sets it back to null so no view is held once the view is gone.
 */
package cn.jalmetia.wsb.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class SelectProvinceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectProvinceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_region, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(SelectProvinceFragment target) {
    target.listView = null;
  }
}
