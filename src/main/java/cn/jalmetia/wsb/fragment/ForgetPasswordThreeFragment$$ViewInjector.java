/*
 * Binds the password field and confirm button of a ForgetPasswordThreeFragment. inject finds each
 * view by id in the source and stores it on the target, then makes a click on the button call
 * setBtn_sure through a DebouncingOnClickListener. reset nulls both fields.
 */
package cn.jalmetia.wsb.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class ForgetPasswordThreeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.fragment.ForgetPasswordThreeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_password, "field 'text_password'");
    target.text_password = (EditText) view;
    // The same lookup fills the btn_sure field and receives the click listener.
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'setBtn_sure'");
    target.btn_sure = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setBtn_sure();
        }
      });
  }

  public static void reset(cn.jalmetia.wsb.fragment.ForgetPasswordThreeFragment target) {
    target.text_password = null;
    target.btn_sure = null;
  }
}
