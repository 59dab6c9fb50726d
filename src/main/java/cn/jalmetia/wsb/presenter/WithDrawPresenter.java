/*
 * Withdraws funds in three chained steps. First the Withdraw model checks its bank card locally,
 * then the verify code is checked for the user's phone, and only then is the withdrawal submitted
 * with amount, card id and password. getVerifyCode is a separate call that requests the code
 * beforehand. Each step starts only on the previous step's success, and the first error ends the
 * chain with a toast.
 */
package cn.jalmetia.wsb.presenter;

import android.content.Context;

import cn.jalmetia.wsb.models.CommonResponse;
import cn.jalmetia.wsb.models.Withdraw;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.SsoService;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.ui.iview.WithdrawView;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import retrofit.client.Response;

public class WithDrawPresenter {
    Context context;
    WithdrawView iview;
    ApiClient apiClient;
    SsoService ssoService;

    public WithDrawPresenter(WithdrawView iview) {
        this.iview = iview;
        this.context = (Context) iview;
        // The SSO service handles verify codes, while the API client submits the withdrawal
        // itself.
        this.ssoService = new SsoService(context);
        this.apiClient = new ApiClient(iview.getToken());
    }

    /**
     * 获取验证码
     */
    public void getVerifyCode() {
        iview.showLoadingDialog();
        // The same code type 3 is passed again when the code is checked in checkVerifyCode.
        ssoService.getVerifyCode(iview.getUserCellPhone(), 3, new ApiCallback<CommonResponse>() {
            @Override
            public void failure(ApiError apiError) {
                iview.dismissLoadingDialog();
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(context, e.getErrorMessage());
            }

            @Override
            public void success(CommonResponse commonResponse, Response response) {
                iview.dismissLoadingDialog();
                iview.setVerifyCode();
            }
        });
    }

    /**
     * 用户输入信息提现
     */
    public void withdraw(final Withdraw withdraw, final String verifyCode, final String pwd) {
        // The card check happens before any dialog or network call; if it fails, only
        // withdraw.errorMessage() is shown.
        if (withdraw.validateBankCard(withdraw)) {
            checkVerifyCode(withdraw, verifyCode, pwd);
        } else {
            ToastUtil.showToast(context, withdraw.errorMessage());
        }
    }

    /**
     * 验证验证码是否正确
     *
     * @param withdraw 提现信息
     * @param verifyCode 验证码
     * @param pwd 提现密码
     */
    private void checkVerifyCode(final Withdraw withdraw, String verifyCode, final String pwd) {
        iview.showLoadingDialog();
        ssoService.checkVerifyCode(iview.getUserCellPhone(), 3, verifyCode, new ApiCallback<CommonResponse>() {
            @Override
            public void failure(ApiError apiError) {
                iview.dismissLoadingDialog();
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(context, e.getErrorMessage());
            }

            @Override
            public void success(CommonResponse commonResponse, Response response) {
                // The dialog opened above is not dismissed here; getWithdraw's callbacks close it,
                // so one dialog covers both requests.
                getWithdraw(withdraw, pwd);
            }
        });
    }

    /**
     * 提交提现申请
     *
     * @param withdraw 提现信息
     * @param pwd      提现密码
     */
    private void getWithdraw(Withdraw withdraw, String pwd) {
        // Sends the amount, the card's id and the password; on success, the Withdraw returned by
        // the server, not the input one, goes to finishView.
        apiClient.accountApi().withdraw(withdraw.getAmount(), withdraw.getBankCard().getId(), pwd, new ApiCallback<Withdraw>() {
            @Override
            public void failure(ApiError apiError) {
                iview.dismissLoadingDialog();
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(context, e.getErrorMessage());
            }

            @Override
            public void success(Withdraw withdraw, Response response) {
                iview.dismissLoadingDialog();
                ToastUtil.showToast(context, "提现成功");
                iview.finishView(withdraw);
            }
        });
    }
}
