/*
 * Binds MessageDetailActivity's toolbar and its title, time and content labels; reset sets those
 * four fields back to null. There are no click bindings.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class MessageDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.MessageDetailActivity target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails at inject time with the
    // quoted field name.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.tv_message_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_message_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_message_content, "field 'content'");
    target.content = (TextView) view;
  }

  public static void reset(cn.jalmetia.wsb.ui.MessageDetailActivity target) {
    target.titleBar = null;
    target.title = null;
    target.time = null;
    target.content = null;
  }
}
