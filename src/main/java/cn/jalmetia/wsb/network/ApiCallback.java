/*
 * Adapts Retrofit's Callback so subclasses handle success and a single ApiError-based failure.
 * failure(RetrofitError) tries to parse the response body as ApiError. With no parsed body it
 * wraps Retrofit's message under SYS_ERROR; if parsing throws, it reports WRONG_ERROR_CODE
 * instead. The subclass hook runs first, then the error is logged.
 */
package cn.jalmetia.wsb.network;

import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.utils.tools.LogUtil;

import retrofit.Callback;
import retrofit.RetrofitError;

public abstract class ApiCallback<T> implements Callback<T> {

    @Override
    public void failure(RetrofitError error) {
        ApiError restError;
        try {
            restError = (ApiError) error.getBodyAs(ApiError.class);
            if (restError != null) {
                failure(restError);
            } else {
                restError = new ApiError();
                restError.setError(ErrorEnums.SYS_ERROR.getErrorCode());
                restError.setErrorMessage(error.getMessage());
                failure(restError);
            }
        } catch (Exception e) {
            restError = new ApiError();
            restError.setError(ErrorEnums.WRONG_ERROR_CODE.getErrorCode());
            restError.setErrorMessage("不存在的错误码");
            failure(restError);
        }

        // restError is set on every path above, so it is non-null here. Logging happens after the
        // subclass callback, so an exception thrown from failure(ApiError) skips this log.
        LogUtil.e("ApiCallBack", restError.getError() + " | " + restError.getErrorMessage(), error);
    }

    public abstract void failure(ApiError error);
}
