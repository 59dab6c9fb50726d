package cn.jalmetia.wsb.ui.iview;

/**
 * What every presenter needs from its screen: the user's token and a loading dialog.
 */
public interface BaseView {
    String getToken();

    void showLoadingDialog();

    void dismissLoadingDialog();
}
