/*
 * Adds to BaseView the calls that show a bank card and finish.
 */
package cn.jalmetia.wsb.ui.iview;

import cn.jalmetia.wsb.models.BankCard;

public interface AddBankCardView extends BaseView {
    void updateViews(BankCard bankCard);

    void setBankName(String bankName);

    void finishViews(BankCard bankCard);
}
