/*
 * Binds the WebView and ProgressBar of the brand page to BrandIntroduceFragment. inject fails on a
 * layout missing either id, since findRequiredView is used. reset nulls both fields.
 */
package cn.jalmetia.wsb.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class BrandIntroduceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BrandIntroduceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
  }

  public static void reset(BrandIntroduceFragment target) {
    target.webView = null;
    target.progressBar = null;
  }
}
