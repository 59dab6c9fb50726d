/*
 * Lists all banks in pages of 20 under a pull-to-refresh frame and returns the tapped bank to the
 * caller. A pull, or the automatic refresh posted shortly after onCreate, runs refresh, which
 * fetches page 1 and replaces banksList. Reaching the list's end runs loadmore, which appends the
 * next page. Both copy the latest response's cursors into banksList, which the adapter renders
 * directly. onDestroy clears pending callbacks on the frame's handler.
 */
package cn.jalmetia.wsb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.adapter.BanksAdapter;
import cn.jalmetia.wsb.models.Bank;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.utils.tools.CursoredList;
import cn.jalmetia.wsb.utils.tools.ToastUtil;
import cn.jalmetia.wsb.views.EmptyDatePage;
import cn.jalmetia.wsb.views.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import retrofit.client.Response;

public class SelectBankActivity extends BaseActivity {

    BanksAdapter bankAdapter;

    ApiClient client;

    private static final int COUNT = 20;
    /**
     * Last page requested: refresh resets it to 1 and each load-more raises it by one.
     */
    int page;

    @InjectView(R.id.toolbar)
    Toolbar titleBar;
    @InjectView(R.id.lv_bank)
    LoadMoreListView listView;

    @InjectView(R.id.list_view_with_empty_view_fragment_empty_view)
    EmptyDatePage emptyView;

    @InjectView(R.id.list_view_with_empty_view_fragment_ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    CursoredList<Bank> banksList = new CursoredList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bank);
        ButterKnife.inject(this);
        titleBar.setTitle("选择银行");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        client = new ApiClient(getToken());

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                refresh();
            }

            // A refresh can start only when the bank list cannot scroll further up, so a pull in
            // the middle of the list scrolls it instead.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listView, view2);
            }
        });
        // Pull settings: resistance 1.7, a refresh once pulled one header height, 200 ms to close
        // and 1000 ms to close the header. With pull-to-refresh off, the refresh starts on release
        // rather than during the pull, and the header stays shown while it runs.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.0f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);

        // The empty view shows whenever the adapter is empty, but its empty layout stays hidden
        // until the first response, so no empty message appears while loading.
        listView.setEmptyView(emptyView);
        bankAdapter = new BanksAdapter(this, banksList);
        listView.setAdapter(bankAdapter);

        emptyView.setLayout_emptyGone();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.putExtra("bank", banksList.get(i));
                setResult(0, intent);
                finish();
            }
        });

        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A next cursor above 0 means more pages; otherwise nothing is requested.
                if (banksList.getNextCursor() > 0) {
                    loadmore();
                }
            }
        });

        // The first load goes through autoRefresh, posted to run 100 ms later, so it runs refresh
        // with the same header animation as a manual pull.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);

    }

    /**
     * Example: after a refresh, page is 1, so load-more requests page 2 with COUNT 20 and appends
     * it. Further loading is turned off once the returned next cursor is 0 or less.
     */
    private void loadmore() {
        page++;
        client.accountApi().getBanks(page, COUNT, new ApiCallback<CursoredList<Bank>>() {
            @Override
            public void failure(ApiError apiError) {
                // The failed page is asked for again on the next load-more.
                page--;
                listView.onLoadMoreComplete();
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(SelectBankActivity.this, e.getErrorMessage());
            }

            @Override
            public void success(CursoredList<Bank> banks, Response response) {
                banksList.setNextCursor(banks.getNextCursor());
                banksList.setPreviousCursor(banks.getPreviousCursor());
                banksList.addAll(banks);
                bankAdapter.notifyDataSetChanged();
                listView.setCanLoadMore(banks.getNextCursor() > 0);
                listView.onLoadMoreComplete();
            }
        });
    }

    /**
     * Fetches page 1 for both the automatic and the manual pull. The header is closed first in
     * both callbacks. On success the old list is cleared and replaced, on failure it is kept, and
     * the empty layout is switched on either way.
     */
    private void refresh() {
        page = 1;

        emptyView.setLayout_emptyGone();
        client.accountApi().getBanks(page, COUNT, new ApiCallback<CursoredList<Bank>>() {
            @Override
            public void failure(ApiError apiError) {
                mPtrFrame.refreshComplete();
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(SelectBankActivity.this, e.getErrorMessage());
                emptyView.setLayout_emptyVisible();
            }

            @Override
            public void success(CursoredList<Bank> banks, Response response) {
                mPtrFrame.refreshComplete();
                banksList.clear();
                banksList.setPreviousCursor(banks.getPreviousCursor());
                banksList.setNextCursor(banks.getNextCursor());

                banksList.addAll(banks);

                bankAdapter.notifyDataSetChanged();
                listView.setCanLoadMore(banks.getNextCursor() > 0);
                emptyView.setLayout_emptyVisible();
            }
        });
    }

    /**
     * Clears all callbacks and messages on the frame's handler, such as a still-pending
     * autoRefresh. getHandler can return null once the frame is detached, hence the check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Handler handler=mPtrFrame.getHandler();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
