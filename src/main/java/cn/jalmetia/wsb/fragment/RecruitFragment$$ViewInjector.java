/*
 * Binds the web view and progress bar of a RecruitFragment's view to its fields, casting each to
 * its widget type. reset sets both fields back to null.
 */
package cn.jalmetia.wsb.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class RecruitFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final RecruitFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
  }

  public static void reset(RecruitFragment target) {
    target.webView = null;
    target.progressBar = null;
  }
}
