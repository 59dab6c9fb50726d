/*
 * Searches banks by keyword in pages of 20 and returns the tapped bank to the caller. An IME
 * action in the search field starts searchBanks, which fetches page 1 and replaces the list.
 * Scrolling to the end calls loadmore, which fetches the next page for the same keyword and
 * appends it. Both write into banksList, the list the adapter renders, and copy the latest
 * response's cursors into it so the load-more check stays correct.
 */
package cn.jalmetia.wsb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.adapter.BanksAdapter;
import cn.jalmetia.wsb.models.Bank;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.utils.tools.CommonUtil;
import cn.jalmetia.wsb.utils.tools.CursoredList;
import cn.jalmetia.wsb.utils.tools.ToastUtil;
import cn.jalmetia.wsb.views.EmptyDatePage;
import cn.jalmetia.wsb.views.LoadMoreListView;

import retrofit.client.Response;

public class SearchBankActivity extends BaseActivity {

    BanksAdapter bankAdapter;

    ApiClient client;
    private static final int COUNT = 20;
    /**
     * Number of the last page requested: each search resets it to 1 and each load-more raises it
     * by one.
     */
    int page;

    /**
     * Shared with bankAdapter, so every change here must be followed by notifyDataSetChanged.
     */
    CursoredList<Bank> banksList = new CursoredList<>();

    @InjectView(R.id.toolbar)
    Toolbar titleBar;

    @InjectView(R.id.listView)
    LoadMoreListView listView;

    @InjectView(R.id.list_view_with_empty_view_fragment_empty_view)
    EmptyDatePage emptyView;

    @InjectView(R.id.search_edit)
    EditText searchEdit;

    /**
     * Text from the last IME action; loadmore reuses it, so further pages follow the last search.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bank);
        ButterKnife.inject(this);
        titleBar.setTitle("");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        client = new ApiClient(getToken());
        // With the empty view attached, the list shows it whenever the adapter is empty. Its empty
        // layout stays hidden until a search has answered, so nothing reports missing data before
        // the first search.
        listView.setEmptyView(emptyView);
        bankAdapter = new BanksAdapter(this, banksList);
        listView.setAdapter(bankAdapter);

        emptyView.setLayout_emptyGone();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent();
                // The tapped bank goes back to the caller under the extra key "bank".
                intent.putExtra("bank",banksList.get(i));
                setResult(0,intent);
                finish();
            }
        });

        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A next cursor above 0 means the server has more pages; otherwise no request is
                // made.
                if (banksList.getNextCursor() > 0) {
                    loadmore();
                }
            }
        });
        searchEdit.setHint("搜索银行");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for any editor action, and returning true consumes it. An empty field only
                // shows a toast and starts no request.
                keyword = v.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtil.showToast(SearchBankActivity.this, "请输入搜索关键字");
                } else {
                    searchBanks();
                }
                return true;
            }
        });
    }

    @OnClick(R.id.search_delete)
    public void deleteSearch() {
        searchEdit.setText("");
    }

    /**
     * Example: after a search, page is 1, so the first load-more requests page 2 with the same
     * keyword and COUNT 20. It then appends the result and turns off further loading once the
     * returned next cursor is 0 or less.
     */
    private void loadmore() {
        page++;
        client.accountApi().getBanks(keyword, page, COUNT, new ApiCallback<CursoredList<Bank>>() {
            @Override
            public void failure(ApiError apiError) {
                // The failed page is asked for again on the next load-more.
                page--;
                listView.onLoadMoreComplete();
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(SearchBankActivity.this, e.getErrorMessage());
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
     * Starts a fresh search from page 1. The old results stay until the response arrives: on
     * success they are cleared and replaced, on failure they are kept, and the empty layout is
     * switched on either way.
     */
    private void searchBanks() {
        page = 1;

        emptyView.setLayout_emptyGone();
        setLoadingVisible();
        client.accountApi().getBanks(keyword, page, COUNT, new ApiCallback<CursoredList<Bank>>() {
            @Override
            public void failure(ApiError apiError) {
                setLoadingGone();
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(SearchBankActivity.this, e.getErrorMessage());
                emptyView.setLayout_emptyVisible();
            }

            @Override
            public void success(CursoredList<Bank> banks, Response response) {
                setLoadingGone();
                banksList.clear();
                banksList.setPreviousCursor(banks.getPreviousCursor());
                banksList.setNextCursor(banks.getNextCursor());

                banksList.addAll(banks);

                bankAdapter.notifyDataSetChanged();
                listView.setCanLoadMore(banks.getNextCursor() > 0);
                emptyView.setLayout_emptyVisible();
            }
        });
        // The keyboard is hidden as soon as the request is sent, not when it answers.
        CommonUtil.hideIME(this, getCurrentFocus());
    }
}
