/*
 * Binds the web view and progress bar fields of a product introduction fragment to views found by
 * id and fails if either is missing. reset clears both fields.
 */
package cn.jalmetia.wsb.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class ProductIntroduceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.fragment.ProductIntroduceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, cn.jalmetia.wsb.R.id.webView, "field 'webView'");
    target.webView = (android.webkit.WebView) view;
    view = finder.findRequiredView(source, cn.jalmetia.wsb.R.id.progressBar, "field 'progressBar'");
    target.progressBar = (android.widget.ProgressBar) view;
  }

  public static void reset(cn.jalmetia.wsb.fragment.ProductIntroduceFragment target) {
    target.webView = null;
    target.progressBar = null;
  }
}
