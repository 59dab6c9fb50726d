package cn.jalmetia.wsb.ui.iview;

import cn.jalmetia.wsb.models.Account;

/**
 * No token here: the presenter takes it from the activity it is given.
 */
public interface MyFundView {
    void showLoadingDialog();

    void dismissLoadingDialog();

    void setAccountInfo(Account account);
}
