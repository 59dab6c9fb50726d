/*
 * Shows a paged list of goods materials with pull-to-refresh and load-more. onCreate sets up the
 * refresh frame and list, then creates the client, one shared CursoredList and the adapter over
 * it; 100 ms later the frame refreshes by itself. refresh asks for page 1 and replaces the list
 * contents, while loadmore asks for the next page and appends. Each decides from the returned next
 * cursor whether more can load. The adapter reads the same list object the callbacks change, so
 * each change is followed by notifyDataSetChanged.
 */
package cn.jalmetia.wsb.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.adapter.GoodsMaterialAdapter;
import cn.jalmetia.wsb.models.Material;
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

public class GoodsMaterialActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.list_view_with_empty_view_fragment_ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @InjectView(R.id.listView)
    LoadMoreListView listView;
    @InjectView(R.id.list_view_with_empty_view_fragment_empty_view)
    EmptyDatePage emptyView;
    ApiClient client;

    CursoredList<Material> materialsList;

    /**
     * Last page asked for, counting from 1; refresh resets it to 1 and loadmore raises it before
     * each request.
     */
    int page;
    /**
     * Page size sent with every request.
     */
    int count;
    GoodsMaterialAdapter materialAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_manage);
        ButterKnife.inject(this);
        //设置Toolbar
        toolbar.setTitle("商品素材");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_menu_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // initDatas runs before client, list and adapter exist. It only schedules the first
        // refresh, which runs 100 ms later, after onCreate has created them.
        initDatas();

        page=1;
        count=20;
        client = new ApiClient(getToken());
        // The same object is handed to the adapter, so refresh and loadmore change it in place and
        // never replace it.
        materialsList =new CursoredList<>();
        materialAdapter=new GoodsMaterialAdapter(this, materialsList);
        listView.setAdapter(materialAdapter);
    }

    private void initDatas() {
        // header
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull can start a refresh only while the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.0f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        emptyView.setEmptyCode(3);
        listView.setEmptyView(emptyView);
        emptyView.setLayout_emptyGone();
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // A next cursor of 0 or less means the server reports no further page, so no
                // request is made.
                if (materialsList.getNextCursor() > 0) {
                    loadmore();
                }
            }
        });
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);
    }

    private void loadmore() {
        // Raised before the request: after a refresh, page goes from 1 to 2 for the first
        // load-more.
        page++;
        client.materialApi().materials(page, count, new ApiCallback<CursoredList<Material>>() {
            @Override
            public void failure(ApiError apiError) {
                // The failed page is asked for again by the next load-more.
                page--;
                listView.onLoadMoreComplete();
                ErrorEnums en = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(GoodsMaterialActivity.this, en.getErrorMessage());
            }

            @Override
            public void success(CursoredList<Material> materials, Response response) {
                // Both cursors come from the newest page, so the next load-more check uses this
                // page's next cursor.
                materialsList.setNextCursor(materials.getNextCursor());
                materialsList.setPreviousCursor(materials.getPreviousCursor());
                materialsList.addAll(materials);
                materialAdapter.notifyDataSetChanged();
                // Load-more is switched off once a page arrives with no next cursor.
                listView.setCanLoadMore(materials.getNextCursor() > 0);
                listView.onLoadMoreComplete();
            }

        });
    }



    private void refresh() {
        // Resets paging, so a refresh after several load-mores asks for page 1 again.
        page=1;
        client.materialApi().materials(page, count,new ApiCallback<CursoredList<Material>>() {
            @Override
            public void failure(ApiError apiError) {
                ErrorEnums en = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(GoodsMaterialActivity.this, en.getErrorMessage());
                mPtrFrame.refreshComplete();
            }

            @Override
            public void success(CursoredList<Material> materials, Response response) {
                // The list is cleared only on success, so a failed refresh leaves the old rows
                // showing.
                materialsList.clear();
                materialsList.setPreviousCursor(materials.getPreviousCursor());
                materialsList.setNextCursor(materials.getNextCursor());
                materialsList.addAll(materials);
                materialAdapter.notifyDataSetChanged();
                mPtrFrame.refreshComplete();
                // Refresh sets the load-more state again from page 1's next cursor, undoing any
                // switch-off from an earlier last page.
                listView.setCanLoadMore(materials.getNextCursor() > 0);
                emptyView.setLayout_emptyVisible();
            }
        });
    }
}
