/*
 * Binds MyCountActivity's toolbar, two text views and quit button to its fields, and attaches
 * click handlers. The quit button calls setBtn_quit, the password row calls setChangePassword and
 * the user-info row calls setLayoutUserInfo. Each handler is a DebouncingOnClickListener, which
 * ignores a click that follows too quickly on the one before. reset clears only the four fields;
 * the two rows have no field, and their listeners stay on the views.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class MyCountActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.MyCountActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.text_username, "field 'text_username'");
    target.text_username = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_phone, "field 'text_phone'");
    target.text_phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_quit, "field 'btn_quit' and method 'setBtn_quit'");
    target.btn_quit = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setBtn_quit();
        }
      });
    // Looked up only to receive a click listener, so no field is assigned.
    view = finder.findRequiredView(source, R.id.layout_password, "method 'setChangePassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setChangePassword();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_user_info, "method 'setLayoutUserInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setLayoutUserInfo();
        }
      });
  }

  public static void reset(cn.jalmetia.wsb.ui.MyCountActivity target) {
    target.titleBar = null;
    target.text_username = null;
    target.text_phone = null;
    target.btn_quit = null;
  }
}
