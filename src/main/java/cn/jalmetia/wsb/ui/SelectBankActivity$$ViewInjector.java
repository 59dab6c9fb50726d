/*
 * Wires SelectBankActivity's toolbar, bank list, empty-data page and pull-to-refresh frame from
 * the source by id and casts each into its field. A missing id fails the lookup, and a view of
 * another type fails the cast. reset nulls all four fields.
 */
package cn.jalmetia.wsb.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class SelectBankActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.SelectBankActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
        target.titleBar = (android.support.v7.widget.Toolbar) view;
        view = finder.findRequiredView(source, R.id.lv_bank, "field 'listView'");
        target.listView = (cn.jalmetia.wsb.views.LoadMoreListView) view;
        view = finder.findRequiredView(source, R.id.list_view_with_empty_view_fragment_empty_view, "field 'emptyView'");
        target.emptyView = (cn.jalmetia.wsb.views.EmptyDatePage) view;
        view = finder.findRequiredView(source, R.id.list_view_with_empty_view_fragment_ptr_frame, "field 'mPtrFrame'");
        target.mPtrFrame = (in.srain.cube.views.ptr.PtrClassicFrameLayout) view;
    }

    public static void reset(cn.jalmetia.wsb.ui.SelectBankActivity target) {
        target.titleBar = null;
        target.listView = null;
        target.emptyView = null;
        target.mPtrFrame = null;
    }
}
