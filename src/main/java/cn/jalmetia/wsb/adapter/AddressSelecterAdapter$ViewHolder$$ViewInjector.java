/*
 * Fills an address row's holder: each view is looked up in source by its resource id, cast to its
 * widget type and stored in the matching field, with the field's name given for the library's
 * report when a required view is absent. reset sets all four fields back to null.
 */
package cn.jalmetia.wsb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jalmetia.wsb.R;

public class AddressSelecterAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, AddressSelecterAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_flag, "field 'flag'");
        target.flag = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'phone'");
        target.phone = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_address, "field 'address'");
        target.address = (TextView) view;
    }

    public static void reset(AddressSelecterAdapter.ViewHolder target) {
        target.flag = null;
        target.title = null;
        target.phone = null;
        target.address = null;
    }
}
