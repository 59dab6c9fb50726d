/*
 * Copies the three child views of a CheckedImageView, looked up by id in the given source, into
 * its fields, and reset sets the same fields back to null.
 */
package cn.jalmetia.wsb.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class CheckedImageView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.views.CheckedImageView target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the id is absent, so no field is left null
    // once inject returns.
    view = finder.findRequiredView(source, R.id.rl_flag, "field 'layout'");
    target.layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'imageView'");
    target.imageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_flag, "field 'flag'");
    target.flag = (ImageView) view;
  }

  public static void reset(cn.jalmetia.wsb.views.CheckedImageView target) {
    target.layout = null;
    target.imageView = null;
    target.flag = null;
  }
}
