/*
 * Shows the fields of one transaction as label and value rows in a list. If onCreate finds a
 * withdrawal in the intent, it fills rows from it at once. Otherwise it reads an id and a type
 * from the intent and fetches the flow record from the account API, and the callback fills rows
 * for an income (type 1) or passes the nested withdrawal to the same withdrawal filler. Both paths
 * write into the shared ordered map and end in initView.
 */
package cn.jalmetia.wsb.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.adapter.StringAdapter;
import cn.jalmetia.wsb.models.Flow;
import cn.jalmetia.wsb.models.Incoming;
import cn.jalmetia.wsb.models.Withdraw;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.utils.tools.StringUtil;
import cn.jalmetia.wsb.utils.tools.TimeUtil;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import java.util.LinkedHashMap;

import retrofit.client.Response;

/**
 * 交易流水SubItem
 */
public class TransactionDetailActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar titleBar;
    @InjectView(R.id.lv_listview)
    ListView listView;

    ApiClient apiClient;
    /**
     * Keeps insertion order, so rows appear in the order they are put. Each filler clears the map
     * first, so a second fill replaces the rows rather than appending to them.
     */
    LinkedHashMap<String, String> contentMap = new LinkedHashMap<>();

    /**
     * Read from the "type" extra only when no withdrawal was passed. It is -1 when the extra is
     * absent, and -1 matches neither branch in initDate, so no rows are shown.
     */
    int transactionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        // Must follow setContentView so the toolbar and list exist, and must come before titleBar
        // is used below.
        ButterKnife.inject(this);
        titleBar.setTitle("交易明细详情");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        apiClient = new ApiClient(getToken());
        //withdraw 提现
        Withdraw withdraw = (Withdraw) getIntent().getSerializableExtra("withdraw");
        if (withdraw != null) {
            initWithdrawDate(withdraw);
        } else {
            int id = getIntent().getIntExtra("id", -1);
            transactionType = getIntent().getIntExtra("type", -1);
            getTransaction(id);
        }
    }

    private void getTransaction(int id) {
        setLoadingVisible();
        apiClient.accountApi().flowDetail(id, new ApiCallback<Flow>() {
            @Override
            public void failure(ApiError apiError) {
                setLoadingGone();
                // The error code is mapped through ErrorEnums to a message that is shown as a
                // toast. No rows are filled, so the list stays empty.
                ErrorEnums error = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(TransactionDetailActivity.this, error.getErrorMessage());
            }

            @Override
            public void success(Flow flow, Response response) {
                setLoadingGone();
                initDate(flow);
            }
        });
    }

    private void initWithdrawDate(Withdraw withdraw) {
        contentMap.clear();
        contentMap.put("提款单号", withdraw.getCode());
        contentMap.put("提交时间", TimeUtil.formatTime(withdraw.getCreateAt(), "yyyy-MM-dd HH:mm:ss"));
        // The type label is fixed to 2, the withdrawal label, whatever transactionType holds.
        contentMap.put("财务类型", getType(2));
        // Wraps the amount as the currency sign, the value, then the yuan unit; for example, 50
        // becomes ￥50元.
        contentMap.put("金额", "￥" + withdraw.getAmount()+"元");
        contentMap.put("领款人", withdraw.getBankCard().getName());
        contentMap.put("帐号", StringUtil.covertBankCard(withdraw.getBankCard().getCardNumber()));
        contentMap.put("订单状态", getState(withdraw.getState()));
        initView();
    }

    private void initDate(Flow flow) {
        if (transactionType == 1) {
            contentMap.clear();
            Incoming incoming = flow.getIncoming();
            contentMap.put("流水号", flow.getCode());
            contentMap.put("商户订单号", incoming.getCode());
            contentMap.put("入账时间", TimeUtil.formatTime(flow.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"));
            contentMap.put("订单状态", getState(flow.getState()));
            contentMap.put("商品名称", incoming.getProductName());
            contentMap.put("订单金额", "￥" + incoming.getOrderAmount());
            contentMap.put("优惠金额", "￥" + incoming.getDiscount());
            contentMap.put("交易金额", "￥" + incoming.getDealAmount());
            contentMap.put("销售佣金", "￥" + incoming.getCommission());
            contentMap.put("分销佣金", "￥" + incoming.getSubCommission());
            contentMap.put("服务费", "￥" + incoming.getServiceFee());
            contentMap.put("来源自", incoming.getFrom());
            contentMap.put("退款", "￥" + incoming.getRefund());
            contentMap.put("实收金额", "￥" + incoming.getRealAmount());
            initView();
        } else if (transactionType == 2) {
            Withdraw withdraw = flow.getWithdraw();
            initWithdrawDate(withdraw);
        }
    }

    /**
     * Maps 1 to the income label and 2 to the withdrawal label. Any other value gives an empty
     * string.
     */
    private String getType(int type) {
        String s = "";
        switch (type) {
            case 1:
                s = "收入";
                break;
            case 2:
                s = "提现";
                break;
        }
        return s;
    }

    /**
     * Maps state codes 10, 20, 30 and 40 to the frozen, unfrozen, done and order-done labels. Any
     * other code gives an empty string, so an unknown state shows as a blank value.
     */
    private String getState(int state) {
        String s = "";
        switch (state) {
            case 10:
                s = "冻结";
                break;
            case 20:
                s = "解冻";
                break;
            case 30:
                s = "完成";
                break;
            case 40:
                s = "订单完成";
                break;
        }
        return s;
    }

    /**
     * Builds a new adapter on each call, so the list shows the map as it stands at that moment.
     */
    private void initView() {
        listView.setAdapter(new StringAdapter(contentMap, this));
    }
}
