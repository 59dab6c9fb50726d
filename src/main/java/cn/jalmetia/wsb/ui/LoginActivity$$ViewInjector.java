/*
 * Binds LoginActivity's views and click handlers. inject looks up each view by id in source
 * through the finder, casts it to the field's type and stores it on target. For three of the views
 * it also installs a click listener that calls the matching target method, and reset clears the
 * same seven fields. inject must run before the activity touches any of these fields.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class LoginActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners can call its methods. A missing id makes
   * findRequiredView fail with the quoted description naming the field and method.
   */
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.text_username, "field 'text_username'");
    target.text_username = (EditText) view;
    view = finder.findRequiredView(source, R.id.text_password, "field 'text_password'");
    target.text_password = (EditText) view;
    view = finder.findRequiredView(source, R.id.forget_password, "field 'forget_password' and method 'forgetPassword'");
    target.forget_password = (TextView) view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // forgetPassword once; the same holds for login and toRegister below.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.forgetPassword();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'login'");
    target.btn_login = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.login();
        }
      });
    view = finder.findRequiredView(source, R.id.register, "field 'register' and method 'toRegister'");
    target.register = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.toRegister();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_login, "field 'layout_login'");
    target.layout_login = view;
  }

  /**
   * Nulls every field inject set, so the activity no longer holds references to the views.
   */
  public static void reset(LoginActivity target) {
    target.titleBar = null;
    target.text_username = null;
    target.text_password = null;
    target.forget_password = null;
    target.btn_login = null;
    target.register = null;
    target.layout_login = null;
  }
}
