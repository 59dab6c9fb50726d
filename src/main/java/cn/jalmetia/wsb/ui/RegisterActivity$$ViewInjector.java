/*
 * Binds RegisterActivity's toolbar field to the R.id.toolbar view found in the given source,
 * failing when that view is absent, and clears the field again in reset.
 */
package cn.jalmetia.wsb.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class RegisterActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.jalmetia.wsb.ui.RegisterActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
        target.titleBar = (android.support.v7.widget.Toolbar) view;
    }

    public static void reset(cn.jalmetia.wsb.ui.RegisterActivity target) {
        target.titleBar = null;
    }
}
