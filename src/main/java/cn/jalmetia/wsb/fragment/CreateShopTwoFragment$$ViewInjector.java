/*
 * Binds the ExpandableListView of the second shop-creation step to CreateShopTwoFragment. inject
 * fails when the layout lacks expandable_listview, and reset nulls the field.
 */
package cn.jalmetia.wsb.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class CreateShopTwoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CreateShopTwoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandable_listview, "field 'eListView'");
    target.eListView = (ExpandableListView) view;
  }

  public static void reset(CreateShopTwoFragment target) {
    target.eListView = null;
  }
}
