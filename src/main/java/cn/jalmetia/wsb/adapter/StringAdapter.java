/*
 * The map's entries go into a list because getView needs them by position, which a map does not
 * offer. getItem hands out the Map.Entry itself.
 */
package cn.jalmetia.wsb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalmetia.wsb.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Label and value rows, in the map's insertion order. The rows are copied when the adapter is
 * built, so later changes to the map are not shown.
 */
public class StringAdapter extends BaseAdapter {
    private List<Map.Entry<String, String>> rows;
    private LayoutInflater inflater;

    public StringAdapter(LinkedHashMap<String, String> contentMap, Context context) {
        // ArrayList keeps the entry set's iteration order, so row 0 is the first key put into the
        // map.
        this.rows = new ArrayList<>(contentMap.entrySet());
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Both TextViews are looked up again on every bind, since no holder is kept as the
            // row's tag.
            convertView = inflater.inflate(R.layout.item_string, parent, false);
        }
        Map.Entry<String, String> row = rows.get(position);
        ((TextView) convertView.findViewById(R.id.tv_key)).setText(row.getKey());
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(row.getValue());
        return convertView;
    }
}
