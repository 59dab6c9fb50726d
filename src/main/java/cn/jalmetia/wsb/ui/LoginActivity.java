/*
 * Login screen that reads the username and password, validates them locally and sends them through
 * SsoService. On success it records the user in the app, sends a LOGIN_SUCCESS broadcast through
 * lm and closes itself with the fade_in/up_down transition. Fields and click methods are wired by
 * ButterKnife.inject in onCreate, which must follow setContentView so the views exist. formUser is
 * reused across attempts and is overwritten from the inputs on each login tap.
 */
package cn.jalmetia.wsb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.User;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.SsoService;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.utils.PrefHelper;
import cn.jalmetia.wsb.utils.tools.CommonUtil;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import retrofit.client.Response;

public class LoginActivity extends BaseActivity {

	@InjectView(R.id.toolbar) Toolbar titleBar;
	@InjectView(R.id.text_username) EditText text_username;
	@InjectView(R.id.text_password) EditText text_password;
	@InjectView(R.id.forget_password) TextView forget_password;
	@InjectView(R.id.btn_login) RelativeLayout btn_login;
	@InjectView(R.id.register) TextView register;
	@InjectView(R.id.layout_login)View layout_login;

	PrefHelper prefHelper;
	User formUser;
	LocalBroadcastManager lm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		ButterKnife.inject(this);

		titleBar.setTitle(getResources().getText(R.string.user_login));
		setSupportActionBar(titleBar);
		titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
		titleBar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		formUser = new User();
		prefHelper = new PrefHelper(this);
		lm = LocalBroadcastManager.getInstance(this);
		// Focus and the soft keyboard are requested 500 ms after creation rather than at once.
		// Focusable-in-touch-mode is switched on first because, in touch mode, requestFocus does
		// not move focus to a view without it.
		new Handler().postDelayed(new Runnable(){
			public void run() {
				text_username.setFocusableInTouchMode(true);
				text_password.setFocusableInTouchMode(true);
				text_username.requestFocus();
				CommonUtil.showIME(LoginActivity.this);
			}
		}, 500);
	}

	@OnClick(R.id.register)
	public void toRegister(){
		Intent registerIntent = new Intent(this,RegisterActivity.class);
		startActivity(registerIntent);
		// finish() drops the login screen, so backing out of registration does not return here;
		// forgetPassword keeps this screen on the stack.
		finish();
	}

	@OnClick(R.id.forget_password)
	public void forgetPassword(){
		Intent registerIntent = new Intent(this,ForgetPasswordActivity.class);
		startActivity(registerIntent);
	}

	@OnClick(R.id.btn_login)
	public void login(){
		// Both inputs are trimmed before validation and sending, so "  abc  " is sent as "abc".
		formUser.setLogin(text_username.getText().toString().trim());
		formUser.setPassword(text_password.getText().toString().trim());
		if (formUser.validateLogin()) {
			showDialog();
			SsoService api = new SsoService(this);
			// Only the LOGIN_FAILED error gets a toast; any other error code just dismisses the
			// progress dialog.
			api.login(formUser.getLogin(), formUser.getPassword(), new ApiCallback<User>() {
				@Override
				public void failure(ApiError apiError) {
					dismissDialog();
					ErrorEnums e = ErrorEnums.getError(apiError.getError());
					switch (e) {
						case LOGIN_FAILED:
							ToastUtil.showToast(LoginActivity.this, e.getErrorMessage());
							break;
					}
				}

				@Override
				public void success(User user, Response response) {
					dismissDialog();

					// The app is updated with the user before the broadcast goes out, and
					// onBackPressed then closes the screen with its transition.
					getApp().login(user);
					ToastUtil.showToast(LoginActivity.this, "登录成功");
					Intent intent = new Intent();
					intent.setAction(Const.Action.LOGIN_SUCCESS.toString());
					lm.sendBroadcast(intent);

					onBackPressed();
				}
			});
			// The keyboard is hidden right after the request is sent, before any reply arrives.
			CommonUtil.hideIME(this, getCurrentFocus());
		}else{
			ToastUtil.showToast(this, formUser.errorMessage());
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in, R.anim.up_down);
	}
}
