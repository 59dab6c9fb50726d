/*
 * Binds AboutActivity's toolbar, app name label and version label from the given source by id, and
 * reset sets those three fields back to null.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class AboutActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.AboutActivity target, Object source) {
    View view;
    // Each lookup is required, so a missing id fails here with the quoted field name instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.tv_app_name, "field 'appName'");
    target.appName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'version'");
    target.version = (TextView) view;
  }

  public static void reset(cn.jalmetia.wsb.ui.AboutActivity target) {
    target.titleBar = null;
    target.appName = null;
    target.version = null;
  }
}
