/*
 * Binds the four views of a ForgetPasswordTwoFragment and wires its two clicks. inject finds each
 * view by id and casts it into the matching field. It attaches DebouncingOnClickListeners so the
 * resend text calls getVerifyNum and the confirm button calls setBtn_sure. reset nulls all four
 * fields.
 */
package cn.jalmetia.wsb.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class ForgetPasswordTwoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.fragment.ForgetPasswordTwoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_phone, "field 'text_phone'");
    target.text_phone = (TextView) view;
    // The view with id reget_get_verify is stored in the btn_get_verify field, which is a TextView
    // that serves as the resend control.
    view = finder.findRequiredView(source, R.id.reget_get_verify, "field 'btn_get_verify' and method 'getVerifyNum'");
    target.btn_get_verify = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getVerifyNum();
        }
      });
    view = finder.findRequiredView(source, R.id.text_verify, "field 'text_verify'");
    target.text_verify = (EditText) view;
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

  public static void reset(cn.jalmetia.wsb.fragment.ForgetPasswordTwoFragment target) {
    target.text_phone = null;
    target.btn_get_verify = null;
    target.text_verify = null;
    target.btn_sure = null;
  }
}
