/*
 * Shows shipment tracking for one order. onCreate reads orderId from the launching intent and,
 * when it is present, refresh fetches the tracking record through the order API using the user's
 * token. The reply fills the company and code labels and a list of progress steps. The empty page
 * appears instead when the request fails or returns no record, and every callback path hides the
 * loading indicator that refresh showed.
 */
package cn.jalmetia.wsb.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.adapter.LogisticsAdapter;
import cn.jalmetia.wsb.models.Logistics;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.utils.tools.ToastUtil;
import cn.jalmetia.wsb.views.EmptyDatePage;

import retrofit.client.Response;

public class LogisticsActivity extends BaseActivity {
    @InjectView(R.id.toolbar) Toolbar titleBar;
    @InjectView(R.id.tv_logistics_orderId) TextView code;
    @InjectView(R.id.tv_logistics_company) TextView company;
    @InjectView(R.id.lv_logistics) ListView listView;
    @InjectView(R.id.ll_logistics_layout) LinearLayout layout;
    @InjectView(R.id.empty) EmptyDatePage emptyDatePage;

    ApiClient apiClient;
    int orderId;
    Logistics logistics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);

        ButterKnife.inject(this);

        titleBar.setTitle("查看物流");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        apiClient = new ApiClient(getToken());
        // -1 marks a missing extra; in that case no request is made and the screen stays as laid
        // out.
        orderId = getIntent().getIntExtra("orderId", -1);

        if(orderId != -1){
            refresh();
        }
    }
    private void refresh(){
        setLoadingVisible();
        apiClient.orderApi().getLogistics(orderId, new ApiCallback<Logistics>() {

            @Override
            public void failure(ApiError apiError) {
                // The toast text comes from the enum matched to the server's error code, and the
                // empty page then covers the content.
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(LogisticsActivity.this, e.getErrorMessage());
                emptyDatePage.setVisibility(View.VISIBLE);
                setLoadingGone();
            }

            @Override
            public void success(Logistics logistics, Response response) {
                if(logistics != null){
                    company.setText(logistics.getCompany());
                    code.setText(logistics.getCode());
                    // A record whose processes list is null or empty keeps the company and code
                    // labels but hides layout instead of installing an adapter.
                    if(logistics.getProcesses() != null && logistics.getProcesses().size() > 0){
                        listView.setAdapter(new LogisticsAdapter(LogisticsActivity.this, logistics.getProcesses()));
                    }else{
                        layout.setVisibility(View.GONE);
                    }
                }else{
                    emptyDatePage.setVisibility(View.VISIBLE);
                }
                setLoadingGone();
            }
        });
    }
}
