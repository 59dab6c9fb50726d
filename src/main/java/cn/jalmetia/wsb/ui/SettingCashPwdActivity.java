/*
 * Lets the user create or change a withdrawal password, passing the typed fields to a presenter
 * built from the Account in the launching intent. The presenter drives the screen through
 * setCurrentPwdView, the loading-dialog calls and settingSuccess. On success an account-update
 * broadcast is sent within the app and the screen closes.
 */
package cn.jalmetia.wsb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Account;
import cn.jalmetia.wsb.presenter.SettingCashPwdPresenter;
import cn.jalmetia.wsb.ui.iview.SettingCashPwdView;
import cn.jalmetia.wsb.utils.Const;

public class SettingCashPwdActivity extends BaseActivity implements SettingCashPwdView {

    @InjectView(R.id.toolbar)
    Toolbar           titleBar;
    @InjectView(R.id.et_pw)
    EditText          pwdView;
    @InjectView(R.id.et_new_pw1)
    EditText          pwd1View;
    @InjectView(R.id.et_new_pw2)
    EditText          pwd2View;
    @InjectView(R.id.rl_pwd_layout)
    RelativeLayout    pwdLayout;
    SettingCashPwdPresenter presenter;
    /**
     * Records whether the current-password row is shown and picks between update and create in
     * commitPwd; it is false until setCurrentPwdView is called.
     */
    boolean           isShow;
    LocalBroadcastManager mLocalBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_cashpwd);
        ButterKnife.inject(this);
        titleBar.setTitle("设置提现密码");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The account comes from the "account" serializable extra, and the presenter receives it
        // when it is constructed.
        Account account = (Account) getIntent().getSerializableExtra("account");
        presenter = new SettingCashPwdPresenter(this, account);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void setCurrentPwdView(boolean isShow) {
        this.isShow = isShow;
        if (isShow) {
            pwdLayout.setVisibility(View.VISIBLE);
        } else {
            pwdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void settingSuccess() {
        // Sent through the local broadcast manager, so only receivers in this app that are
        // registered for ACCOUNT_UPDATE get it, before the screen is left.
        Intent intent = new Intent(Const.Action.ACCOUNT_UPDATE.toString());
        mLocalBroadcastManager.sendBroadcast(intent);
        onBackPressed();
    }

    @OnClick(R.id.bt_commit_pwd)
    public void commitPwd() {
        // With the current-password row shown, all three fields go to updatePwd; otherwise only
        // the two new-password fields go to createPwd and the current field is ignored.
        if (isShow) {
            presenter.updatePwd(pwdView.getText().toString(), pwd1View.getText().toString(), pwd2View.getText().toString());
        } else {
            presenter.createPwd(pwd1View.getText().toString(), pwd2View.getText().toString());
        }
    }

    @Override
    public void showLoadingDialog() {
        showDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        dismissDialog();
    }
}
