/*
 * Lets the user withdraw money to a chosen bank card, with WithDrawPresenter doing the network
 * work and this activity acting as its WithdrawView. onCreate shows the balance from an optional
 * "account" extra and installs a watcher that keeps the amount in money format. The card row opens
 * MyBankCardActivity, and onActivityResult stores the picked card in the Withdraw object.
 * setVerifyCode starts a 60-second resend countdown. withdraw checks the inputs before calling the
 * presenter, and finishView opens the transaction detail, broadcasts an account update and closes
 * this screen.
 */
package cn.jalmetia.wsb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.App;
import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Account;
import cn.jalmetia.wsb.models.BankCard;
import cn.jalmetia.wsb.models.Withdraw;
import cn.jalmetia.wsb.presenter.WithDrawPresenter;
import cn.jalmetia.wsb.ui.iview.WithdrawView;
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.utils.tools.StringUtil;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import java.math.BigDecimal;

public class WithDrawActivity extends BaseActivity implements WithdrawView {

    @InjectView(R.id.toolbar) Toolbar titleBar;
    @InjectView(R.id.tv_bank_name) TextView bankNameView;
    @InjectView(R.id.tv_card_holder) TextView holderNameView;
    @InjectView(R.id.tv_bank_card) TextView bankCardView;
    @InjectView(R.id.viewswitcher) ViewSwitcher switcher;
    @InjectView(R.id.tv_available_money) TextView availableMoneyView;
    @InjectView(R.id.et_withdraw_money) EditText withDrawMoneyView;
    @InjectView(R.id.et_withdraw_pwd) EditText withDrawPwdView;
    @InjectView(R.id.et_verify) EditText verifyView;
    @InjectView(R.id.tv_get_verify) TextView getVerifyView;
    /**
     * Holds the card set in onActivityResult and the amount set in withdraw; the whole object is
     * handed to the presenter.
     */
    private Withdraw withdraw;
    private WithDrawPresenter presenter;
    /**
     * Null when the activity was started without the "account" extra.
     */
    private Account accountInfo;

    //发送广播  通知更新账户信息
    LocalBroadcastManager mLocalBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.inject(this);
        titleBar.setTitle(getString(R.string.withdraw));
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // The "account" extra is optional. Without it no balance is shown and withdraw() leaves
            // the balance check to the server.
            accountInfo = (Account) intent.getSerializableExtra("account");
            if (accountInfo != null) {
                availableMoneyView.setText(String.format(getString(R.string.available_money), accountInfo.getAvailable().toString()));
            }
        }

        withDrawMoneyView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same formatting as the receipt screen without the upper cap: at most two
                // decimals ("3.456" becomes "3.45"), a lone "." becomes "0.", and "07" is cut back
                // to "0". Each setText re-runs this listener on the corrected text.
                if (!StringUtil.isEmpty(s.toString())) {
                    if (s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            withDrawMoneyView.setText(s);
                            withDrawMoneyView.setSelection(s.length());
                        }
                    }

                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        withDrawMoneyView.setText(s);
                        withDrawMoneyView.setSelection(2);
                    }

                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            withDrawMoneyView.setText(s.subSequence(0, 1));
                            withDrawMoneyView.setSelection(1);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        withdraw = new Withdraw();
        // Child 1 is shown until a card is picked; setBankCardView then switches to child 0, which
        // holds the card details.
        switcher.setDisplayedChild(1);
        presenter = new WithDrawPresenter(this);

        // Local broadcasts stay inside this app; finishView uses this manager to tell other
        // screens to refresh account data.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
    }


    @OnClick(R.id.viewswitcher)
    public void selectBankCard(){
        Intent intent = new Intent(this, MyBankCardActivity.class);
        intent.putExtra("from", "withdraw");
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither the request code nor the result code is examined; any returned data is read for
        // a card.
        if (data != null) {
            // A result without a "bankcard" extra stores null on withdraw, and setBankCardView
            // then leaves the views unchanged.
            BankCard bankCard = (BankCard) data.getSerializableExtra("bankcard");
            withdraw.setBankCard(bankCard);
            setBankCardView();
        }
    }

    private void setBankCardView(){
        BankCard bankCard = withdraw.getBankCard();
        if (bankCard != null) {
            bankNameView.setText(bankCard.getBank());
            holderNameView.setText(bankCard.getName());
            bankCardView.setText(StringUtil.covertBankCard(bankCard.getCardNumber()));
            switcher.setDisplayedChild(0);
        }
    }

    @OnClick(R.id.tv_get_verify)
    public void getVerifyCode(){
        presenter.getVerifyCode();
    }

    @OnClick(R.id.bt_withdraw)
    public void withdraw(){
        String money = withDrawMoneyView.getText().toString();
        if (!TextUtils.isEmpty(money)) {
            // Checks run in order and stop at the first failure with a toast: amount above the
            // known balance, amount below 0.01, empty password, empty SMS code. Example: with
            // 100.00 available, "100.01" is rejected as too large and "0" as too small, while
            // "0.01" passes because it converts to exactly 0.01f.
            BigDecimal ammount = new BigDecimal(money);
            withdraw.setAmount(ammount);
            if (accountInfo != null && withdraw.getAmount().compareTo(accountInfo.getAvailable()) > 0) {
                ToastUtil.showToast(this, "您输入的金额过大");
                return;
            }
            if (withdraw.getAmount().floatValue() < 0.01f) {
                ToastUtil.showToast(this, "您输入的金额过小");
                return;
            }
            String pwd = withDrawPwdView.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                ToastUtil.showToast(this, "请输入提现密码");
                return;
            }

            String verfiycode = verifyView.getText().toString();
            if (TextUtils.isEmpty(verfiycode)) {
                ToastUtil.showToast(this, "请输入短信验证码");
                return;
            }
        }
        else {
            ToastUtil.showToast(this, "请输入金额");
            return;
        }
        //提交提现请求
        presenter.withdraw(withdraw, verifyView.getText().toString(), withDrawPwdView.getText().toString());

    }

    @Override
    public String getUserCellPhone(){
        // The phone number comes from App's static getCellphone and is handed out through
        // WithdrawView.
        getApp();
        return App.getCellphone();
    }

    private int seconds;
    @Override
    public void setVerifyCode() {
        // The first message shows "60s" at once, then one message per second counts down. After
        // "1s" seconds is 0, so the next message re-enables the link with the retry text, about 60
        // seconds after the start.
        seconds = 60;
        handler.sendEmptyMessage(0);
    }

    @Override
    public void finishView(Withdraw withdraw) {

        // The detail screen gets the Withdraw passed to this callback, which shadows the field of
        // the same name.
        Intent intent = new Intent(this, TransactionDetailActivity.class);
        intent.putExtra("withdraw", withdraw);
        startActivity(intent);


        //通知更新账户信息
        Intent outIntent = new Intent(Const.Action.ACCOUNT_UPDATE.toString());
        mLocalBroadcastManager.sendBroadcast(outIntent);

        finish();

    }

    @Override
    public void showLoadingDialog() {
        showDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        dismissDialog();
    }

    // Countdown for resending the verification code
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (seconds <= 0) {
                getVerifyView.setEnabled(true);
                getVerifyView.setText("重新发送？");
            }
            else {
                getVerifyView.setEnabled(false);
                getVerifyView.setText(seconds + "s");
                seconds--;
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown messages so no tick touches the views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
