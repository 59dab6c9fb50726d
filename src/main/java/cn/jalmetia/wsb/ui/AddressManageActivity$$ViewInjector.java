/*
 * Ties AddressManageActivity's list and editor views to its fields. It sends clicks on the region
 * label, the add button and the save button to selectRegion, addAddress and saveAddress. reset
 * nulls the eight view fields but leaves the click listeners on the views.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class AddressManageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.AddressManageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.ll_address_list, "field 'listLayout'");
    target.listLayout = (View) view;
    view = finder.findRequiredView(source, R.id.lv_address, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.sv_address_edit, "field 'editLayout'");
    target.editLayout = (View) view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'nameText'");
    target.nameText = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_cellphone, "field 'cellphoneText'");
    target.cellphoneText = (EditText) view;
    // The region label is both a bound field and a click target, so the same view gets a listener
    // right after the cast.
    view = finder.findRequiredView(source, R.id.tv_region, "field 'regionText' and method 'selectRegion'");
    target.regionText = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectRegion();
        }
      });
    view = finder.findRequiredView(source, R.id.et_detail, "field 'detailText'");
    target.detailText = (EditText) view;
    // The add and save buttons are bound only for clicks, so the activity holds no field for them
    // and reset has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.bt_add_address, "method 'addAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addAddress();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_save_address, "method 'saveAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.saveAddress();
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners set in inject stay attached to the views.
   */
  public static void reset(cn.jalmetia.wsb.ui.AddressManageActivity target) {
    target.titleBar = null;
    target.listLayout = null;
    target.listView = null;
    target.editLayout = null;
    target.nameText = null;
    target.cellphoneText = null;
    target.regionText = null;
    target.detailText = null;
  }
}
