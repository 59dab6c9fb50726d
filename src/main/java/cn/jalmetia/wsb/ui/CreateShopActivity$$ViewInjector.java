/*
 * Binds CreateShopActivity's toolbar and next button and makes a click on that button call next;
 * reset clears both fields.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class CreateShopActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.CreateShopActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) view;
    // The next button is both a field, which showStep hides on the done page, and the click target
    // that drives next.
    view = finder.findRequiredView(source, R.id.bt_next, "field 'nextButton' and method 'next'");
    target.nextButton = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.next();
        }
      });
  }

  public static void reset(cn.jalmetia.wsb.ui.CreateShopActivity target) {
    target.titleBar = null;
    target.nextButton = null;
  }
}
