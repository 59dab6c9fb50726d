/*
 * Binds a logistics row's content and time text, its icon and its bottom line into
 * LogisticsAdapter.ViewHolder when the holder's constructor calls ButterKnife.inject. Binding
 * fails at once if any of these ids is absent from the layout. reset nulls the four fields again.
 */
package cn.jalmetia.wsb.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class LogisticsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.adapter.LogisticsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_logistics_content, "field 'content'");
    target.content = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_logistics_time, "field 'time'");
    target.time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_logistics_img, "field 'image'");
    target.image = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // bottomLine is declared as a plain View, so the view is stored without a cast.
    target.bottomLine = view;
  }

  public static void reset(cn.jalmetia.wsb.adapter.LogisticsAdapter.ViewHolder target) {
    target.content = null;
    target.time = null;
    target.image = null;
    target.bottomLine = null;
  }
}
