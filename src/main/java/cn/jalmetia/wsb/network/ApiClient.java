/*
 * Builds the Retrofit service proxies for the app's API over two lazily created RestAdapters, one
 * per base endpoint. Const.RELEASE picks release or test hosts for each. Both adapters use the
 * same Gson converter setup and an interceptor that adds the device header and, when set, the
 * access-token header. Each adapter is built once per ApiClient and reused, while a new service
 * proxy is created on every accessor call.
 */
package cn.jalmetia.wsb.network;

import cn.jalmetia.wsb.network.helpers.ApiHelper;
import cn.jalmetia.wsb.network.service.AccountApi;
import cn.jalmetia.wsb.network.service.MaterialApi;
import cn.jalmetia.wsb.network.service.MessageApi;
import cn.jalmetia.wsb.network.service.OrderApi;
import cn.jalmetia.wsb.network.service.PromotionApi;
import cn.jalmetia.wsb.network.service.ShopApi;
import cn.jalmetia.wsb.network.service.SystemApi;
import cn.jalmetia.wsb.network.service.UserApi;
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.utils.tools.StringUtil;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public final class ApiClient {
    /**
     * The interceptors read this at request time, not at build time. So setAccessToken takes
     * effect for later requests even after an adapter has been built.
     */
    private String accessToken;
    private RestAdapter.LogLevel logLevel;
    private boolean isDebug;
    private RestAdapter restAdapter;
    private RestAdapter wfenxiaoRestAdapter;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public ApiClient() {
        accessToken = null;
        logLevel = RestAdapter.LogLevel.NONE;
    }

    public ApiClient(String accessToken) {
        this.accessToken = accessToken;
        logLevel = RestAdapter.LogLevel.NONE;
    }

    public ApiClient(String accessToken, RestAdapter.LogLevel logLevel) {
        this.accessToken = accessToken;
        this.logLevel = logLevel;
    }

    /**
     * Returns this for chaining. Only adapters that already exist get a new log level; an adapter
     * built later takes its level from Const.ENABLE_LOG instead.
     */
    public ApiClient setIsDebug(boolean isDebug) {
        this.isDebug = isDebug && Const.ENABLE_LOG;

        if (restAdapter != null) {
            restAdapter.setLogLevel(isDebug ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE);
        }

        if (wfenxiaoRestAdapter != null) {
            wfenxiaoRestAdapter.setLogLevel(isDebug ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE);
        }

        return this;
    }

    /**
     * Overridable factory, so a subclass can supply a preconfigured builder for both adapters.
     */
    protected RestAdapter.Builder newRestAdapterBuilder() {
        return new RestAdapter.Builder();
    }

    /**
     * Builds on first call and caches the result; messageApi, promotionService, userService,
     * orderApi, systemApi and materialApi all go through this adapter.
     */
    protected RestAdapter getRestAdapter() {
        if (restAdapter == null) {
            RestAdapter.Builder builder = newRestAdapterBuilder();
            if (Const.RELEASE) {
                builder.setEndpoint("https://api.shop.example/wsb/v1");
            } else {
                builder.setEndpoint("https://api-test.shop.example/wsb/v1");
            }

            builder.setConverter(new GsonConverter(ApiHelper.getGsonBuilder().create()));

            builder.setRequestInterceptor(new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade requestFacade) {
                    // A null or empty token means no access-token header. The device header is
                    // added on every request.
                    if (!StringUtil.isEmpty(accessToken)) {
                        requestFacade.addHeader("access-token", accessToken);
                    }

                    requestFacade.addHeader("device", "android");
                }
            });

            // The starting level follows the global log switch; setIsDebug can change it
            // afterwards.
            builder.setLogLevel(Const.ENABLE_LOG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE);

            restAdapter = builder.build();
        }

        return restAdapter;
    }

    /**
     * Same setup as getRestAdapter but for the second host; shopApi and accountApi go through this
     * one.
     */
    protected RestAdapter getWfenxiaoRestAdapter() {
        if (wfenxiaoRestAdapter == null) {
            RestAdapter.Builder builder = newRestAdapterBuilder();
            if (Const.RELEASE) {
                builder.setEndpoint("https://client.shop.example/wsb/v1");
            } else {
                builder.setEndpoint("https://client-test.shop.example/wsb/v1");
            }

            builder.setConverter(new GsonConverter(ApiHelper.getGsonBuilder().create()));

            builder.setRequestInterceptor(new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade requestFacade) {
                    if (!StringUtil.isEmpty(accessToken)) {
                        requestFacade.addHeader("access-token", accessToken);
                    }

                    requestFacade.addHeader("device", "android");
                }
            });

            builder.setLogLevel(Const.ENABLE_LOG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE);

            wfenxiaoRestAdapter = builder.build();
        }

        return wfenxiaoRestAdapter;
    }

    /**
     * Each call creates a new proxy, while the adapter behind it is shared.
     */
    public MessageApi messageApi() {
        return getRestAdapter().create(MessageApi.class);
    }

    public PromotionApi promotionService() {
        return getRestAdapter().create(PromotionApi.class);
    }

    public UserApi userService() {
        return getRestAdapter().create(UserApi.class);
    }

    public OrderApi orderApi() {
        return getRestAdapter().create(OrderApi.class);
    }

    public SystemApi systemApi() {
        return getRestAdapter().create(SystemApi.class);
    }

    public MaterialApi materialApi() {
        return getRestAdapter().create(MaterialApi.class);
    }

    public ShopApi shopApi() {
        return getWfenxiaoRestAdapter().create(ShopApi.class);
    }

    public AccountApi accountApi() {
        return getWfenxiaoRestAdapter().create(AccountApi.class);
    }
}
