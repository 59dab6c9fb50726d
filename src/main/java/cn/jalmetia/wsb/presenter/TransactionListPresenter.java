/*
 * Loads the account's transaction flows of a given type in pages of COUNT entries. getTransactions
 * restarts at page 1 and hands the result to setListView, while loadMoreTransaction asks for the
 * next page and hands it to updateListView. Both methods share the page counter, so a refresh
 * resets where load-more continues.
 */
package cn.jalmetia.wsb.presenter;

import android.content.Context;

import cn.jalmetia.wsb.models.Flow;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.ui.iview.TransactionListView;
import cn.jalmetia.wsb.utils.tools.CursoredList;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import retrofit.client.Response;

public class TransactionListPresenter {
    private static final int COUNT = 20;
    Context context;
    /**
     * Number of the last page requested, counted from 1.
     */
    int page;   //当前页数
    ApiClient apiClient;
    TransactionListView iview;

    public TransactionListPresenter(TransactionListView iview, Context context) {
        this.iview = iview;
        this.context = context;
        apiClient = new ApiClient(iview.getToken());
    }

    /**
     * On failure the view also switches to its error state, and page stays at 1.
     */
    public void getTransactions(int type) {
        page = 1;      //从头开始分页加载
        iview.showLoadingDialog();
        apiClient.accountApi().flows(type, page, COUNT, new ApiCallback<CursoredList<Flow>>() {
            @Override
            public void failure(ApiError apiError) {
                iview.dismissLoadingDialog();
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(context, e.getErrorMessage());
                iview.setErrorView();
            }

            @Override
            public void success(CursoredList<Flow> flows, Response response) {
                iview.dismissLoadingDialog();
                iview.setListView(flows);
            }
        });
    }

    public void loadMoreTransaction(int type) {
        // Incremented before the request: after a refresh, the first load-more asks for page 2
        // with 20 items, and a second call made before the first returns asks for page 3.
        page++;
        iview.showLoadingDialog();
        apiClient.accountApi().flows(type, page, COUNT, new ApiCallback<CursoredList<Flow>>() {
            @Override
            public void failure(ApiError apiError) {
                // The failed page is asked for again on the next load-more.
                page--;
                iview.dismissLoadingDialog();
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(context, e.getErrorMessage());
            }

            @Override
            public void success(CursoredList<Flow> flows, Response response) {
                iview.dismissLoadingDialog();
                // Only the newly fetched page is passed here, while a refresh's first page goes to
                // setListView.
                iview.updateListView(flows);
            }
        });
    }
}
