/*
 * Binds the five child views of an EmptyDatePage from the given source and routes taps on the
 * action button to setEmptyBtn. reset nulls the same fields but leaves the click listener on the
 * button view.
 */
package cn.jalmetia.wsb.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class EmptyDatePage$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.views.EmptyDatePage target, Object source) {
    View view;
    // The quoted names appear in the error raised when an id is missing from the layout.
    view = finder.findRequiredView(source, R.id.Empty_img, "field 'emptyImg'");
    target.emptyImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.Empty_text, "field 'emptyText'");
    target.emptyText = (TextView) view;
    view = finder.findRequiredView(source, R.id.Empty_btn, "field 'emptyBtn' and method 'setEmptyBtn'");
    target.emptyBtn = (Button) view;
    // DebouncingOnClickListener ignores further taps until the main thread has processed the
    // re-enable it queues, so a quick double tap reaches setEmptyBtn once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setEmptyBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.empty_tip, "field 'emptyTips'");
    target.emptyTips = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'");
    target.layout_empty = (LinearLayout) view;
  }

  public static void reset(cn.jalmetia.wsb.views.EmptyDatePage target) {
    target.emptyImg = null;
    target.emptyText = null;
    target.emptyBtn = null;
    target.emptyTips = null;
    target.layout_empty = null;
  }
}
