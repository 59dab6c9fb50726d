/*
 * Finds the icon ImageView and label TextView of one grid cell and stores them in
 * MineAdapter.ViewHolder when its constructor calls ButterKnife.inject. reset nulls both fields.
 * If either id is missing from the layout, binding fails with an error naming that field.
 */
package cn.jalmetia.wsb.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class MineAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.adapter.MineAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_griditem, "field 'img'");
    target.img = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_griditem, "field 'text'");
    target.text = (android.widget.TextView) view;
  }

  public static void reset(cn.jalmetia.wsb.adapter.MineAdapter.ViewHolder target) {
    target.img = null;
    target.text = null;
  }
}
