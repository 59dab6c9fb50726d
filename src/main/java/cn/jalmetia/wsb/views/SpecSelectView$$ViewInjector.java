/*
 * Binds SpecSelectView's name label and flow layout to their views by id, and reset sets both
 * fields back to null. The description string names the field in the error raised when a required
 * view is absent.
 */
package cn.jalmetia.wsb.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class SpecSelectView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, SpecSelectView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_spec_key, "field 'name'");
        target.name = (TextView) view;
        view = finder.findRequiredView(source, R.id.spec_flow_layout, "field 'flowLayoutView'");
        target.flowLayoutView = (FlowLayoutView) view;

    }

    public static void reset(SpecSelectView target) {
        target.name = null;
        target.flowLayoutView = null;
    }
}
