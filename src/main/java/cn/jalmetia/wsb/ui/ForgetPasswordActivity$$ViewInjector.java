/*
 * Binds ForgetPasswordActivity's toolbar field by id during ButterKnife.inject and clears it in
 * reset; the id must be in the layout or the lookup fails.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class ForgetPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.ForgetPasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) view;
  }

  public static void reset(cn.jalmetia.wsb.ui.ForgetPasswordActivity target) {
    target.titleBar = null;
  }
}
