/*
 * Lists saved addresses in a ListView in one of two modes, TYPE_MANAGE or TYPE_SELECT. Each row
 * shows name, phone and a province, city and area line, with a flag icon visible only when the
 * address is marked default. In select mode, binding a row rewrites that address's default flag
 * from whether its id equals the chosen address, so the flag follows setAddressSelected once rows
 * are bound again.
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
import cn.jalmetia.wsb.models.Address;

import java.util.List;

public class AddressSelecterAdapter extends BaseAdapter {
    public static final int TYPE_MANAGE = 0;
    public static final int TYPE_SELECT = 1;
    Context context;
    List<Address> addressList;
    /**
     * Left at 0, which is TYPE_MANAGE, when the two-argument constructor is used.
     */
    private int type;
    private Address addressSelected;
    private LayoutInflater mInflater;

    public AddressSelecterAdapter(Context context, List<Address> addressList) {
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.addressList = addressList;
    }

    public AddressSelecterAdapter(Context context, List<Address> addressList, int type) {
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.addressList = addressList;
        this.type = type;
    }

    public Address getAddressSelected() {
        return addressSelected;
    }

    public void setAddressSelected(int position) {
        // position must be a valid index into addressList; the chosen Address is read back by
        // getAddressSelected.
        this.addressSelected = addressList.get(position);
    }

    @Override
    public int getCount() {
        return addressList.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are read from addressList by position, not through getItem.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_address_selecter_listview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Address address = addressList.get(position);
        holder.title.setText(address.getName());
        holder.phone.setText(address.getCellphone());
        StringBuilder sb = new StringBuilder();
        switch (type) {
            case TYPE_MANAGE: {
                holder.flag.setImageResource(R.mipmap.flag_address);
            }
            break;
            case TYPE_SELECT: {
                holder.flag.setImageResource(R.mipmap.icon_selected);
                // With no selection, default flags keep their stored values; otherwise, e.g. a
                // selected id 5 marks the row with id 5 default and clears every other row.
                if (null != addressSelected)
                    if (address.getId() == addressSelected.getId())
                        address.setDefault(true);
                    else
                        address.setDefault(false);
            }
            break;
        }
        // INVISIBLE keeps the icon's space so row text stays aligned; the [默认] prefix is added
        // only in manage mode.
        if (address.isDefault()) {
            holder.flag.setVisibility(View.VISIBLE);
            if (type == TYPE_MANAGE)
                sb.append("[默认]");
        } else
            holder.flag.setVisibility(View.INVISIBLE);
        // Builds e.g. "[默认]Province City Area", the three names joined by single spaces.
        sb.append(address.getProvince().getName()).append(" ").append(address.getCity().getName()).append(" ").append(address.getArea().getName()).toString();
        holder.address.setText(sb.toString());
        return convertView;
    }

    public static class ViewHolder {
        @InjectView(R.id.iv_flag)
        ImageView flag;
        @InjectView(R.id.tv_title)
        TextView title;
        @InjectView(R.id.tv_phone)
        TextView phone;
        @InjectView(R.id.tv_address)
        TextView address;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
