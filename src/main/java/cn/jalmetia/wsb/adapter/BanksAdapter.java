/*
 * Rows come from item_bank, whose root view must itself be a TextView for the cast in getView to
 * hold. The count and each row are read straight from the held CursoredList on every call, never
 * from a copy.
 */
package cn.jalmetia.wsb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Bank;
import cn.jalmetia.wsb.utils.tools.CursoredList;

/**
 * Bank names, one per row. The list is shared with the screen, which changes it in place and then
 * calls notifyDataSetChanged.
 */
public class BanksAdapter extends BaseAdapter {
    private CursoredList<Bank> banks;
    private LayoutInflater inflater;

    public BanksAdapter(Context context, CursoredList<Bank> banks) {
        this.banks = banks;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing row is inflated; a recycled row is reused and just gets its text
        // overwritten.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bank, parent, false);
        }
        ((TextView) convertView).setText(banks.get(position).getName());
        return convertView;
    }
}
