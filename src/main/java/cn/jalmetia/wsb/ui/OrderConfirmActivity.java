/*
 * Order confirmation screen: it sets up a toolbar whose back icon calls onBackPressed, and opens
 * AddressSelectActivity when the select-address view is tapped. Views and clicks are bound by
 * ButterKnife.inject.
 */
package cn.jalmetia.wsb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;

public class OrderConfirmActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderconfirm);
         // Must come after setContentView so that titleBar is found in the layout; titleBar is
         // used right after.
         ButterKnife.inject(this);
        titleBar.setTitle("确认订单");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.select_address)
    public void selectAddress(){
        startActivity(new Intent(OrderConfirmActivity.this,AddressSelectActivity.class));
    }

    @OnClick(R.id.commit_order)
    public void commitOrder(){
    }
}
