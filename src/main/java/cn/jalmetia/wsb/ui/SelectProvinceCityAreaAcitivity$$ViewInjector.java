/*
 * Binds the selection activity's toolbar view into its titleBar field and clears that field again
 * on reset, so titleBar is usable only between inject and reset.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class SelectProvinceCityAreaAcitivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.SelectProvinceCityAreaAcitivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) view;
  }

  public static void reset(cn.jalmetia.wsb.ui.SelectProvinceCityAreaAcitivity target) {
    target.titleBar = null;
  }
}
