/*
 * Binds PreViewShopActivity's toolbar, web view and progress bar to its fields by view id, and
 * clears them again. inject must run after the layout is set, because findRequiredView fails on
 * any id it cannot find.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class PreViewShopActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PreViewShopActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
  }

  public static void reset(PreViewShopActivity target) {
    target.titleBar = null;
    target.webView = null;
    target.progressBar = null;
  }
}
