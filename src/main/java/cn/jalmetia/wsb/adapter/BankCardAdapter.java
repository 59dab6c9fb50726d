/*
 * Binds a list of BankCard objects to list rows with the view-holder pattern. getView inflates
 * item_bank_card only when no recycled row is passed in, and looks up its three TextViews once
 * into a ViewHolder kept as the row's tag. It then fills those views from the card at that
 * position. The adapter keeps a reference to the list rather than a copy, so a caller that changes
 * the list must still tell the list view to refresh.
 */
package cn.jalmetia.wsb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.BankCard;
import cn.jalmetia.wsb.utils.tools.StringUtil;

import java.util.List;

/**
 * One row per bank card: bank, account type and the masked card number.
 */
public class BankCardAdapter extends BaseAdapter {
    private List<BankCard> bankCards;
    private LayoutInflater inflater;

    public BankCardAdapter(Context context, List<BankCard> bankCards) {
        this.bankCards = bankCards;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return bankCards.size();
    }

    @Override
    public Object getItem(int position) {
        return bankCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id names a row slot, not a particular card.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries the ViewHolder set below as its tag, so no findViewById
        // calls are repeated for it.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_bank_card, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        BankCard bankCard = bankCards.get(position);
        holder.bank.setText(bankCard.getBank());
        // Type 0 is a personal account and 1 a corporate one, as on the card's detail screen.
        holder.type.setText(bankCard.getType() == 1 ? "对公账户" : "个人账户");
        // Formatting is left to StringUtil.covertBankCard, which never receives null because
        // getCardNumber turns a missing number into an empty string.
        holder.cardNum.setText(StringUtil.covertBankCard(bankCard.getCardNumber()));
        return convertView;
    }

    /**
     * Keeps a row's three TextViews so they are found once per inflated row, not on every bind.
     */
    static class ViewHolder {
        TextView bank;
        TextView type;
        TextView cardNum;

        ViewHolder(View itemView) {
            bank = (TextView) itemView.findViewById(R.id.tv_bank);
            type = (TextView) itemView.findViewById(R.id.tv_type);
            cardNum = (TextView) itemView.findViewById(R.id.tv_card_num);
        }
    }
}
