/*
 * Adds to BaseView showing or hiding the current password view, and a success call.
 */
package cn.jalmetia.wsb.ui.iview;

public interface SettingCashPwdView extends BaseView {
    void setCurrentPwdView(boolean isShow);

    void settingSuccess();
}
