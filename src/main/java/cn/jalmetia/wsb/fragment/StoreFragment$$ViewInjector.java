/*
 * Binds the two views StoreFragment needs: inject looks up each required id in the source and
 * assigns it to the matching target field, and reset clears both fields.
 */
package cn.jalmetia.wsb.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class StoreFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.fragment.StoreFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_store_dialog, "field 'dialogFragmentView'");
    target.dialogFragmentView = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.loadingView = view;
  }

  /**
   * Nulls both fields so the target no longer refers to the injected views.
   */
  public static void reset(cn.jalmetia.wsb.fragment.StoreFragment target) {
    target.dialogFragmentView = null;
    target.loadingView = null;
  }
}
