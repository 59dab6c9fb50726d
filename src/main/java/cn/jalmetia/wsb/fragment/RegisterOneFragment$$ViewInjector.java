/*
 * Finds the phone field, the protocol text and the register button in a RegisterOneFragment's
 * view. The first two are stored in fields. Clicks on the protocol text call setTextProtocol and
 * clicks on the button call register. reset clears only the two fields, so the listeners stay on
 * their views.
 */
package cn.jalmetia.wsb.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class RegisterOneFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final RegisterOneFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_phone, "field 'text_phone'");
    target.text_phone = (EditText) view;
    view = finder.findRequiredView(source, R.id.txt_protocol, "field 'txt_protocol' and method 'setTextProtocol'");
    target.txt_protocol = (TextView) view;
    // The debouncing listener ignores clicks that arrive in quick succession, so one tap does not
    // open the protocol screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setTextProtocol();
        }
      });
    // The button is looked up only to attach a listener and is not kept in a field.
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

  public static void reset(RegisterOneFragment target) {
    target.text_phone = null;
    target.txt_protocol = null;
  }
}
