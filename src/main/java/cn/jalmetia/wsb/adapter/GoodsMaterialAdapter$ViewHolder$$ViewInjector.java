/*
 * Binds the five views of one material row into the holder by resource id, casting each to the
 * field's widget type; the field name is passed so the library can name it when a required view is
 * missing. reset clears all five fields, including the image RecyclerView, so the holder keeps no
 * views.
 */
package cn.jalmetia.wsb.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class GoodsMaterialAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, GoodsMaterialAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_content, "field 'content'");
        target.content = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_image_count, "field 'imageCount'");
        target.imageCount = (TextView) view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) view;
    }

    public static void reset(GoodsMaterialAdapter.ViewHolder target) {
        target.layout = null;
        target.title = null;
        target.content = null;
        target.imageCount = null;
        target.recyclerView = null;
    }
}
