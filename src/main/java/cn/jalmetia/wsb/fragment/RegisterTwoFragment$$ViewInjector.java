/*
 * Binds a RegisterTwoFragment's code field, resend label and phone label to its fields. Clicks on
 * the resend label call setTextVerifyCode, and clicks on the register button call register. reset
 * nulls the three fields but leaves both listeners attached.
 */
package cn.jalmetia.wsb.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class RegisterTwoFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final RegisterTwoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_verify, "field 'textVerifyCode'");
    target.textVerifyCode = (EditText) view;
    // One lookup both fills btn_get_verify and receives the resend click listener.
    view = finder.findRequiredView(source, R.id.reget_get_verify, "field 'btn_get_verify' and method 'setTextVerifyCode'");
    target.btn_get_verify = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setTextVerifyCode();
        }
      });
    view = finder.findRequiredView(source, R.id.text_phone, "field 'text_phone'");
    target.text_phone = (TextView) view;
    // The register button only gets a listener and is never stored.
    view = finder.findRequiredView(source, R.id.btn_register, "method 'register'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.register();
        }
      });
  }

  public static void reset(RegisterTwoFragment target) {
    target.textVerifyCode = null;
    target.btn_get_verify = null;
    target.text_phone = null;
  }
}
