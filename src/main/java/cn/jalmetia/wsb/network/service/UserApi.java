/*
 * Declares the user profile and address endpoints for Retrofit. Address writes send every field as
 * a query parameter and return the affected Address. Profile changes go through either a query map
 * or a multipart avatar upload, and both return a UserInfo.
 */
package cn.jalmetia.wsb.network.service;

import cn.jalmetia.wsb.models.Address;
import cn.jalmetia.wsb.models.UserInfo;
import cn.jalmetia.wsb.network.ApiCallback;

import java.util.List;
import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;

public interface UserApi {

    @GET("/users/info")
    public void userInfo(ApiCallback<UserInfo> callback);

    @GET("/users/addresses")
    public void addresses(ApiCallback<List<Address>> callback);

    @POST("/users/addresses/destroy")
    public void destroyAddress(@Query("id") int id, ApiCallback<Address> callback);

    @POST("/users/addresses/set_default")
    public void setDefault(@Query("id") int id, ApiCallback<Address> callback);

    /**
     * Takes the same fields as createAddress plus the id; the region is given as province, city
     * and area codes rather than names.
     */
    @POST("/users/addresses/update")
    public void updateAddress(@Query("id") int id, @Query("name") String name, @Query("cellphone") String cellphone, @Query("province_code") String provinceCode, @Query("city_code") String cityCode, @Query("area_code") String areaCode, @Query("postcode") String postCode, @Query("detail") String addressDetail, ApiCallback<Address> callback);

    @POST("/users/addresses/create")
    public void createAddress(@Query("name") String name, @Query("cellphone") String cellphone, @Query("province_code") String provinceCode, @Query("city_code") String cityCode, @Query("area_code") String areaCode, @Query("postcode") String postCode, @Query("detail") String addressDetail, ApiCallback<Address> callback);

    /**
     * Takes a raw Map in which every entry is sent as a query parameter, so the caller picks which
     * user keys go out.
     */
    @POST("/users/update")
    public void updateUser(@QueryMap Map params, ApiCallback<UserInfo> callback);

    /**
     * Multipart upload in which the file goes as the body part named file.
     */
    @Multipart
    @POST("/users/avatar/upload")
    public void uploadAvatar(@Part("file") TypedFile file, ApiCallback<UserInfo> callback);
}
