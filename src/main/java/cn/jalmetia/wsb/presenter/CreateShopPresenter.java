/*
 * Runs the two-step shop creation flow. Step one validates a Shop plus its logo file and posts
 * them through createShop; step two validates a ShopConfig and posts it through configShop. Each
 * step shows a loading dialog, hides it on either outcome and toasts the mapped error message on
 * failure. The order of the steps is kept by the view, which is told goStepTwo after step one
 * succeeds and goStepThree after step two.
 */
package cn.jalmetia.wsb.presenter;

import android.content.Context;

import cn.jalmetia.wsb.models.Shop;
import cn.jalmetia.wsb.models.ShopConfig;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.ui.iview.CreateShopView;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import java.io.File;

import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class CreateShopPresenter {
    CreateShopView iview;
    Context context;
    ApiClient apiClient;

    public CreateShopPresenter(CreateShopView view) {
        iview = view;
        context = (Context) iview;
        // The API client is built once, from the view's token.
        apiClient = new ApiClient(view.getToken());
    }

    /**
     * Validation checks the shop and the file together; if it fails, no request is made and the
     * shop's own error message is toasted.
     */
    public void createShopStepOne(Shop shop, File file) {
        if (shop.validate(shop, file)) {
            iview.showLoadingDialog();
            // The logo part is always labelled image/png; the file's content is not inspected
            // here.
            TypedFile typedFile = new TypedFile("image/png", file);
            apiClient.shopApi().createShop(shop.getName(), typedFile, shop.getCellphone(), shop.getDesc(), shop.getServicePhone(), shop.getServiceWeixin(), shop.getSubshopVerify(), new ApiCallback<Shop>() {
                @Override
                public void failure(ApiError apiError) {
                    iview.dismissLoadingDialog();
                    ErrorEnums e = ErrorEnums.getError(apiError.getError());
                    ToastUtil.showToast(context, e.getErrorMessage());
                }

                @Override
                public void success(Shop shop, Response response) {
                    iview.dismissLoadingDialog();
                    iview.goStepTwo();
                }
            });
        } else {
            ToastUtil.showToast(context, shop.errorMessage());
        }
    }

    /**
     * Sends the four config flags only if the ShopConfig validates, and otherwise toasts its error
     * message.
     */
    public void createShopStempTwo(ShopConfig config) {
        if (config.validateShopConfig(config)) {
            iview.showLoadingDialog();
            apiClient.shopApi().configShop(
                    config.getInstant2accountWX(),
                    config.getInstant2accountBank(),
                    config.getSecuredtransactionWX(),
                    config.getSecuredtransactionBank(),
                    new ApiCallback<Shop>() {
                        @Override
                        public void failure(ApiError apiError) {
                            iview.dismissLoadingDialog();
                            ErrorEnums e = ErrorEnums.getError(apiError.getError());
                            ToastUtil.showToast(context, e.getErrorMessage());
                        }

                        @Override
                        public void success(Shop shop, Response response) {
                            iview.dismissLoadingDialog();
                            // Unlike step one, this step hands the returned Shop to the view.
                            iview.goStepThree(shop);
                        }
                    }
            );
        } else {
            ToastUtil.showToast(context, config.errorMessage());
        }
    }
}
