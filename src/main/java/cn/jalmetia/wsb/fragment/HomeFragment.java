/*
 * Shows a paged list of promotions that can be pulled down to reload and scrolled to the end to
 * fetch more, and counts down each promotion's remaining time once a second. A pull, or the
 * autoRefresh posted 100 ms after onActivityCreated, calls refresh, which fetches page 1 and
 * replaces the contents of promotionsList. Reaching the end calls loadmore while the list's next
 * cursor is positive, and it appends the following page. The adapter, the MyHandler countdown and
 * both request callbacks read or write that one list, and each change ends with
 * notifyDataSetChanged. onAttach must run first, as it supplies the activity and API client used
 * by onCreateView and the requests.
 */
package cn.jalmetia.wsb.fragment;

import android.app.Activity;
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

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.adapter.HomeAdapter;
import cn.jalmetia.wsb.models.Promotion;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.ui.MainActivity;
import cn.jalmetia.wsb.ui.ProductDetailActivity;
import cn.jalmetia.wsb.utils.tools.CursoredList;
import cn.jalmetia.wsb.utils.tools.DeviceUtil;
import cn.jalmetia.wsb.utils.tools.ToastUtil;
import cn.jalmetia.wsb.views.EmptyDatePage;
import cn.jalmetia.wsb.views.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import retrofit.client.Response;

public class HomeFragment extends Fragment {
    /**
     * Page size sent with every request, from refresh and loadmore alike.
     */
    private static final int COUNT = 20;

