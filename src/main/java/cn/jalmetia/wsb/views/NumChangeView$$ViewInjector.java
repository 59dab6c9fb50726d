/*
 * Binds the decrease button, count text and increase button of a NumChangeView, and sends
 * debounced taps on the two buttons to clickReduce and clickAdd; reset clears the three fields.
 */
package cn.jalmetia.wsb.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class NumChangeView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.views.NumChangeView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_num_reduce, "field 'reduce' and method 'clickReduce'");
    target.reduce = (TextView) view;
    // target is declared final so that this anonymous listener can capture it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickReduce();
        }
      });
    // The count text gets no listener and only displays the value.
    view = finder.findRequiredView(source, R.id.tv_num, "field 'numText'");
    target.numText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_num_add, "field 'add' and method 'clickAdd'");
    target.add = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickAdd();
        }
      });
  }

  public static void reset(cn.jalmetia.wsb.views.NumChangeView target) {
    target.reduce = null;
    target.numText = null;
    target.add = null;
  }
}
