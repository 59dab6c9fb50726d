/*
 * Wires SearchBankActivity's views from the source by looking up the toolbar, the load-more list,
 * the empty-data page and the search field by id and casting each into its field. A click on the
 * search_delete view calls deleteSearch through a debouncing listener. A missing id fails its
 * lookup. reset nulls the four fields but leaves the click listener on the delete view.
 */
package cn.jalmetia.wsb.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class SearchBankActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.SearchBankActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
        target.titleBar = (android.support.v7.widget.Toolbar) view;
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (cn.jalmetia.wsb.views.LoadMoreListView) view;
        view = finder.findRequiredView(source, R.id.list_view_with_empty_view_fragment_empty_view, "field 'emptyView'");
        target.emptyView = (cn.jalmetia.wsb.views.EmptyDatePage) view;
        view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
        target.searchEdit = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.search_delete, "method 'deleteSearch'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.deleteSearch();
                }
            });
    }

    public static void reset(cn.jalmetia.wsb.ui.SearchBankActivity target) {
        target.titleBar = null;
        target.listView = null;
        target.emptyView = null;
        target.searchEdit = null;
    }
}
