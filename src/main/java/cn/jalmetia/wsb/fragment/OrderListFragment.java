/*
 * Shows a paged, pull-to-refresh list of orders of one type, taken from the arguments, and counts
 * down each order's remaining time once a second. A pull or autoRefresh runs refresh, which
 * reloads page 1 into the shared CursoredList. Reaching the list end runs loadmore, which appends
 * the next page. The adapter, the item-click handler and MyHandler all work on that same list
 * instance, so each change to it is followed by notifyDataSetChanged. initDate must run after
 * injection and before the handler is built or any request is made, since it creates the client,
 * the list and the adapter.
 */
package cn.jalmetia.wsb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.App;
import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.adapter.OrderListAdapter;
import cn.jalmetia.wsb.models.Order;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.ui.PurchaseOrderDetailActivity;
import cn.jalmetia.wsb.utils.tools.CursoredList;
import cn.jalmetia.wsb.utils.tools.ToastUtil;
import cn.jalmetia.wsb.views.EmptyDatePage;
import cn.jalmetia.wsb.views.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Iterator;

import retrofit.client.Response;

public class OrderListFragment extends Fragment {

    /**
     * Arguments key for the order type, read by each request and passed to the adapter.
     */
    private static final String ORDER_TYPE = "param1";
    @InjectView(R.id.list_view_with_empty_view_fragment_ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @InjectView(R.id.listView)
    LoadMoreListView listView;
    @InjectView(R.id.list_view_with_empty_view_fragment_empty_view)
    EmptyDatePage emptyView;
    /**
     * refresh clears and refills this instance in place instead of assigning a new one, so the
     * adapter and the countdown handler keep seeing current rows.
     */
    private CursoredList<Order> orderCursoredList;
    private ApiClient client;
    OrderListAdapter orderListAdapter;
    /**
     * Number of the last page requested. refresh resets it to 1, and loadmore increments it before
     * each request and steps it back when the request fails.
     */
    int page;
    {this.page = 1;}
    MyHandler myHandler;

    public OrderListFragment() {}

    /**
     * Stores orderType under ORDER_TYPE in the arguments, which refresh, loadmore and initDate
     * read back with getArguments().
     */
    public static OrderListFragment newInstance(int orderType) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt(ORDER_TYPE, orderType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        // The @InjectView fields stay null until this runs, so initDate can only be called after
        // it.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDate();
        // initDate sets pull-to-refresh to false, so this condition holds on first creation and
        // starts a refresh at once through the PtrHandler.
        if (mPtrFrame != null && !mPtrFrame.isPullToRefresh()) {
            mPtrFrame.autoRefresh();
        }
        // The handler keeps the list and adapter references it is given, so it must be built after
        // initDate has created them. A handler left from an earlier view of this fragment is stopped.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        myHandler = new MyHandler(orderCursoredList, orderListAdapter);
        // The first countdown tick fires after one second, and each tick schedules the next.
        myHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Order dataOrder = data.getParcelableExtra("order");
            boolean needDelete = data.getBooleanExtra("needDelete", false);
            if (needDelete) {
                // An explicit iterator allows removal while walking the list, where removing
                // inside a for-each loop would throw ConcurrentModificationException.
                Iterator<Order> it = this.orderCursoredList.iterator();
                while (it.hasNext()) {
                    Order order = it.next();
                    if (order.getId() == dataOrder.getId()) {
                        it.remove();
                    }
                }
                this.orderListAdapter.notifyDataSetChanged();
            }
            else {
                for (Order order : this.orderCursoredList) {
                    if (order.getId() == dataOrder.getId()) {
                        order.setClientState(dataOrder.getClientState());
                        order.setState(dataOrder.getState());
                    }
                }
                this.orderListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Lets the host start the same refresh. It does nothing while mPtrFrame is still null, before
     * injection.
     */
    public void autoRefresh() {
        if (mPtrFrame != null && !mPtrFrame.isPullToRefresh()) {
            mPtrFrame.autoRefresh();
        }
    }

    private void initDate() {
        // 初始化接口
        client = new ApiClient(((App) getActivity().getApplication()).getAccessToken()).setIsDebug(true);

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // A pull or autoRefresh leads to onRefreshBegin, which runs refresh. A pull is allowed
        // only while listView can no longer scroll up, because the check is made on listView
        // instead of the frame's content view.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });

        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.0f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        emptyView.setEmptyCode(1);
        listView.setEmptyView(emptyView);
        emptyView.setLayout_emptyGone();
        // Created before the click listener and the adapter, so both use this same instance.
        orderCursoredList = new CursoredList<Order>();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(getActivity(), PurchaseOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // position indexes straight into orderCursoredList, the list the adapter shows.
                bundle.putParcelable("order", orderCursoredList.get(position));
                mIntent.putExtras(bundle);
                // Request code 0, and the detail screen's result comes back through
                // onActivityResult.
                startActivityForResult(mIntent, 0);
            }
        });

        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadmore();
            }
        });

        orderListAdapter = new OrderListAdapter(getActivity(), orderCursoredList,
                                                getArguments().getInt(ORDER_TYPE));
        listView.setAdapter(orderListAdapter);

    }

    private void loadmore() {
        // The page is advanced before the request, and the failure path steps it back.
        this.page++;
        // Page size is fixed at 15. Example: after refresh, page is 1, so the first loadmore asks
        // for page 2. If that fails, page returns to 1 and the next attempt asks for 2 again.
        client.orderApi().getOrders(this.page, 15, getArguments().getInt(ORDER_TYPE),
                                    new ApiCallback<CursoredList<Order>>() {
                                        @Override
                                        public void failure(ApiError apiError) {
                                            page--;
                                            ErrorEnums e = ErrorEnums.getError(apiError.getError());
                                            ToastUtil.showToast(getActivity(), e.getErrorMessage());
                                            // Ends the list's loading state so a later scroll to
                                            // the end can request again.
                                            listView.onLoadMoreComplete();
                                        }

                                        @Override
                                        public void success(CursoredList<Order> orders, Response response) {
                                            listView.onLoadMoreComplete();
                                            // Cursors and total number are overwritten with the
                                            // newest page's values, while its orders are appended
                                            // after the existing rows.
                                            orderCursoredList.setNextCursor(orders.getNextCursor());
                                            orderCursoredList.setPreviousCursor(
                                                    orders.getPreviousCursor());
                                            orderCursoredList.setTotalNumber(orders.getTotalNumber());
                                            orderCursoredList.addAll(orders);
                                            orderListAdapter.notifyDataSetChanged();
                                        }
                                    });
    }

    private void refresh() {
        // The placeholder is hidden while the request runs and enabled again one second after a
        // successful load.
        this.emptyView.setLayout_emptyGone();
        this.page = 1;
        this.client.orderApi().getOrders(this.page, 15, getArguments().getInt(ORDER_TYPE),
                                         new ApiCallback<CursoredList<Order>>() {
                                             @Override
                                             public void failure(ApiError apiError) {
                                                 mPtrFrame.refreshComplete();
                                                 ErrorEnums e = ErrorEnums.getError(apiError.getError());
                                                 ToastUtil.showToast(getActivity(), e.getErrorMessage());
                                             }

                                             @Override
                                             public void success(CursoredList<Order> orders, Response response) {
                                                 // The list is cleared only on success, so a failed
                                                 // refresh keeps the old rows on screen.
                                                 orderCursoredList.clear();
                                                 mPtrFrame.refreshComplete();
                                                 orderCursoredList.setNextCursor(orders.getNextCursor());
                                                 orderCursoredList.setPreviousCursor(orders.getPreviousCursor());
                                                 orderCursoredList.setTotalNumber(orders.getTotalNumber());
                                                 orderCursoredList.addAll(orders);
                                                 orderListAdapter.notifyDataSetChanged();
                                                 final Handler handler = new Handler();
                                                 Runnable r = new Runnable() {
                                                     public void run() {
                                                         emptyView.setLayout_emptyVisible();
                                                     }
                                                 };
                                                 handler.postDelayed(r, 1000);
                                             }
                                         });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // null token removes every pending countdown tick
        this.myHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Declared static so it holds no implicit reference to the fragment, only the list and adapter
     * passed in. Each message takes one second off every order's time_left, floors the value at
     * zero, redraws the adapter and posts the next tick.
     */
    private static class MyHandler extends Handler {

        CursoredList<Order> orderCursoredList;
        private OrderListAdapter orderListAdapter;

        private MyHandler(CursoredList<Order> orderCursoredList, OrderListAdapter orderListAdapter) {
            this.orderCursoredList = orderCursoredList;
            this.orderListAdapter = orderListAdapter;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            for (int i = 0; i < this.orderCursoredList.size(); i++) {
                // Example: 2500 ms left becomes 1500. With 800 ms the result would be -200, so 0
                // is stored instead, and the value stays 0 on later ticks.
                long second = this.orderCursoredList.get(i).getTime_left() - 1000L;
                if (second > 0) {
                    this.orderCursoredList.get(i).setTime_left(second);
                }
                else {
                    this.orderCursoredList.get(i).setTime_left(0);
                }
            }
            orderListAdapter.notifyDataSetChanged();

            // Reschedules itself, so ticking goes on until onDestroy, or the next view's
            // onActivityCreated, removes pending messages.
            this.sendEmptyMessageDelayed(0, 1000);
        }
    }


}
