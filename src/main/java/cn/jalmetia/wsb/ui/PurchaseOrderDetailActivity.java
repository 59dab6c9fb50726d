/*
 * Drives one order's detail screen from a local order field and the order api. setOrder is the
 * only writer of order and of the screen: onCreate calls it with the passed order and again with
 * the server copy, and each successful pay or confirm calls it with the result. The toolbar's back
 * icon and a successful cancel both go through onBackPressed, so leaving by back, by the icon or
 * by cancelling always hands the result back. Requests use the ApiClient made from the token in
 * onCreate, with a loading view for the reload and a dialog for the actions.
 */
package cn.jalmetia.wsb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Order;
import cn.jalmetia.wsb.models.Product;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import retrofit.client.Response;

/**
 * One purchase order, given as the Parcelable "order" in the extras and reloaded from
 * OrderApi.getOrderDetail. The buttons follow the order's client state, the same 1-4 as the order
 * list tabs: 1 待付款 pay or cancel, 3 待收货 confirm receipt, 3 and 4 show logistics. On leaving it
 * returns the order under "order", with "needDelete" true once the order was cancelled or has moved
 * to another state, so the list it came from drops it.
 */
public class PurchaseOrderDetailActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar titleBar;
    @InjectView(R.id.tv_order_code)
    TextView code;
    @InjectView(R.id.tv_order_time)
    TextView time;
    @InjectView(R.id.tv_order_state)
    TextView state;
    @InjectView(R.id.iv_goods_pic)
    ImageView goodsPic;
    @InjectView(R.id.tv_goods_name)
    TextView goodsName;
    @InjectView(R.id.tv_goods_spec)
    TextView goodsSpec;
    @InjectView(R.id.tv_goods_price)
    TextView goodsPrice;
    @InjectView(R.id.tv_goods_num)
    TextView goodsNum;
    @InjectView(R.id.tv_order_total)
    TextView total;
    @InjectView(R.id.bt_cancel_order)
    Button cancelButton;
    @InjectView(R.id.bt_logistics)
    Button logisticsButton;
    @InjectView(R.id.bt_order_action)
    Button actionButton;

    /**
     * Built from getToken() in onCreate and reused by all three requests.
     */
    ApiClient client;
    Order order;
    /**
     * The client state the order was opened with.
     */
    int firstState;
    /**
     * Set only by a successful cancel; it forces needDelete even when the state is unchanged.
     */
    boolean cancelled;
    /**
     * Shared by every image load: the same placeholder while loading, for an empty URL and on
     * failure, cached in memory and on disk.
     */
    DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_order_detail);
        ButterKnife.inject(this);
        titleBar.setTitle("订单详情");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Built before the first setOrder, which passes options to the image loader.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.loading_122_122)
                .showImageForEmptyUri(R.mipmap.loading_122_122)
                .showImageOnFail(R.mipmap.loading_122_122)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        order = getIntent().getExtras().getParcelable("order");
        // Taken before the server reload, so a state changed on the server since the list was
        // loaded also counts as a move in onBackPressed.
        firstState = order.getClientState();
        // Fills the screen at once from the passed copy while the fresh one loads.
        setOrder(order);

        client = new ApiClient(getToken());
        setLoadingVisible();
        client.orderApi().getOrderDetail(order.getId(), new ApiCallback<Order>() {
            @Override
            public void failure(ApiError apiError) {
                // The api error is turned into a message through ErrorEnums; the passed order
                // stays on screen.
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(PurchaseOrderDetailActivity.this, e.getErrorMessage());
                setLoadingGone();
            }

            @Override
            public void success(Order o, Response response) {
                // A null body keeps the passed order shown.
                if (o != null) {
                    setOrder(o);
                }
                setLoadingGone();
            }
        });
    }

    private void setOrder(Order o) {
        order = o;
        code.setText("订单号：" + o.getCode());
        time.setText("下单时间：" + o.getCreated_at());
        // Every order must carry a promotion with a product and a thumbnail, or this line throws.
        Product product = o.getPromotion().getProduct();
        ImageLoader.getInstance().displayImage(product.getThumbnail().getMedium(), goodsPic, options);
        goodsName.setText(product.getName());
        goodsSpec.setText(product.getStringSpec());
        goodsPrice.setText("￥" + product.getPrice());
        goodsNum.setText("X" + o.getTotal_quantity());
        total.setText("合计：￥" + o.getPrice_total());

        int s = o.getClientState();
        // All three buttons hide first, so each state shows only its own; for example, going from
        // 3 to 4 removes the confirm button but keeps logistics.
        cancelButton.setVisibility(View.GONE);
        logisticsButton.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        switch (s) {
            case 1:
                state.setText("待付款");
                cancelButton.setVisibility(View.VISIBLE);
                actionButton.setText("付款");
                actionButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                state.setText("待发货");
                break;
            case 3:
                state.setText("待收货");
                logisticsButton.setVisibility(View.VISIBLE);
                actionButton.setText("确认收货");
                actionButton.setVisibility(View.VISIBLE);
                break;
            case 4:
                state.setText("已完成");
                logisticsButton.setVisibility(View.VISIBLE);
                break;
            // Any other state, such as 0 or 5, shows an empty state text and no buttons.
            default:
                state.setText("");
                break;
        }
    }

    /**
     * Pays an unpaid order or confirms receipt of a shipped one.
     */
    @OnClick(R.id.bt_order_action)
    public void orderAction() {
        // The button shows only in states 1 and 3, so 1 sends "pay" and 3 sends "confirm".
        final String action = order.getClientState() == 1 ? "pay" : "confirm";
        showDialog();
        client.orderApi().updateOrderState(order.getId(), action, new ApiCallback<Order>() {
            @Override
            public void failure(ApiError apiError) {
                dismissDialog();
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(PurchaseOrderDetailActivity.this, e.getErrorMessage());
            }

            @Override
            public void success(Order o, Response response) {
                dismissDialog();
                ToastUtil.showToast(PurchaseOrderDetailActivity.this, "pay".equals(action) ? "付款成功" : "已确认收货");
                // The returned order replaces the shown one, and its state picks the buttons anew.
                setOrder(o);
            }
        });
    }

    @OnClick(R.id.bt_cancel_order)
    public void cancelOrder() {
        showDialog();
        client.orderApi().cancelOrder(order.getId(), new ApiCallback<Order>() {
            @Override
            public void failure(ApiError apiError) {
                dismissDialog();
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(PurchaseOrderDetailActivity.this, e.getErrorMessage());
            }

            @Override
            public void success(Order o, Response response) {
                dismissDialog();
                ToastUtil.showToast(PurchaseOrderDetailActivity.this, "订单已取消");
                // Set before onBackPressed, which reads it for needDelete.
                cancelled = true;
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.bt_logistics)
    public void logistics() {
        Intent intent = new Intent(this, LogisticsActivity.class);
        // Passes only the order id, under "orderId".
        intent.putExtra("orderId", order.getId());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("order", order);
        // For example: opened at 1 and paid, now 2, gives true; opened at 3 with only logistics
        // viewed gives false; a cancelled order gives true whatever its state.
        data.putExtra("needDelete", cancelled || order.getClientState() != firstState);
        // Result code 0 equals Activity.RESULT_CANCELED, so the caller must read the data rather
        // than wait for RESULT_OK.
        setResult(0, data);
        // The result is set first; Android delivers only a result set before the activity
        // finishes.
        super.onBackPressed();
    }
}
