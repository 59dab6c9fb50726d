/*
 * Binds DetailGoodsMaterialActivity's toolbar, brand and content labels and image grid. It sends
 * the preview, download and share buttons to the methods of the same names through debouncing
 * listeners. reset nulls the four view fields only.
 */
package cn.jalmetia.wsb.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.R;

public class DetailGoodsMaterialActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.DetailGoodsMaterialActivity target, Object source) {
    View view;
    // Each lookup is required, so a missing id fails here with the quoted field or method
    // description.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.tv_material_brand, "field 'brand'");
    target.brand = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_material_content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.gv_material, "field 'gridView'");
    target.gridView = (GridView) view;
    // The three buttons are click targets only, with no field on the activity, so reset has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.bt_preview, "method 'preview'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.preview();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_download, "method 'download'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.download();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_share, "method 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.share();
        }
      });
  }

  public static void reset(cn.jalmetia.wsb.ui.DetailGoodsMaterialActivity target) {
    target.titleBar = null;
    target.brand = null;
    target.content = null;
    target.gridView = null;
  }
}
