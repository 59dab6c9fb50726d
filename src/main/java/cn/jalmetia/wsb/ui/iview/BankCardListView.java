/*
 * Adds to BaseView one call that shows a list of bank cards.
 */
package cn.jalmetia.wsb.ui.iview;

import cn.jalmetia.wsb.models.BankCard;

import java.util.List;

public interface BankCardListView extends BaseView {
    void setListView(List<BankCard> bankCards);
}
