/*
 * Shows a created WeChat payment deal and shares it to WeChat. onCreate binds the views and
 * toolbar, then initDatas reads the "wxDeal" and "shop" extras that WechatReceiptActivityOne puts
 * on the intent. setSendWechat builds the share text from the deal's amount and URL and the shop
 * logo, and hands it to WeChatUtil.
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
import cn.jalmetia.wsb.models.Shop;
import cn.jalmetia.wsb.models.WxDeal;
import cn.jalmetia.wsb.utils.tools.WeChatUtil;

public class WechatReceiptActivityTwo extends BaseActivity {
    @InjectView(R.id.toolbar)
    Toolbar titleBar;
    @InjectView(R.id.receipt_money)
    EditText receipt_money;

    WxDeal wxDeal;
    Shop currentShop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_receipt_two);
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
        initDatas();
    }

    /**
     * Expects both extras to be present: wxDeal is dereferenced at once, and currentShop is used
     * when sharing.
     */
    private void initDatas() {
        wxDeal = (WxDeal) getIntent().getSerializableExtra("wxDeal");
        receipt_money.setText(wxDeal.getAmount() + "");
        currentShop = getIntent().getParcelableExtra("shop");
    }

    @OnClick(R.id.send_wechat)
    public void setSendWechat(){
        WeChatUtil weChatUtil = new WeChatUtil(WechatReceiptActivityTwo.this);
        // The first text embeds the amount and link and the second a total-price line. The deal
        // URL is also passed on its own as the last argument.
        weChatUtil.setWeiXinShareContent(currentShop.getLogo(), "我向你发起一笔交易请求，请点此链接付款，支持微信、信用卡、储蓄卡支付" + wxDeal.getAmount() + "元" +
                wxDeal.getDealUrl(), "交易总价" + wxDeal.getAmount() + "元", wxDeal.getDealUrl());
        weChatUtil.shareWeiXin();
    }
}
