/*
 * Shows orders from a CursoredList<Order> as item_order_product_listview rows. The constructor
 * fixes a type for the whole adapter and builds the image options. getView reuses or inflates a
 * row, then fills in the order number and time, the product's medium thumbnail, name, price, spec
 * and quantity, and the order total. When type is 1 it also shows a countdown of the time left on
 * the order. Because type does not change after construction, every row of one adapter takes the
 * same countdown branch.
 */
package cn.jalmetia.wsb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Order;
import cn.jalmetia.wsb.utils.tools.CursoredList;
import cn.jalmetia.wsb.utils.tools.DateUtil;
import cn.jalmetia.wsb.utils.tools.StringUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrderListAdapter extends BaseAdapter {
    LayoutInflater mInflater;
    private CursoredList<Order> orders;
    /**
     * Set only in the constructor, so it picks one display mode for all rows: 1 shows a countdown,
     * and any other value hides it.
     */
    int type = 0;

    private ImageLoader loader;
    private DisplayImageOptions options;

    public OrderListAdapter(Context context, CursoredList<Order> orders, int type) {
        this.loader = ImageLoader.getInstance();
        this.options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.loading_122_122).showImageForEmptyUri(R.mipmap.loading_122_122)
                .cacheInMemory(true).cacheOnDisk(true).build();
        this.orders = orders;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.type = type;

    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Order itself, while getItemId returns the position.
        return orders.get(position);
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
            convertView = mInflater.inflate(R.layout.item_order_product_listview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Prefixing "" turns the code into its string form, whatever its type.
        holder.order_no.setText("" + orders.get(position).getCode());
        holder.order_time.setText(" " + StringUtil.getString(orders.get(position).getCreated_at(), " "));
        // 二级缓存
        loader.displayImage(orders.get(position).getPromotion().getProduct().getThumbnail().getMedium(), holder.goods_pic, options);

        // An empty product name still sets "" so a recycled row does not keep another order's
        // name.
        String mark = orders.get(position).getPromotion().getProduct().getName();
        if (!StringUtil.isEmpty(mark)) {
            holder.goods_summery.setText(mark);
        } else {
            holder.goods_summery.setText("");
        }
        String price = orders.get(position).getPromotion().getProduct().getPrice().toString();
        if (!StringUtil.isEmpty(price)) {
            // The price is shown after a full-width yen sign.
            holder.goods_price.setText("￥" + price);
        }
        // The quantity is shown with an X prefix, so a quantity of 3 reads "X3".
        holder.goods_num.setText("X" + orders.get(position).getTotal_quantity());

        holder.goods_color.setText(orders.get(position).getPromotion().getProduct().getStringSpec());

        if (type == 1) {
            // The boxed Long is unboxed by the comparison, so a null time left throws
            // NullPointerException here.
            Long second = orders.get(position).getTime_left();
            if (second > 0) {
                // Only date[1], date[2] and date[3] are joined with colons, and date[0] is left
                // out; if the padded strings were "0", "01", "05" and "09", the row would read
                // "01:05:09".
                String[] date = DateUtil.periodToPaddedStrings(second);
                holder.ic_order_timedown.setVisibility(View.VISIBLE);
                holder.order_timedown.setText(date[1] + ":" + date[2] + ":" + date[3]);
            } else {
                // At zero or below, GONE removes the icon from the layout, and the text shows an
                // order-expired notice in place of the countdown.
                holder.ic_order_timedown.setVisibility(View.GONE);
                holder.order_timedown.setText("  订单失效");
            }
        } else {
            // INVISIBLE hides both views but keeps their space, so rows of other types keep the
            // same layout.
            holder.ic_order_timedown.setVisibility(View.INVISIBLE);
            holder.order_timedown.setVisibility(View.INVISIBLE);
        }

        // The order total is written from getPrice_total, separately from the product's unit
        // price.
        String order_price = orders.get(position).getPrice_total().toString();
        if (!StringUtil.isEmpty(price)) {
            holder.order_price.setText("￥" + order_price);
        }
        return convertView;
    }

    /**
     * Inner holder whose annotations list the ids that inject binds; the constructor binds them
     * once per inflated row.
     */
    class ViewHolder {
        @InjectView(R.id.order_no)
        TextView order_no;
        @InjectView(R.id.order_time)
        TextView order_time;
        @InjectView(R.id.goods_pic)
        ImageView goods_pic;
        @InjectView(R.id.goods_price)
        TextView goods_price;
        @InjectView(R.id.goods_num)
        TextView goods_num;
        @InjectView(R.id.goods_summery)
        TextView goods_summery;
        @InjectView(R.id.goods_color)
        TextView goods_color;
        @InjectView(R.id.order_timedown)
        TextView order_timedown;
        @InjectView(R.id.ic_order_timedown)
        TextView ic_order_timedown;
        @InjectView(R.id.order_price)
        TextView order_price;
        @InjectView(R.id.layout_order_summery)
        RelativeLayout layout_order_summery;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
