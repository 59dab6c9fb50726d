/*
 * Pushes shop edits to the server, either a new logo image or one text field, and announces each
 * updated Shop inside the app. On success it does not call the view back; it sends a local
 * broadcast with action SHOP_UPDATE and the server's Shop under the "shop" extra. Any in-process
 * receiver registered for that action can then refresh. Failures only show the mapped error as a
 * toast, and the view must be an Android Context.
 */
package cn.jalmetia.wsb.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.jalmetia.wsb.models.Shop;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.ui.iview.BaseView;
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class StoreInfoPresenter {
    Context context;
    BaseView iview;
    ApiClient client;
    LocalBroadcastManager mLocalBroadcastManager;

    public StoreInfoPresenter(BaseView iview) {
        this.iview = iview;
        this.context = (Context) iview;
        this.client = new ApiClient(iview.getToken());
        // LocalBroadcastManager delivers broadcasts only to receivers within this app process.
        this.mLocalBroadcastManager = LocalBroadcastManager.getInstance(this.context);
    }

    public void uploadLogo(File pic) {
        iview.showLoadingDialog();
        // The file is always labelled image/png, whatever its real format.
        TypedFile typedFile = new TypedFile("image/png", pic);
        client.shopApi().uploadLogo(typedFile, new ApiCallback<Shop>() {
            @Override
            public void failure(ApiError apiError) {
                iview.dismissLoadingDialog();
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(context, e.getErrorMessage());
            }

            @Override
            public void success(Shop shop, Response response) {
                iview.dismissLoadingDialog();
                ToastUtil.showToast(context, "上传头像成功");
                Intent intent = new Intent(Const.Action.SHOP_UPDATE.toString());
                // The Shop returned by the server travels in the broadcast, so receivers get the
                // updated state without fetching it again.
                intent.putExtra("shop", shop);
                mLocalBroadcastManager.sendBroadcast(intent);
            }
        });
    }

    public void updateStoreInfo(Shop.Params param, String value) {
        iview.showLoadingDialog();
        Map<String, String> params = new HashMap<>(1);
        // A one-entry body keyed by the field's name from Params; for example, a NAME edit sends
        // just that field with value.
        params.put(param.getField(), value);
        client.shopApi().updateShop(params, new ApiCallback<Shop>() {
            @Override
            public void failure(ApiError apiError) {
                iview.dismissLoadingDialog();
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(context, e.getErrorMessage());
            }

            @Override
            public void success(Shop shop, Response response) {
                iview.dismissLoadingDialog();
                ToastUtil.showToast(context, "修改成功");
                Intent intent = new Intent(Const.Action.SHOP_UPDATE.toString());
                intent.putExtra("shop", shop);
                mLocalBroadcastManager.sendBroadcast(intent);
            }
        });
    }
}
