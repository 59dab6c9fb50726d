/*
 * Creates or changes the withdrawal password. Each request is first checked locally by the Account
 * model, and only if that check passes is it sent to the account API. The outcome is reported by
 * toast, and a success also calls settingSuccess on the view. The view must be an Android Context,
 * since it is cast to one for toasts.
 */
package cn.jalmetia.wsb.presenter;

import android.content.Context;

import cn.jalmetia.wsb.models.Account;
import cn.jalmetia.wsb.models.CommonResponse;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.ui.iview.SettingCashPwdView;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import retrofit.client.Response;

public class SettingCashPwdPresenter {
    Context context;
    SettingCashPwdView iview;
    ApiClient client;
    Account account;

    public SettingCashPwdPresenter(SettingCashPwdView iview, Account account) {
        this.iview = iview;
        this.context = (Context) iview;
        this.client = new ApiClient(iview.getToken());
        // With a known account, the view is told whether a password already exists; with null it
        // gets no such call, and a blank Account is used only for validation and its error
        // messages.
        if (account != null) {
            iview.setCurrentPwdView(account.isPasswordSet());
        } else {
            account = new Account();
        }
        this.account = account;
    }

    public void createPwd(String pwd1, String pwd2) {
        // Validation runs before the dialog opens, so rejected input only shows
        // account.errorMessage() and leaves no dialog to dismiss.
        if (account.validateCreatPwd(pwd1, pwd2)) {
            iview.showLoadingDialog();
            client.accountApi().setPassword(pwd1, new ApiCallback<CommonResponse>() {
                @Override
                public void failure(ApiError apiError) {
                    iview.dismissLoadingDialog();
                    ErrorEnums e = ErrorEnums.getError(apiError.getError());
                    ToastUtil.showToast(context, e.getErrorMessage());
                }

                @Override
                public void success(CommonResponse commonResponse, Response response) {
                    iview.dismissLoadingDialog();
                    // An HTTP success is not enough: a null body or isSuccess() being false is
                    // shown as a failure, and settingSuccess is not called.
                    if (commonResponse != null && commonResponse.isSuccess()) {
                        ToastUtil.showToast(context, "密码设置成功");
                        iview.settingSuccess();
                    } else {
                        ToastUtil.showToast(context, "密码设置失败");
                    }
                }
            });
        } else {
            ToastUtil.showToast(context, account.errorMessage());
        }
    }

    public void updatePwd(String currentPwd, String pwd1, String pwd2) {
        // Same flow as createPwd, but the current password is also validated and is sent along
        // with the new one.
        if (account.validateUpdatePwd(currentPwd, pwd1, pwd2)) {
            iview.showLoadingDialog();
            client.accountApi().updatePassword(currentPwd, pwd1, new ApiCallback<CommonResponse>() {
                @Override
                public void failure(ApiError apiError) {
                    iview.dismissLoadingDialog();
                    ErrorEnums e = ErrorEnums.getError(apiError.getError());
                    ToastUtil.showToast(context, e.getErrorMessage());
                }

                @Override
                public void success(CommonResponse commonResponse, Response response) {
                    iview.dismissLoadingDialog();
                    if (commonResponse != null && commonResponse.isSuccess()) {
                        ToastUtil.showToast(context, "密码修改成功");
                        iview.settingSuccess();
                    } else {
                        ToastUtil.showToast(context, "密码修改失败");
                    }
                }
            });
        } else {
            ToastUtil.showToast(context, account.errorMessage());
        }
    }
}
