/*
 * Changes the user's password. The screen collects the current password and the new one twice. On
 * confirm, the inputs are trimmed and set on a User, which validates them; only a valid form
 * reaches SsoService.updatePassword with the stored access token. A progress dialog covers the
 * request, and success closes the screen.
 */
package cn.jalmetia.wsb.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.User;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.SsoService;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import retrofit.client.Response;

public class ChangePasswordActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar titleBar;
    @InjectView(R.id.text_password)
    EditText text_password;
    @InjectView(R.id.new_password)
    EditText text_new_password;
    @InjectView(R.id.new_password_again)
    EditText text_new_password_again;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_change);
        ButterKnife.inject(this);

        titleBar.setTitle("修改密码");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_sure)
    public void setBtn_sure() {

        // Input is trimmed, so leading or trailing spaces are never part of the password sent.
        final String password = text_password.getText().toString().trim();
        String new_password = text_new_password.getText().toString().trim();
        String new_password_again = text_new_password_again.getText().toString().trim();


        // A User serves only as a form holder here, so its validatePassword and errorMessage
        // decide what counts as acceptable input.
        User formUser = new User();
        formUser.setPassword(password);
        formUser.setNewPassword(new_password);
        formUser.setPasswordConfirmation(new_password_again);

        if (formUser.validatePassword()) {
            // Shown before the request and dismissed in both callbacks so the dialog never stays
            // up after a response.
            showDialog();
            SsoService api = new SsoService(this);
            api.updatePassword(password,new_password, app.getAccessToken(), new ApiCallback<User>() {
                @Override
                public void failure(ApiError apiError) {
                    dismissDialog();
                    ErrorEnums e = ErrorEnums.getError(apiError.getError());
                    ToastUtil.showToast(ChangePasswordActivity.this, e.getErrorMessage());
                }

                @Override
                public void success(User user, Response response) {
                    dismissDialog();
                    ToastUtil.showToast(ChangePasswordActivity.this,"修改成功");
                    // Closes the screen only on success; on failure the user stays here with the
                    // inputs kept.
                    finish();
                }
            });
        } else {
            // No request is made when validation fails; the User's own message explains why.
            ToastUtil.showToast(this, formUser.errorMessage());
        }
    }

}
