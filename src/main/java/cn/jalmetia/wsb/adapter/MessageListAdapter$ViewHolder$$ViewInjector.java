/*
 * Looks up the title, content and time TextViews of a message row through the Finder and stores
 * them in MessageListAdapter.ViewHolder when its constructor calls ButterKnife.inject. A missing
 * id stops binding with an error that names the field. reset sets all three fields to null.
 */
package cn.jalmetia.wsb.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class MessageListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.adapter.MessageListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_title, "field 'message_title'");
    target.message_title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.message_content, "field 'message_content'");
    target.message_content = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.message_time, "field 'message_time'");
    target.message_time = (android.widget.TextView) view;
  }

  public static void reset(cn.jalmetia.wsb.adapter.MessageListAdapter.ViewHolder target) {
    target.message_title = null;
    target.message_content = null;
    target.message_time = null;
  }
}
