/*
 * Binds the views of a ForgetPasswordOneFragment layout to its fields and wires its click
 * handlers. inject looks up each required view by id in the source and casts it into the target's
 * field. For the code image and the confirm button it also attaches a DebouncingOnClickListener
 * that calls the fragment's handler. reset nulls the three view fields so the fragment keeps no
 * views after teardown.
 */
package cn.jalmetia.wsb.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class ForgetPasswordOneFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.fragment.ForgetPasswordOneFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_phone, "field 'text_phone'");
    target.text_phone = (EditText) view;
    view = finder.findRequiredView(source, R.id.image_code, "field 'image_code' and method 'setBtn_get_verify'");
    target.image_code = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setBtn_get_verify();
        }
      });
    view = finder.findRequiredView(source, R.id.text_verify, "field 'text_verify'");
    target.text_verify = (EditText) view;
    // The target has no field for btn_sure, so this view is only used to attach the listener, and
    // reset clears only three fields.
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'setBtn_sure'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setBtn_sure();
        }
      });
  }

  public static void reset(cn.jalmetia.wsb.fragment.ForgetPasswordOneFragment target) {
    target.text_phone = null;
    target.image_code = null;
    target.text_verify = null;
  }
}
