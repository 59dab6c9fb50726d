/*
 * Binds FeedBackActivity's views. inject looks up each id in source, casts it into its field and
 * wires the btn_sure click to setFeedback. reset clears the fields.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class FeedBackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.FeedBackActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // hold all four ids.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.email_feedback, "field 'email_feedback'");
    target.email_feedback = (EditText) view;
    view = finder.findRequiredView(source, R.id.content_feedback, "field 'content_feedback'");
    target.content_feedback = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'setFeedback'");
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // quick double tap calls setFeedback once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setFeedback();
        }
      });
  }

  /**
   * Only the three fields are cleared; the click listener stays on btn_sure.
   */
  public static void reset(cn.jalmetia.wsb.ui.FeedBackActivity target) {
    target.titleBar = null;
    target.email_feedback = null;
    target.content_feedback = null;
  }
}
