/*
 * Loads the signed-in user's account over the API, hands it to the fund view and caches it.
 * isPwdSet later reads that cache to tell whether a withdrawal password exists. Only a successful
 * response or setAccount fills the cache, so until then isPwdSet reports false.
 */
package cn.jalmetia.wsb.presenter;

import cn.jalmetia.wsb.models.Account;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.ui.BaseActivity;
import cn.jalmetia.wsb.ui.iview.MyFundView;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import retrofit.client.Response;

public class MyFundPresenter {
    MyFundView myFundView;
    Account account;

    public MyFundPresenter(MyFundView myFundView) {
        this.myFundView = myFundView;
    }

    public void getAccountInfo(final BaseActivity activity) {
        myFundView.showLoadingDialog();
        // A new client is built on every call from the activity's current token.
        ApiClient apiClient = new ApiClient(activity.getToken());
        apiClient.accountApi().accountInfo(new ApiCallback<Account>() {
            @Override
            public void failure(ApiError apiError) {
                MyFundPresenter.this.myFundView.dismissLoadingDialog();
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(activity, e.getErrorMessage());
            }

            @Override
            public void success(Account account, Response response) {
                MyFundPresenter.this.myFundView.dismissLoadingDialog();
                // A null body skips the view update but is still cached below, which overwrites
                // any earlier account and makes isPwdSet false.
                if (account != null) {
                    MyFundPresenter.this.myFundView.setAccountInfo(account);
                }
                MyFundPresenter.this.setAccount(account);
            }
        });
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }

    /**
     * False whenever no account is cached; otherwise it reports the cached account's flag.
     */
    public boolean isPwdSet() {
        boolean result = false;
        if (account != null) {
            result = account.isPasswordSet();
        }
        return result;
    }


}
