/*
 * Uses the finder to bind the help screen's toolbar, web view and progress bar to the activity's
 * fields. findRequiredView throws if any of them is missing from the layout, and reset sets all
 * three fields to null.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class UseHelpActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UseHelpActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
  }

  public static void reset(UseHelpActivity target) {
    target.titleBar = null;
    target.webView = null;
    target.progressBar = null;
  }
}
