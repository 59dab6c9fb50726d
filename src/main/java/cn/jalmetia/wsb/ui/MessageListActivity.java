/*
 * Shows messages fetched with the app's access token as a paged list. onCreate sets up the toolbar
 * and calls initDatas, which wires the pull-to-refresh frame to refresh and the list's load-more
 * event to loadmore, then triggers the first refresh. Both methods call the same list endpoint
 * with 15 items per page and put the results into one shared CursoredList that the adapter was
 * built from, so the adapter must be notified after each change. refresh replaces the list's
 * contents and loadmore appends to them.
 */
package cn.jalmetia.wsb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.App;
import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.adapter.MessageListAdapter;
import cn.jalmetia.wsb.models.Message;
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

/**
 * Paged message list with pull-to-refresh and load-more. Pages are 15 items; `page` is the last
 * page loaded or being loaded, reset to 1 by refresh.
 */
public class MessageListActivity extends BaseActivity {
    @InjectView(R.id.list_view_with_empty_view_fragment_ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @InjectView(R.id.listView)
    LoadMoreListView listView;
    @InjectView(R.id.list_view_with_empty_view_fragment_empty_view)
    EmptyDatePage emptyView;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    MessageListAdapter adapter;
    private CursoredList<Message> messageCursoredList;
    int page = 1;

    private ApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagelist);
        ButterKnife.inject(this);
        toolbar.setTitle("消息");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_menu_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initDatas();
    }

    private void initDatas() {
        // The token is read once, when the client is built, and the same client serves every later
        // request.
        client = new ApiClient(((App) getApplication()).getAccessToken());
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the list itself can no longer scroll up, that is,
                // when it is at its top; the frame's own content view is not the one checked.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });

        // With a ratio of 1.0 the header must be pulled its full height to count. With
        // pull-to-refresh off, the refresh starts on release rather than mid-pull, and the header
        // stays shown until refreshComplete is called.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.0f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);

        emptyView.setEmptyCode(0);

        listView.setEmptyView(emptyView);

        // Kept hidden so the empty placeholder does not show while the first page is still
        // loading; refresh hides it again, and its success handler makes it visible.
        emptyView.setLayout_emptyGone();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets the tapped message's state to 0 and redraws, so the row shows the change at
                // once. It then hands the same Message to MessageDetailActivity as a serializable
                // extra keyed "message".
                messageCursoredList.get(position).setState(0);
                adapter.notifyDataSetChanged();
                Intent intent = new Intent(MessageListActivity.this, MessageDetailActivity.class);
                final Bundle mBundle = new Bundle();
                mBundle.putSerializable("message", messageCursoredList.get(position));
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });

        // Posted rather than run now, so autoRefresh runs after initDatas has returned, once
        // messageCursoredList and the adapter are in place.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);

        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadmore();
            }
        });

        // Both request callbacks fill this same instance in place and then notify the adapter that
        // was built from it.
        messageCursoredList = new CursoredList<>();

        adapter = new MessageListAdapter(this, messageCursoredList);
        listView.setAdapter(adapter);
    }

    private void loadmore() {
        // Incremented before the request so it names the page being fetched. After a refresh page
        // is 1, so the first load-more asks for page 2, the second block of 15.
        page++;
        client.messageApi().list(page, 15, new ApiCallback<CursoredList<Message>>() {
            @Override
            public void failure(ApiError apiError) {
                // Must run on failure as well as success, so the list leaves its loading state and
                // can fire load-more again; page goes back so that asks for the failed page.
                listView.onLoadMoreComplete();
                page--;
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(MessageListActivity.this, e.getErrorMessage());
            }

            @Override
            public void success(CursoredList<Message> messages, Response response) {
                listView.onLoadMoreComplete();
                // Cursors and total are taken from the newest page, while its items are appended
                // after those already shown.
                messageCursoredList.setNextCursor(messages.getNextCursor());
                messageCursoredList.setPreviousCursor(messages.getPreviousCursor());
                messageCursoredList.setTotalNumber(messages.getTotalNumber());
                messageCursoredList.addAll(messages);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void refresh() {
        emptyView.setLayout_emptyGone();
        // Reset before the request, so any later load-more continues from page 2.
        page = 1;
        client.messageApi().list(page, 15, new ApiCallback<CursoredList<Message>>() {
            @Override
            public void failure(ApiError apiError) {
                // On failure the list keeps its old items and the empty view stays hidden.
                mPtrFrame.refreshComplete();
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(MessageListActivity.this, e.getErrorMessage());
            }

            @Override
            public void success(CursoredList<Message> messages, Response response) {
                // Cleared here, not when the refresh starts, so old items stay on screen while the
                // request is in flight.
                messageCursoredList.clear();
                mPtrFrame.refreshComplete();
                // From here on, the list's empty view can appear if the page came back with no
                // items.
                emptyView.setLayout_emptyVisible();
                messageCursoredList.setNextCursor(messages.getNextCursor());
                messageCursoredList.setPreviousCursor(messages.getPreviousCursor());
                messageCursoredList.setTotalNumber(messages.getTotalNumber());
                messageCursoredList.addAll(messages);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
