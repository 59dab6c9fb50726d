/*
 * Binds the toolbar and the bank-card ListView of MyBankCardActivity by id, failing with the field
 * name if either is missing; reset sets both fields back to null.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class MyBankCardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.MyBankCardActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.lv_bank_card, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(cn.jalmetia.wsb.ui.MyBankCardActivity target) {
    target.titleBar = null;
    target.listView = null;
  }
}
