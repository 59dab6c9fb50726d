/*
 * Drives the add-or-edit bank card screen by keeping one BankCard as form state. It fills that
 * card from the view's bank pick, type and text fields, validates it, and posts it through the
 * account API to either create or update. updateViews must run first, since every other method
 * writes into formBankCard. Both network paths show a loading dialog and hide it on either
 * outcome; on failure they toast a mapped error message, and on success they hand the saved card
 * back to the view.
 */
package cn.jalmetia.wsb.presenter;

import android.content.Context;

import cn.jalmetia.wsb.models.Bank;
import cn.jalmetia.wsb.models.BankCard;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.ui.iview.AddBankCardView;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import retrofit.client.Response;

public class AddBankCardPresenter {

    private Context context;
    private ApiClient client;
    private AddBankCardView iveiw;
    /**
     * Form state shared by every method; it stays null until updateViews runs.
     */
    private BankCard formBankCard;

    public AddBankCardPresenter(AddBankCardView view) {
        iveiw = view;
        // The view must also be a Context, or this cast throws ClassCastException.
        context = (Context) view;
        client = new ApiClient(view.getToken());
    }

    /**
     * A null card starts an empty form for adding. A non-null card becomes the form itself and is
     * pushed into the view for editing, so later setters change the caller's object.
     */
    public void updateViews(BankCard bankCard) {
        if (bankCard == null) {
            formBankCard = new BankCard();
        } else {
            formBankCard = bankCard;
            iveiw.updateViews(formBankCard);
        }
    }

    public void setBankCardType(int type){
        formBankCard.setType(type);
    }

    /**
     * Stores both the display name and the code, and shows the name; only the code is sent by the
     * create and update requests.
     */
    public void setBank(Bank bank){
        formBankCard.setBank(bank.getName());
        formBankCard.setBankCode(bank.getCode());
        iveiw.setBankName(bank.getName());
    }

    private void createBankCard() {
        iveiw.showLoadingDialog();
        client.accountApi().createBankCard(formBankCard.getType(), formBankCard.getBankCode(), formBankCard.getBranchBank(), formBankCard.getName(), formBankCard.getCardNumber(), new ApiCallback<BankCard>() {
            @Override
            public void failure(ApiError apiError) {
                iveiw.dismissLoadingDialog();
                // ErrorEnums maps the error code carried by ApiError to a message for the toast.
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(context, e.getErrorMessage());
            }

            @Override
            public void success(BankCard bankCard, Response response) {
                iveiw.dismissLoadingDialog();
                ToastUtil.showToast(context, "添加成功");
                // The view receives the card returned by the request, not formBankCard.
                iveiw.finishViews(bankCard);
            }
        });
    }

    /**
     * Copies the text fields into the form while keeping the type and bank code set earlier; the
     * bank argument overwrites any name stored by setBank. If validation fails, it toasts the
     * card's error message and makes no request.
     */
    public void createBankCard(String bank, String branchBank, String name, String cardNum) {
        formBankCard.setBank(bank);
        formBankCard.setBranchBank(branchBank);
        formBankCard.setName(name);
        formBankCard.setCardNumber(cardNum);
        if (formBankCard.validateBankCard(formBankCard)) {
            createBankCard();
        } else {
            ToastUtil.showToast(context, formBankCard.errorMessage());
        }
    }

    /**
     * Uses the same form filling and validation as createBankCard, but the request also sends
     * formBankCard's id, which is the id on the card given to updateViews.
     */
    public void updateBankCard(String bank, String branchBank, String name, String cardNum) {
        formBankCard.setBank(bank);
        formBankCard.setBranchBank(branchBank);
        formBankCard.setName(name);
        formBankCard.setCardNumber(cardNum);
        if (formBankCard.validateBankCard(formBankCard)) {
            updateBankCard();
        } else {
            ToastUtil.showToast(context, formBankCard.errorMessage());
        }
    }

    private void updateBankCard() {

        iveiw.showLoadingDialog();
        client.accountApi().updateBankCard(formBankCard.getId(), formBankCard.getType(), formBankCard.getBankCode(), formBankCard.getBranchBank(), formBankCard.getName(), formBankCard.getCardNumber(), new ApiCallback<BankCard>() {
            @Override
            public void failure(ApiError apiError) {
                iveiw.dismissLoadingDialog();
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(context, e.getErrorMessage());
            }

            @Override
            public void success(BankCard bankCard, Response response) {
                iveiw.dismissLoadingDialog();
                ToastUtil.showToast(context, "修改成功");
                iveiw.finishViews(bankCard);
            }
        });
    }

}
