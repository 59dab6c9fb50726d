/*
 * Binds the seven views of one home-list row into a HomeAdapter.ViewHolder, and clears them again.
 * The holder's constructor calls ButterKnife.inject, which reaches inject here. Each step asks the
 * Finder for a required view by id and then casts it to the field's widget type, so a row layout
 * that lacks any of these ids fails at binding time. reset sets every field back to null.
 */
package cn.jalmetia.wsb.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class HomeAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.adapter.HomeAdapter.ViewHolder target, Object source) {
    View view;
    // The quoted text names the field in the error the Finder raises when this id is absent from
    // the row.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'img'");
    target.img = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'price'");
    target.price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_market_price, "field 'market_price'");
    target.market_price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'discount'");
    target.discount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time_left, "field 'timeLeft'");
    target.timeLeft = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.bt_go_buy, "field 'goBuy'");
    target.goBuy = (android.widget.Button) view;
  }

  public static void reset(cn.jalmetia.wsb.adapter.HomeAdapter.ViewHolder target) {
    target.img = null;
    target.name = null;
    target.price = null;
    target.market_price = null;
    target.discount = null;
    target.timeLeft = null;
    target.goBuy = null;
  }
}
