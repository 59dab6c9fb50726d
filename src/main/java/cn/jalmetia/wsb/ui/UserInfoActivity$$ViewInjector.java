/*
 * Binds the views of a UserInfoActivity layout to the activity's fields and wires click handlers
 * to its methods. inject looks up each id through the finder against source, casts the view to the
 * field's type and stores it. Rows that only need a handler get a listener without a stored field.
 * reset clears the same view fields but leaves the listeners attached. inject has to run after the
 * layout is set, because every lookup is required.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class UserInfoActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can call back into it. When called through
   * ButterKnife.inject(this), source is the activity itself. Each findRequiredView fails with the
   * given description if its id is absent, so a layout that lacks any one of these ids stops
   * injection at that lookup.
   */
  public static void inject(ButterKnife.Finder finder, final UserInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.text_username, "field 'text_username'");
    target.text_username = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_nickname, "field 'text_nickname'");
    target.text_nickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_sex, "field 'text_sex'");
    target.text_sex = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_identity_card, "field 'text_identity_card'");
    target.text_identity_card = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_phone, "field 'text_phone'");
    target.text_phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_weixin, "field 'text_weixin'");
    target.text_weixin = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_qq, "field 'text_qq'");
    target.text_qq = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_rank, "field 'text_rank'");
    target.text_rank = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_state, "field 'text_state'");
    target.text_state = (TextView) view;
    // layout_authorize is both stored and clickable, so one lookup serves the field and the
    // listener. The description names both uses, so a missing view reports each of them.
    view = finder.findRequiredView(source, R.id.layout_authorize, "field 'layout_authorize' and method 'setLayout_authorize'");
    target.layout_authorize = (RelativeLayout) view;
    // DebouncingOnClickListener suppresses a repeated click that arrives in quick succession, so a
    // fast double tap calls the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setLayout_authorize();
        }
      });
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'img_avatar'");
    target.img_avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.parent_view, "field 'parent_view'");
    // parent_view is kept as a plain View with no cast. The activity uses it as the anchor for its
    // popup menu.
    target.parent_view = view;
    // From here on the rows only carry click handlers, so the found view is used for the listener
    // and is not stored.
    view = finder.findRequiredView(source, R.id.layout_username, "method 'setLayout_username'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setLayout_username();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_nickname, "method 'setLayout_nickname'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setLayout_nickname();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_sex, "method 'setlayout_sex'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setlayout_sex();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_identity_card, "method 'setlayout_identity_card'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setlayout_identity_card();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_phone, "method 'setlayout_phone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setlayout_phone();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_weixin, "method 'setlayout_weixin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setlayout_weixin();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_qq, "method 'setlayout_qq'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setlayout_qq();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_avatar, "method 'setLayout_avatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setLayout_avatar();
        }
      });
  }

  /**
   * Clears the thirteen view fields that inject sets, so the activity no longer holds them. The
   * click listeners stay attached to the views.
   */
  public static void reset(UserInfoActivity target) {
    target.titleBar = null;
    target.text_username = null;
    target.text_nickname = null;
    target.text_sex = null;
    target.text_identity_card = null;
    target.text_phone = null;
    target.text_weixin = null;
    target.text_qq = null;
    target.text_rank = null;
    target.text_state = null;
    target.layout_authorize = null;
    target.img_avatar = null;
    target.parent_view = null;
  }
}
