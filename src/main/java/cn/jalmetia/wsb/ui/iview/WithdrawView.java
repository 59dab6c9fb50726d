/*
 * Adds to BaseView the user's cell phone, a verify code call and a finish with the withdraw.
 */
package cn.jalmetia.wsb.ui.iview;

import cn.jalmetia.wsb.models.Withdraw;

public interface WithdrawView extends BaseView {
    String getUserCellPhone();

    void setVerifyCode();

    void finishView(Withdraw withdraw);
}