    @InjectView(R.id.list_view_with_empty_view_fragment_ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @InjectView(R.id.listView)
    LoadMoreListView listView;
    @InjectView(R.id.list_view_with_empty_view_fragment_empty_view)
    EmptyDatePage emptyView;

    MainActivity activity;
    ApiClient client;
    HomeAdapter homeAdapter;
    /**
     * One list instance shared by the adapter, MyHandler and both callbacks; refresh clears and
     * refills it in place, so all of them keep seeing the current items.
     */
    CursoredList<Promotion> promotionsList;
    MyHandler myHandler;
    /**
     * One-based page number: refresh() sets it to 1 and loadmore() increments it before each
     * request, stepping it back when the request fails.
     */
    int page;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity; any other activity makes this cast throw
        // ClassCastException.
        this.activity = (MainActivity) activity;
        client = new ApiClient();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Runs the generated injector, so mPtrFrame, listView and emptyView are null until this
        // line.
        ButterKnife.inject(this, view);
        //  how to use PtrFrameLayout in Fragment.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {                                //下拉刷新listview
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Uses the library's default check with listView as the content, so a pull starts
                // a refresh only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        mPtrFrame.setResistance(1.7f);  //阻力
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.0f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh begins on release, once the pull reaches the
        // header height set by the 1.0 ratio above.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);

        //设置空白页
        emptyView.setEmptyCode(4);
        listView.setEmptyView(emptyView);
        // Put in its gone state here and again at the start of each refresh; only a successful
        // refresh calls setLayout_emptyVisible, so a pending or failed load never switches it
        // back.
        emptyView.setLayout_emptyGone();

        //跳转到详情页
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("promotion", promotionsList.get(position));
                startActivity(intent);
            }
        });
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //有下一页
                if (promotionsList.getNextCursor() > 0) {
                    loadmore();
                }
            }
        });
        activity.setTitleView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        promotionsList = new CursoredList<>();
        homeAdapter = new HomeAdapter(getActivity(), promotionsList, DeviceUtil.getScreenWidth(getActivity()));
        listView.setAdapter(homeAdapter);
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                // autoRefresh triggers onRefreshBegin above, so the first page loads through the
                // same refresh() path as a manual pull.
                mPtrFrame.autoRefresh();
            }
        }, 100);
        // A handler left from an earlier view of this fragment is stopped first.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        // Created on the main thread, so it binds to the main looper and updates the adapter on
        // the UI thread; it takes the list and adapter just created above.
        myHandler = new MyHandler(promotionsList, homeAdapter);
        // Starts the countdown tick, which reschedules itself until onDestroy, or the next view's
        // onActivityCreated, removes its messages.
        myHandler.sendEmptyMessageDelayed(0, 1000);
    }


    private void loadmore() {
        // Incremented before the request so it asks for the next page: after refresh sets 1, the
        // first loadmore requests page 2.
        page++;
        client.promotionService().getPromotions(page, COUNT, new ApiCallback<CursoredList<Promotion>>() {
            @Override
            public void failure(ApiError apiError) {
                // Undoes the increment so the next scroll retries the same page, e.g. a failed
                // page 3 leaves page at 2 and the retry asks for 3 again.
                page--;
                listView.onLoadMoreComplete();
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(getActivity(), e.getErrorMessage());
            }

            @Override
            public void success(CursoredList<Promotion> promotions, Response response) {
                //更新cursor的位置
                promotionsList.setNextCursor(promotions.getNextCursor());
                promotionsList.setPreviousCursor(promotions.getPreviousCursor());
                // Appends after the items already shown, while the cursors above are replaced by
                // the new page's.
                promotionsList.addAll(promotions);
                homeAdapter.notifyDataSetChanged();
                //如果下一页有数据，可以加载更多，否则不能加载更多。
                listView.setCanLoadMore((promotions.getNextCursor() > 0));
                listView.onLoadMoreComplete();
            }
        });
    }

    private void refresh() {
        emptyView.setLayout_emptyGone();
        page = 1;
        client.promotionService().getPromotions(page, COUNT, new ApiCallback<CursoredList<Promotion>>() {
            @Override
            public void failure(ApiError apiError) {
                // A failed refresh leaves promotionsList, its cursors and the load-more state as
                // they were, and only closes the header.
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(getActivity(), e.getErrorMessage());
                mPtrFrame.refreshComplete();
            }

            @Override
            public void success(CursoredList<Promotion> promotions, Response response) {
                promotionsList.clear();
                promotionsList.setPreviousCursor(promotions.getPreviousCursor());
                promotionsList.setNextCursor(promotions.getNextCursor());
                promotionsList.addAll(promotions);
                homeAdapter.notifyDataSetChanged();
                mPtrFrame.refreshComplete();
                //如果下一页有数据，可以加载更多，否则不能加载更多。
                listView.setCanLoadMore((promotions.getNextCursor() > 0));
                emptyView.setLayout_emptyVisible();
            }
        });//获取促销活动
    }

    /**
     * Static, so it holds no reference to the fragment, only to the list and adapter passed in.
     */
    private static class MyHandler extends Handler {
        CursoredList<Promotion> promotionsList;
        private HomeAdapter homeAdapter;

        private MyHandler(CursoredList<Promotion> promotionsList, HomeAdapter homeAdapter) {
            this.promotionsList = promotionsList;
            this.homeAdapter = homeAdapter;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick subtracts 1000 from every promotion's timeLeft and clamps it at 0: 2500
            // becomes 1500, then 500, then 0, since 500 - 1000 is not above 0.
            for (int i = 0; i < promotionsList.size(); i++) {
                long second = promotionsList.get(i).getTimeLeft() - 1000;
                if (second > 0) {
                    promotionsList.get(i).setTimeLeft(second);
                } else {
                    promotionsList.get(i).setTimeLeft(0l);
                }
            }
            homeAdapter.notifyDataSetChanged();
            // Queuing the next tick here is what keeps the loop going.
            sendEmptyMessageDelayed(0, 1000);

        }
    }

    // finish the activity need destroy this handler;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending tick, which ends the countdown loop; without this it would keep
        // updating the list and adapter after the fragment is gone.
        myHandler.removeCallbacksAndMessages(null);
    }
}
