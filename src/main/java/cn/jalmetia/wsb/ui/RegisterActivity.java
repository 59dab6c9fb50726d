/*
 * Runs a three-step phone sign-up by swapping one fragment per step into a single container and
 * taking each step's input through the fragment callback interfaces it implements. Step one
 * validates the number and asks SsoService to send a verification code, step two checks the typed
 * code, and step three validates the passwords and signs up. Each step moves on only from the
 * success callback of its request, while formUser gathers the cellphone and passwords across the
 * steps. A finished sign-up logs the user in, sends a local LOGIN_SUCCESS broadcast and closes the
 * activity.
 */
package cn.jalmetia.wsb.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.fragment.RegisterOneFragment;
import cn.jalmetia.wsb.fragment.RegisterThreeFragment;
import cn.jalmetia.wsb.fragment.RegisterTwoFragment;
import cn.jalmetia.wsb.models.CommonResponse;
import cn.jalmetia.wsb.models.User;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.SsoService;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import retrofit.client.Response;

public class RegisterActivity extends BaseActivity implements RegisterOneFragment.RegisterOne, RegisterTwoFragment.RegisterTwo, RegisterThreeFragment.RegisterThree {

    FragmentManager fm;
    /**
     * Gathers the registration form across all three steps; it is created once in onCreate, so
     * every step works on the same instance.
     */
    private User formUser;

    LocalBroadcastManager lm;
    /**
     * Raw cellphone from step one, passed to the step-two fragment when that fragment is built.
     */
    String phone;

    @InjectView(R.id.toolbar)
    Toolbar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        formUser = new User();
        ButterKnife.inject(this);
        titleBar.setTitle(getResources().getText(R.string.user_register));
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // fm and lm must be set before goStep(1), which uses fm to swap in the first fragment.
        fm = getFragmentManager();
        lm = LocalBroadcastManager.getInstance(this);

        goStep(1);
    }

    /**
     * Maps 1, 2 or 3 to that step's fragment and toolbar title, then replaces whatever sits in
     * fl_container. No transaction is added to the back stack, so back navigation leaves the
     * activity instead of returning to an earlier step; step 1 keeps the title set in onCreate.
     */
    private void goStep(int step) {
        Fragment current = null;

        switch (step) {
            case 1:
                current = RegisterOneFragment.newInstance();
                break;
            case 2:
                current = RegisterTwoFragment.newInstance(phone);
                titleBar.setTitle(getResources().getText(R.string.user_register2));
                break;
            case 3:
                current = RegisterThreeFragment.newInstance();
                titleBar.setTitle(getResources().getText(R.string.user_register3));
                break;
        }

        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_container, current);
        ft.commit();
    }

    /**
     * Called by the step-one fragment. The number is stored and checked locally first, and only a
     * valid number reaches the server. Only a successful send moves on to step two, so a failed
     * request leaves the user on step one with the mapped error message.
     */
    @Override
    public void onStepOne(String cellphone) {
        phone = cellphone;
        formUser.setCellphone(cellphone);
        if (formUser.validateCellphone()) {
            SsoService api = new SsoService(this);
            api.getVerifyCode(formUser.getCellphone(), 1, new ApiCallback<CommonResponse>() {
                @Override
                public void failure(ApiError apiError) {
                    ErrorEnums e = ErrorEnums.getError(apiError.getError());
                    ToastUtil.showToast(RegisterActivity.this, e.getErrorMessage());
                }

                @Override
                public void success(CommonResponse commonResponse, Response response) {
                    ToastUtil.showToast(RegisterActivity.this, "验证码已发生，请耐心等待");
                    goStep(2);
                }
            });
        } else {
            ToastUtil.showToast(this, formUser.errorMessage());
        }
    }


    /**
     * Called by the step-two fragment with the typed code, which is checked against the number
     * saved in step one. A progress dialog covers the request and is dismissed first in both
     * callbacks.
     */
    @Override
    public void onStepTwo(String verifyCode) {
        showDialog();
        SsoService ssoService = new SsoService(this);
        ssoService.checkVerifyCode(formUser.getCellphone(), 1, verifyCode, new ApiCallback<CommonResponse>() {
            @Override
            public void failure(ApiError apiError) {
                dismissDialog();
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(RegisterActivity.this, e.getErrorMessage());
            }

            @Override
            public void success(CommonResponse commonResponse, Response response) {
                dismissDialog();
                goStep(3);
            }
        });
    }

    /**
     * Resends the verification code to the cellphone already stored in formUser and stays on the
     * current step; the success toast shows the response's success flag.
     */
    @Override
    public void getVerify() {
        SsoService api = new SsoService(this);
        api.getVerifyCode(formUser.getCellphone(), 1, new ApiCallback<CommonResponse>() {
            @Override
            public void failure(ApiError apiError) {
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(RegisterActivity.this, e.getErrorMessage());
            }

            @Override
            public void success(CommonResponse commonResponse, Response response) {
                ToastUtil.showToast(RegisterActivity.this, String.valueOf(commonResponse.isSuccess()));
            }
        });
    }

    /**
     * Called by the step-three fragment. Both passwords go into formUser before validate(), and an
     * invalid form only shows formUser's error message without sending a request. Sign-up sends
     * just the cellphone and password.
     */
    @Override
    public void onStepThree(String password, String passwordConfirmation) {
        formUser.setPassword(password);
        formUser.setPasswordConfirmation(passwordConfirmation);
        if (formUser.validate()) {
            showDialog();
            SsoService ssoService = new SsoService(this);
            ssoService.signup(formUser.getCellphone(), formUser.getPassword(), new ApiCallback<User>() {
                @Override
                public void failure(ApiError apiError) {
                    dismissDialog();
                    ErrorEnums e = ErrorEnums.getError(apiError.getError());
                    ToastUtil.showToast(RegisterActivity.this, e.getErrorMessage());
                }

                @Override
                public void success(User user, Response response) {
                    dismissDialog();
                    // The returned user is logged in before the LOGIN_SUCCESS broadcast goes out
                    // through the local manager and before the activity finishes.
                    getApp().login(user);
                    Intent intent = new Intent();
                    intent.setAction(Const.Action.LOGIN_SUCCESS.toString());
                    lm.sendBroadcast(intent);
                    finish();
                }
            });
        } else {
            ToastUtil.showToast(this, formUser.errorMessage());
        }
    }


}
