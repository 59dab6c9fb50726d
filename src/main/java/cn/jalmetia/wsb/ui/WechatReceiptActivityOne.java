/*
 * Collects a WeChat receipt amount and note, asks the server to create a payment deal, and on
 * success opens WechatReceiptActivityTwo with the returned deal. onCreate binds the views, sets up
 * the toolbar and API client, raises the keyboard and installs a watcher that rewrites the amount
 * field into money format as the user types. createLink parses and validates the input, then calls
 * the shop API. Its callback closes the loading dialog and, on success, forwards the "shop" extra
 * this activity was started with alongside the new deal.
 */
package cn.jalmetia.wsb.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.App;
import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Shop;
import cn.jalmetia.wsb.models.WxDeal;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.utils.tools.StringUtil;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.client.Response;

public class WechatReceiptActivityOne extends BaseActivity {
    @InjectView(R.id.toolbar) Toolbar titleBar;
    @InjectView(R.id.receipt_money) EditText receipt_money;
    @InjectView(R.id.receipt_tip) TextView receipt_tip;
    private ApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_receipt_one);
        // Must follow setContentView, because the injector looks the views up in the layout that
        // was just set.
        ButterKnife.inject(this);
        titleBar.setTitle("微信收款");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The client carries the access token held by the App object, so the deal request is made
        // with that token.
        client = new ApiClient(((App) getApplication()).getAccessToken());


        // Show the soft keyboard once the layout has settled
        final Timer timer = new Timer();
        // The task runs once on the Timer's own thread 300 ms later, and cancelling inside it ends
        // the timer after that single run.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) receipt_money.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(receipt_money, 0);
                timer.cancel();
            }
        }, 300);


        receipt_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String money = receipt_money.getText().toString();
                if (!StringUtil.isEmpty(money)) {
                    money.length();

                    // Cap the amount below 10,000,000
                    if (!money.toString().trim().substring(0).equals(".") && Double.parseDouble(money) >= 10000000) {
                        String newMoney = receipt_money.getText().toString().substring(0, 7);
                        receipt_money.setText(newMoney);
                        receipt_money.setSelection(receipt_money.getText().toString().length());
                        return;
                    }


                    // Keeps at most two decimals. "12.345" has its point at index 2 and three
                    // digits after it, so it is cut to subSequence(0, 5), "12.34", and the cursor
                    // moves to the end.
                    if (s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            receipt_money.setText(s);
                            receipt_money.setSelection(s.length());
                        }
                    }

                    // When the whole text is just ".", it becomes "0." and the cursor goes after
                    // the point, at position 2.
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        receipt_money.setText(s);
                        receipt_money.setSelection(2);
                    }

                    // Blocks leading zeros: "05" is cut back to "0", while "0.5" passes because
                    // its second character is the point.
                    if (s.toString().startsWith("0")

                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            receipt_money.setText(s.subSequence(0, 1));
                            receipt_money.setSelection(1);
                            return;

                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.bt_create_link)
    public void createLink(){
        WxDeal myWxDeal = new WxDeal();
        BigDecimal money = new BigDecimal(0);
        try{
            // An empty or non-numeric field makes the BigDecimal constructor throw, which ends
            // here with a toast and no request.
            money = new BigDecimal(this.receipt_money.getText().toString().trim());
        }catch (Exception e){
            ToastUtil.showToast(this, "请输入正确收款金额");
            return;
        }
        myWxDeal.setAmount(money);
        myWxDeal.setDesc(this.receipt_tip.getText().toString().trim());

        // The validation rules live in WxDeal. When it fails, errorMessage supplies the toast text
        // and nothing is sent.
        if(myWxDeal.validateCreateWxDeal()){
            showDialog();
            client.shopApi().createWxDeal(myWxDeal.getAmount(), myWxDeal.getDesc(), new ApiCallback<WxDeal>(){
                @Override
                public void failure(ApiError error) {
                    ToastUtil.showToast(WechatReceiptActivityOne.this, "收款链接创建失败");
                    dismissDialog();
                }

                @Override
                public void success(WxDeal wxDeal, Response response) {
                    ToastUtil.showToast(WechatReceiptActivityOne.this, "收款链接创建成功");
                    dismissDialog();

                    // The shop is passed on from this activity's own intent, so whoever starts
                    // this screen must supply it for the next one.
                    Shop currentShop = getIntent().getParcelableExtra("shop");
                    Intent mIntent = new Intent(WechatReceiptActivityOne.this, WechatReceiptActivityTwo.class);

                    mIntent.putExtra("wxDeal", wxDeal);
                    mIntent.putExtra("shop", currentShop);
                    startActivity(mIntent);
                }
            });
        }else {
            ToastUtil.showToast(this, myWxDeal.errorMessage());
        }

    }
}
