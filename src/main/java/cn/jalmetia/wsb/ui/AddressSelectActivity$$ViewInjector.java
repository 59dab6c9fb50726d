/*
 * Binds AddressSelectActivity's toolbar and address list to their views in the given source by
 * resource id, casting each to its field's type, and reset clears both fields again.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class AddressSelectActivity$$ViewInjector {
  /**
   * findRequiredView is used for both ids, so a layout without toolbar or lv_address fails here;
   * the quoted field name goes into that failure's message.
   */
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.AddressSelectActivity target, Object source) {
    View title_bar;
    title_bar = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) title_bar;
    View lv_address;
    lv_address = finder.findRequiredView(source, R.id.lv_address, "field 'listView'");
    target.listView = (ListView) lv_address;
  }
  public static void reset(cn.jalmetia.wsb.ui.AddressSelectActivity target) {
    target.titleBar = null;
    target.listView = null;
  }
}
