/*
 * Wires the cash-password screen: it binds the toolbar, the current-password field, the two
 * new-password fields and the layout holding the current-password field, and routes taps on the
 * commit button to commitPwd.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class SettingCashPwdActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.SettingCashPwdActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.et_pw, "field 'pwdView'");
    target.pwdView = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_new_pw1, "field 'pwd1View'");
    target.pwd1View = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_new_pw2, "field 'pwd2View'");
    target.pwd2View = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_pwd_layout, "field 'pwdLayout'");
    target.pwdLayout = (RelativeLayout) view;
    // The commit button is looked up only for its click listener; the debouncing listener drops
    // repeated taps in quick succession before calling commitPwd.
    view = finder.findRequiredView(source, R.id.bt_commit_pwd, "method 'commitPwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.commitPwd();
        }
      });
  }

  /**
   * Clears only the bound fields; the listener set on the commit button stays on that view.
   */
  public static void reset(cn.jalmetia.wsb.ui.SettingCashPwdActivity target) {
    target.titleBar = null;
    target.pwdView = null;
    target.pwd1View = null;
    target.pwd2View = null;
    target.pwdLayout = null;
  }
}
