/*
 * Loads the user's bank cards through the account API and hands them to the list view, showing a
 * loading dialog while the request runs. On failure it toasts the message that ErrorEnums maps
 * from the error. On success the list goes to the view and is also kept in bankCardList.
 */
package cn.jalmetia.wsb.presenter;

import android.content.Context;

import cn.jalmetia.wsb.models.BankCard;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.ui.iview.BankCardListView;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import java.util.List;

import retrofit.client.Response;

public class BankCardListPresenter {

    BankCardListView iview;
    Context context;
    ApiClient apiClient;
    /**
     * Holds the last list fetched; it is null until the first successful load and replaced by each
     * later one.
     */
    List<BankCard> bankCardList;

    public BankCardListPresenter(BankCardListView view) {
        iview = view;
        // The view must also be a Context, or this cast throws.
        context = (Context) iview;
        apiClient = new ApiClient(view.getToken());
    }

    public void getBankCards() {
        iview.showLoadingDialog();
        apiClient.accountApi().bankCards(new ApiCallback<List<BankCard>>() {
            @Override
            public void failure(ApiError apiError) {
                iview.dismissLoadingDialog();
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(context, e.getErrorMessage());
            }

            @Override
            public void success(List<BankCard> bankCards, Response response) {
                iview.dismissLoadingDialog();
                iview.setListView(bankCards);
                // Stored after the view has been updated, so setListView sees the new list before
                // this field does.
                bankCardList = bankCards;
            }
        });
    }

}
