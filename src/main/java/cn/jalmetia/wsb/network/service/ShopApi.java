/*
 * Declares the shop endpoints for Retrofit: creation, configuration, profile update, logo upload,
 * info, and a deal for a given amount. CreateShopPresenter calls createShop and then configShop as
 * the two steps of opening a shop. The two multipart calls put the file in the request body, while
 * all other values stay in the query string.
 */
package cn.jalmetia.wsb.network.service;

import cn.jalmetia.wsb.models.Shop;
import cn.jalmetia.wsb.models.WxDeal;
import cn.jalmetia.wsb.network.ApiCallback;

import java.math.BigDecimal;
import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;

public interface ShopApi {

    /**
     * Each map entry becomes its own query parameter, so the caller decides which keys are sent.
     */
    @POST("/shops/update")
    public void updateShop(@QueryMap Map<String, String> options, ApiCallback<Shop> callback);

    @GET("/shops/info")
    public void shopInfo(ApiCallback<Shop> callback);

    @Multipart
    @POST("/shops/logo/upload")
    public void uploadLogo(@Part("file") TypedFile file, ApiCallback<Shop> callback);

    @POST("/shops/deals/create")
    public void createWxDeal(@Query("amount") BigDecimal amount, @Query("desc") String desc, ApiCallback<WxDeal> callback);

    /**
     * Multipart: the logo goes as the body part named logo, while every other field stays in the
     * query string; subshop_verify is an int and is always sent.
     */
    @Multipart
    @POST("/shops/create")
    public void createShop(@Query("name") String name, @Part("logo") TypedFile file, @Query("cellphone") String cellphone, @Query("desc") String desc, @Query("service_phone") String servicePhone, @Query("service_weixin") String serviceWeixin, @Query("subshop_verify") int subshopVerify, ApiCallback<Shop> callback);

    /**
     * Sends four int flags, all in the query string; CreateShopPresenter fills them from a
     * ShopConfig that has passed validation.
     */
    @POST("/shops/config")
    public void configShop(@Query("instant2accountWX") int instant2accountWX, @Query("instant2accountBank") int instant2accountBank, @Query("securedtransactionWX") int securedtransactionWX, @Query("securedtransactionBank") int securedtransactionBank, ApiCallback<Shop> callback);
}
