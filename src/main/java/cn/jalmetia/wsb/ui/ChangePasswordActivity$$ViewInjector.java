/*
 * Binds ChangePasswordActivity's toolbar and three password fields by resource id and attaches a
 * click listener on btn_sure that calls setBtn_sure. reset clears the four field references. The
 * button has no field, so reset does not touch it.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class ChangePasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.ChangePasswordActivity target, Object source) {
    View title_bar;
    title_bar = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) title_bar;
    View text_password;
    // The ids and field names differ for the two new password inputs: new_password fills
    // text_new_password and new_password_again fills text_new_password_again.
    text_password = finder.findRequiredView(source, R.id.text_password, "field 'text_password'");
    target.text_password = (EditText) text_password;
    View new_password;
    new_password = finder.findRequiredView(source, R.id.new_password, "field 'text_new_password'");
    target.text_new_password = (EditText) new_password;
    View new_password_again;
    new_password_again = finder.findRequiredView(source, R.id.new_password_again, "field 'text_new_password_again'");
    target.text_new_password_again = (EditText) new_password_again;
    View btn_sure;
    // Looked up only to attach the listener; the quoted text names the bound method for the
    // failure message.
    btn_sure = finder.findRequiredView(source, R.id.btn_sure, "method 'setBtn_sure'");
    // DebouncingOnClickListener from Butter Knife drops rapid repeat clicks, which limits
    // duplicate password requests from a double tap.
    btn_sure.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.setBtn_sure();
      }
    });
  }
  public static void reset(cn.jalmetia.wsb.ui.ChangePasswordActivity target) {
    target.titleBar = null;
    target.text_password = null;
    target.text_new_password = null;
    target.text_new_password_again = null;
  }
}
