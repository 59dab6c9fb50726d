/*
 * Shows account flows as list rows of date, signed amount, state label and balance. getView
 * inflates a row only when no recycled view is given, and keeps its ViewHolder as the view's tag.
 * Each call then fills every field from the Flow at that position in the CursoredList, so a
 * recycled row is rewritten rather than rebuilt.
 */
package cn.jalmetia.wsb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Flow;
import cn.jalmetia.wsb.utils.tools.CursoredList;

import java.text.SimpleDateFormat;

public class TransactionsAdapter extends BaseAdapter {
    Context context;
    /**
     * Source of rows; getCount and getView read it by position, so it must cover every position
     * the list asks for.
     */
    CursoredList<Flow> flows;

    public TransactionsAdapter(Context context,CursoredList<Flow> flows) {
        this.context = context;
        this.flows = flows;
    }

    @Override
    public int getCount() {
        return flows.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // The first use inflates item_transaction and stores a new holder as the tag; later calls
        // recover that holder from the recycled view's tag instead of looking up views again.
        if(convertView==null){
            convertView = View.inflate(context, R.layout.item_transaction,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        //时间日期
        Flow flow = flows.get(position);
        // Creation time is shown as two-digit year, month and day, e.g. yy-MM-dd.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd");
        String date = dateFormat.format(flow.getCreatedAt());
        holder.dateView.setText(date);
        //钱
        if (flow.getType() == 1) {
            // Type 1 gets a leading plus in red, e.g. an amount of 12.50 prints as +12.5 after the
            // float conversion. Types other than 1 and 2 leave the amount view as it was.
            holder.amountView.setText("+" + flow.getAmount().floatValue());
            holder.amountView.setTextColor(Color.parseColor("#e62b53"));
        } else if (flow.getType() == 2) {
            // Type 2 prints the amount as is in green, so any minus sign comes from the value
            // itself.
            holder.amountView.setText(String.valueOf(flow.getAmount().floatValue()));
            holder.amountView.setTextColor(Color.parseColor("#26ae60"));
        }
        //交易状态
        switch (flow.getState()) {
            // State codes 10, 20, 30 and 40 map to labels. Any other code clears stateView, so a
            // recycled row does not keep its previous label.
            case 10:
                holder.stateView.setText("冻结");
                break;
            case 20:
                holder.stateView.setText("解冻");
                break;
            case 30:
                holder.stateView.setText("完成");
                break;
            case 40:
                holder.stateView.setText("订单完成");
                break;
            default:
                holder.stateView.setText("");
                break;
        }
        //可用余额
        holder.balanceView.setText(String.valueOf(flow.getBalance()));
        return convertView;
    }

    /**
     * Holds the row's four TextViews; the constructor fills them with ButterKnife.inject from the
     * row view.
     */
    public static class ViewHolder {
        @InjectView(R.id.tv_date)
        TextView dateView;
        @InjectView(R.id.tv_state)
        TextView stateView;
        @InjectView(R.id.tv_amount)
        TextView amountView;
        @InjectView(R.id.tv_blance)
        TextView balanceView;

        public ViewHolder(View view) {
            ButterKnife.inject(this,view);
        }
    }
}
