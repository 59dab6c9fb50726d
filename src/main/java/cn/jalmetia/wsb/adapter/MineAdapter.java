/*
 * Supplies a fixed grid of three entries, each pairing a label from names with an icon that
 * getView picks by position. Cells are inflated from item_mine_gird once, then reused through the
 * ViewHolder kept in their tag.
 */
package cn.jalmetia.wsb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;

public class MineAdapter extends BaseAdapter {
    /**
     * The array's order decides each cell's label and, through the switch in getView, its icon;
     * getCount returns the array's length.
     */
    private String[] names = {"微信收款", "我的收入", "店铺信息"};
    private Context mContext;
    LayoutInflater inflater;

    public MineAdapter(Context context) {
        this.mContext = context;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_mine_gird, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // setTextSize with a bare float is in scaled pixels, so the label is set to 16sp on every
        // bind.
        holder.text.setTextSize(16f);
        holder.text.setText(names[position]);
        // Every index below names.length needs a case here. A fourth name with no fourth case
        // would reach the default branch and throw when that cell is drawn.
        switch (position) {
            case 0:
                holder.img.setImageResource(R.mipmap.icon_wx);
                break;
            case 1:
                holder.img.setImageResource(R.mipmap.icon_my_fund);
                break;
            case 2:
                holder.img.setImageResource(R.mipmap.icon_store_info);
                break;
            default:
                throw new RuntimeException("mime数组越界");
        }
        return convertView;
    }

    public static class ViewHolder {
        @InjectView(R.id.iv_griditem)
        ImageView img;
        @InjectView(R.id.tv_griditem)
        TextView text;

        public ViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }
    }
}
