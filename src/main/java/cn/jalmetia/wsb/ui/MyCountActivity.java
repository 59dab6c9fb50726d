/*
 * Shows the account's login name and phone number and offers logout, password change and user-info
 * editing. The text is filled in onResume, not onCreate, so it is read again each time the screen
 * returns to the front. Logging out calls the app's logout, announces LOGIN_OUT through a
 * LocalBroadcastManager and closes this screen.
 */
package cn.jalmetia.wsb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.UserInfo;
import cn.jalmetia.wsb.utils.Const;

public class MyCountActivity extends BaseActivity {
    @InjectView(R.id.toolbar)
    Toolbar titleBar;
    @InjectView(R.id.text_username)
    TextView text_username;
    @InjectView(R.id.text_phone)
    TextView text_phone;
    UserInfo userInfo;
    @InjectView(R.id.btn_quit)
    Button btn_quit;
    LocalBroadcastManager lm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycount);
        ButterKnife.inject(this);
        titleBar.setTitle("我的帐户");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Kept for setBtn_quit, which sends the logout broadcast through it.
        lm = LocalBroadcastManager.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDate();
    }

    private void initDate() {
        userInfo = UserInfo.findByToken(getToken());
        text_username.setText(getApp().getLoginName());
        text_phone.setText(getApp().getCellphone());
    }

    @OnClick(R.id.btn_quit)
    public void setBtn_quit() {
        // Logout runs before the broadcast is sent, so receivers of LOGIN_OUT act after
        // getApp().logout() has already run.
        getApp().logout();
        Intent intent = new Intent();
        intent.setAction(Const.Action.LOGIN_OUT.toString());
        lm.sendBroadcast(intent);
        finish();
    }

    @OnClick(R.id.layout_password)
    public void setChangePassword() {
        Intent mIntent = new Intent(this, ChangePasswordActivity.class);
        startActivity(mIntent);
    }

    @OnClick(R.id.layout_user_info)
    public void setLayoutUserInfo() {
        Intent mIntent = new Intent(this, UserInfoActivity.class);
        startActivity(mIntent);
    }

}
