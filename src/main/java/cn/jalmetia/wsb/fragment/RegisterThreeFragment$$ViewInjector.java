/*
 * Binds RegisterThreeFragment's views in the form ButterKnife calls: inject finds the two password
 * fields and wires the register button to target.register(), and reset clears the fields.
 * findRequiredView throws if an id is missing from the source, naming the field or method.
 */
package cn.jalmetia.wsb.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class RegisterThreeFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final RegisterThreeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_password, "field 'textPassword'");
    target.textPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.text_password_confirm, "field 'textPasswordConfirm'");
    target.textPasswordConfirm = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_register, "method 'register'");
    // DebouncingOnClickListener ignores clicks that follow too closely on an earlier one, so a
    // double tap calls register only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.register();
        }
      });
  }

  public static void reset(RegisterThreeFragment target) {
    target.textPassword = null;
    target.textPasswordConfirm = null;
  }
}
