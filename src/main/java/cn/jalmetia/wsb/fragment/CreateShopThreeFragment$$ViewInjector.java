/*
 * Attaches a debounced click listener to bt_create_success that calls createSuccess on the target.
 * No fields are bound, so reset has nothing to clear.
 */
package cn.jalmetia.wsb.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class CreateShopThreeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CreateShopThreeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_create_success, "method 'createSuccess'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.createSuccess();
        }
      });
  }

  public static void reset(CreateShopThreeFragment target) {
  }
}
