/*
 * Shows the user's fund account: total, available and incoming amounts, plus links to bank cards,
 * the cash password, the transaction list and withdrawal. onCreate injects the views, sets up the
 * toolbar, creates the presenter and asks it for account info, then registers a local receiver so
 * that each ACCOUNT_UPDATE broadcast asks again. The MyFundView methods drive the screen: the
 * loading pair spins and stops the refresh icon, and setAccountInfo stores the account and fills
 * the amounts. accountInfo stays null until the first setAccountInfo, and withdrawal does nothing
 * until then.
 */
package cn.jalmetia.wsb.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Account;
import cn.jalmetia.wsb.presenter.MyFundPresenter;
import cn.jalmetia.wsb.ui.iview.MyFundView;
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.utils.tools.ToastUtil;
import cn.jalmetia.wsb.views.RiseNumberTextView;

public class MyFundActivity extends BaseActivity implements MyFundView {
    @InjectView(R.id.tv_total)
    RiseNumberTextView  totalView;
    @InjectView(R.id.tv_available)
    TextView            availableView;
    @InjectView(R.id.tv_incoming_total)
    TextView            incomingTotalView;
    @InjectView(R.id.iv_refresh)
    ImageView           refreshView;
    @InjectView(R.id.toolbar)
    Toolbar             titleBar;
    private MyFundPresenter presenter;
    private Account         accountInfo;

    LocalBroadcastManager mLocalBroadcastManager;
    LocalReceiver                 receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfund);
        // Must follow setContentView, because the views are looked up in the inflated layout;
        // after this every @InjectView field is non-null.
        ButterKnife.inject(this);

        titleBar.setTitle(getString(R.string.fundaccount));
        titleBar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.back_photo);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        presenter = new MyFundPresenter(this);

        // First fetch; accountInfo remains null until the result reaches setAccountInfo.
        presenter.getAccountInfo(this);

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intent = new IntentFilter();
        intent.addAction(Const.Action.ACCOUNT_UPDATE.toString());
        receiver = new LocalReceiver();
        // Each ACCOUNT_UPDATE broadcast makes LocalReceiver start a new fetch.
        mLocalBroadcastManager.registerReceiver(receiver, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the manager would keep holding the
        // receiver, and through it this activity.
        mLocalBroadcastManager.unregisterReceiver(receiver);
    }

    @OnClick(R.id.iv_refresh)
    public void refresh() {
        // Stays disabled until dismissLoadingDialog enables it again, so taps during a fetch start
        // no second request.
        refreshView.setEnabled(false);
        presenter.getAccountInfo(this);
    }

    @OnClick(R.id.rl_my_bankcard)
    public void myBankCard() {
        startActivity(new Intent(MyFundActivity.this, MyBankCardActivity.class));
    }

    @OnClick(R.id.rl_cash_pwd)
    public void setCashPwd() {
        Intent intent = new Intent(this, SettingCashPwdActivity.class);
        // The extra comes from presenter.getAccount(), not from the accountInfo field.
        intent.putExtra("account", presenter.getAccount());
        startActivity(intent);
    }

    @OnClick(R.id.rl_transaction_list)
    public void transactionList() {
        startActivity(new Intent(MyFundActivity.this, TransactionListActivity.class));
    }

    @OnClick(R.id.bt_get_cash)
    public void withDraw() {
        // accountInfo is whatever setAccountInfo last received, and null until the first fetch has
        // returned; a tap before that does nothing.
        if (accountInfo == null) {
            return;
        }
        // With no withdrawal password set, a toast asks the user to set one and no screen opens.
        if (!accountInfo.isPasswordSet()) {
            ToastUtil.showToast(this, "请设置提现密码");
        } else {
            Intent intent = new Intent(MyFundActivity.this, WithDrawActivity.class);
            // The Account goes along as an Intent extra, so it has to be Serializable or
            // Parcelable.
            intent.putExtra("account", accountInfo);
            startActivity(intent);
        }
    }

    @Override
    public void showLoadingDialog() {
        showRefreshAnimation();
    }

    @Override
    public void dismissLoadingDialog() {
        hideRefreshAnimation();
        // Undoes the setEnabled(false) done in refresh().
        refreshView.setEnabled(true);
    }

    private void showRefreshAnimation() {
        // Clearing first keeps repeated calls from stacking animations; with INFINITE repeats the
        // icon spins until hideRefreshAnimation.
        hideRefreshAnimation();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.refresh);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        refreshView.startAnimation(animation);
    }

    private void hideRefreshAnimation() {
        // refreshView is null after the injector's reset.
        if (refreshView != null) {
            refreshView.clearAnimation();
        }
    }

    @Override
    public void setAccountInfo(Account account) {
        accountInfo = account;
        // Every amount getter must return non-null. String.valueOf on a float gives, for example,
        // 12.5 -> "￥12.5" and 100 -> "￥100.0".
        totalView.withNumber(account.getTotal().floatValue()).start();
        availableView.setText("￥" + String.valueOf(account.getAvailable().floatValue()));
        incomingTotalView.setText("￥" + String.valueOf(account.getIncomingTotal().floatValue()));
    }

    /**
     * A non-static inner class, so that it can reach presenter and the enclosing activity.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.getAccountInfo(MyFundActivity.this);
        }
    }
}
