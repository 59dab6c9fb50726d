/*
 * Drives a generic single-field edit screen: given a model object (a Shop or a UserInfo) and a
 * Params enum value naming one field, it supplies the screen's title, tip and current value, and
 * it saves the edited text. The view passed to the constructor also serves as the Android Context
 * for toasts. Saving and reading the current value branch on the type chosen at construction.
 * Title, note, validation and setModelValue instead branch on the runtime class of the model.
 * Callers must pair each model with its own Params enum, because the Serializable argument is cast
 * to that enum without any check.
 */
package cn.jalmetia.wsb.presenter;

import android.content.Context;
import android.os.Parcelable;

import cn.jalmetia.wsb.models.Shop;
import cn.jalmetia.wsb.models.UserInfo;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.ui.iview.FillInfoView;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import retrofit.client.Response;

public class FillInfoPresenter {
    private Context context;
    private FillInfoView iview;
    private ApiClient client;
    /**
     * Selects the branch in saveInfo and getInfo; SHOP is the only constant, so other models reach
     * neither method's work.
     */
    private TYPE type;

    public FillInfoPresenter(FillInfoView iview, TYPE type) {
        this.iview = iview;
        // The cast throws ClassCastException unless the view is also a Context, such as an
        // Activity.
        this.context = (Context) iview;
        this.type = type;
        this.client = new ApiClient(iview.getToken());
    }

    /**
     * Casts obj to Shop and s to Shop.Params; if no case matches, nothing happens, not even the
     * loading dialog.
     */
    public void saveInfo(Parcelable obj, String info, Serializable s) {
        switch (type) {
            case SHOP:
                this.saveShopInfo((Shop) obj, info, (Shop.Params) s);
                break;
        }
    }

    private void saveShopInfo(Shop shop, String info, Shop.Params param) {
        // The dialog opens before validation, so the invalid branch and both callbacks each have
        // to dismiss it.
        iview.showLoadingDialog();
        // getShop writes info into the given Shop before validation, so the caller's object keeps
        // the new text even if validation or the request fails.
        Shop shop1 = this.getShop(shop, info, param);
        if (shop1.validate(param)) {
            Map<String, String> params = new HashMap<>(1);
            // Only the edited field is sent, keyed by the field name from Params; for example,
            // editing NAME to "abc" sends one entry holding NAME's field and "abc".
            params.put(param.getField(), info);
            client.shopApi().updateShop(params, new ApiCallback<Shop>() {
                @Override
                public void failure(ApiError apiError) {
                    iview.dismissLoadingDialog();
                    // The server's error code is mapped through ErrorEnums to a message for
                    // display.
                    ErrorEnums e = ErrorEnums.getError(apiError.getError());
                    ToastUtil.showToast(context, e.getErrorMessage());
                }

                @Override
                public void success(Shop shop, Response response) {
                    iview.dismissLoadingDialog();
                    ToastUtil.showToast(context, "修改成功");
                    // The view receives the Shop returned by the server, not the locally edited
                    // instance.
                    iview.fillInSuccess(shop);
                }
            });
        } else {
            iview.dismissLoadingDialog();
            ToastUtil.showToast(context, shop1.errorMessage());
        }
    }

    /**
     * Sets the field that param names and returns the same instance; any param outside these four
     * cases leaves the shop unchanged.
     */
    private Shop getShop(Shop shop, String info, Shop.Params param) {
        switch (param) {
            case NAME:
                shop.setName(info);
                break;
            case SERVICE_PHONE:
                shop.setServicePhone(info);
                break;
            case SERVICE_WEIXIN:
                shop.setServiceWeixin(info);
                break;
            case DESC:
                shop.setDesc(info);
                break;
        }
        return shop;
    }

    /**
     * Returns "" when the type has no case, and getShopInfo returns "" for an unmatched param; a
     * matched getter's own value is passed through as it is.
     */
    public String getInfo(Parcelable obj, Serializable s) {
        String info = "";
        switch (type) {
            case SHOP:
                info = this.getShopInfo((Shop) obj, (Shop.Params) s);
                break;
        }
        return info;
    }

    private String getShopInfo(Shop shop, Shop.Params param) {
        String info = "";
        switch (param) {
            case NAME:
                info = shop.getName();
                break;
            case SERVICE_PHONE:
                info = shop.getServicePhone();
                break;
            case SERVICE_WEIXIN:
                info = shop.getServiceWeixin();
                break;
            case DESC:
                info = shop.getDesc();
                break;
        }
        return info;
    }

    /**
     * Chooses the branch from obj's runtime class; for anything other than a Shop or a UserInfo
     * the result is "".
     */
    public String getNote(Parcelable obj, Serializable s) {
        String note = "";
        if (obj instanceof Shop) {
            Shop.Params param = (Shop.Params) s;
            note = param.getTips();
        } else if (obj instanceof UserInfo) {
            UserInfo.Params param = (UserInfo.Params) s;
            note = param.getTips();
        }
        return note;
    }

    public String getTitle(Parcelable obj, Serializable s) {
        String title = "";
        if (obj instanceof Shop) {
            Shop.Params param = (Shop.Params) s;
            title = param.getLabel();
        } else if (obj instanceof UserInfo) {
            UserInfo.Params param = (UserInfo.Params) s;
            title = param.getLabel();
        }
        return title;
    }

    /**
     * Returns an empty map when the model passes its own validation, or a single "error" entry
     * holding the model's message, so callers test for that key rather than a boolean.
     */
    public Map<String, String> validate(Parcelable obj, Serializable s, String info) {
        Map<String, String> map = new HashMap<>();
        if (obj instanceof Shop) {
            Shop shop = (Shop) obj;
            if (!shop.validate((Shop.Params) s)) {
                map.put("error", shop.errorMessage());
            }
        } else if (obj instanceof UserInfo) {
            UserInfo user = (UserInfo) obj;
            if (!user.validate((UserInfo.Params) s)) {
                map.put("error", user.errorMessage());
            }
        }
        return map;
    }

    /**
     * Writes info only for NAME, on either model; any other param leaves the model untouched.
     */
    public void setModelValue(Parcelable obj, Serializable s, String info) {
        if (obj instanceof Shop) {
            Shop shop = (Shop) obj;
            Shop.Params param = (Shop.Params) s;
            switch (param) {
                case NAME:
                    shop.setName(info);
                    break;
            }
        } else if (obj instanceof UserInfo) {
            UserInfo user = (UserInfo) obj;
            UserInfo.Params param = (UserInfo.Params) s;
            switch (param) {
                case NAME:
                    user.setName(info);
                    break;
            }
        }
    }

    public enum TYPE {
        SHOP
    }
}
