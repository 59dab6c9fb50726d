/*
 * Binds FillInInfoActivity's toolbar, text input and note label by id during ButterKnife.inject,
 * and nulls them in reset. No click handlers are wired here.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class FillInInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.FillInInfoActivity target, Object source) {
    View view;
    // Each lookup fails with the quoted field name when its id is missing, rather than leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.text_info, "field 'infoView'");
    target.infoView = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_note, "field 'noteView'");
    target.noteView = (TextView) view;
  }

  public static void reset(cn.jalmetia.wsb.ui.FillInInfoActivity target) {
    target.titleBar = null;
    target.infoView = null;
    target.noteView = null;
  }
}
