/*
 * Binds a SystemFragment to its inflated views. inject looks up each id in the source, stores five
 * of the views in the fragment's fields and attaches click listeners that call the fragment's
 * handler methods. reset clears those five fields again. The fragment calls inject through
 * ButterKnife.inject in onCreateView, so every field and handler named here must exist on
 * SystemFragment with a matching type. Each listener captures the target, so clicks keep reaching
 * that same fragment instance for as long as the views live.
 */
package cn.jalmetia.wsb.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class SystemFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView. If an id is absent from the source, ButterKnife
   * throws, and the quoted description names the field or method that needed it. Views are cast
   * straight to the field types, so a layout element of another class fails here with a
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final SystemFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewswitcher, "field 'switcher'");
    target.switcher = (ViewSwitcher) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_phone, "field 'user_phone'");
    target.user_phone = (TextView) view;
    // One lookup serves two bindings: ic_user is kept as user_avatar and also gets the click that
    // opens the photo-source popup.
    view = finder.findRequiredView(source, R.id.ic_user, "field 'user_avatar' and method 'setLayout_user_avatar'");
    target.user_avatar = (ImageView) view;
    // DebouncingOnClickListener is the ButterKnife listener that ignores further clicks until the
    // current one has been handled, and only then calls doClick. A quick double tap therefore runs
    // the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.setLayout_user_avatar();
        }
      });
    view = finder.findRequiredView(source, R.id.system_setting, "field 'system_setting'");
    // system_setting is kept as a plain View because the fragment only uses it as the anchor for
    // its popup.
    target.system_setting = view;
    // From here on, ids are looked up only to attach a click handler. No field keeps these views,
    // so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.order_nopay, "method 'setOrderNopay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.setOrderNopay();
        }
      });
    view = finder.findRequiredView(source, R.id.order_no_delivery, "method 'setOrderNoDelivery'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.setOrderNoDelivery();
        }
      });
    view = finder.findRequiredView(source, R.id.order_delivery, "method 'setOrderDelivery'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.setOrderDelivery();
        }
      });
    view = finder.findRequiredView(source, R.id.order_done, "method 'setOrderDone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.setOrderDone();
        }
      });
    view = finder.findRequiredView(source, R.id.product_material, "method 'setProductMaterial'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.setProductMaterial();
        }
      });
    view = finder.findRequiredView(source, R.id.message, "method 'setMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.setMessage();
        }
      });
    view = finder.findRequiredView(source, R.id.receiver_address, "method 'setReceiverAdderss'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.setReceiverAdderss();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'setBtn_login'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.setBtn_login();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_info, "method 'gotoAcount1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.gotoAcount1();
        }
      });
    view = finder.findRequiredView(source, R.id.ic_arrow, "method 'gotoAcount2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.gotoAcount2();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_check_update, "method 'checkUpdate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.checkUpdate();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_help, "method 'useHelp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.useHelp();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_feedback, "method 'feedBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.feedBack();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_about, "method 'about'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.about();
        }
      });
  }

  /**
   * Nulls exactly the five fields that inject assigned. The click listeners stay on the views and
   * are not removed here.
   */
  public static void reset(SystemFragment target) {
    target.switcher = null;
    target.user_name = null;
    target.user_phone = null;
    target.user_avatar = null;
    target.system_setting = null;
  }
}
