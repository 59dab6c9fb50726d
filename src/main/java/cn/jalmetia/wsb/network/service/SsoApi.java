/*
 * Declares the sign-on endpoints for Retrofit: requesting and checking a verify code by cellphone
 * and type, then login, signup, password reset and password update. All values, passwords
 * included, go in the query string of POST requests. The last four calls each carry a from and a
 * sign value and return a User.
 */
package cn.jalmetia.wsb.network.service;

import cn.jalmetia.wsb.models.CommonResponse;
import cn.jalmetia.wsb.models.User;
import cn.jalmetia.wsb.network.ApiCallback;

import retrofit.http.POST;
import retrofit.http.Query;

public interface SsoApi {

    @POST("/sso/verify_code")
    public void getVerifyCode(@Query("cellphone") String cellphone, @Query("type") int type, @Query("from") String from, ApiCallback<CommonResponse> callback);

    @POST("/sso/verify_code/check")
    public void checkVerifyCode(@Query("cellphone") String cellphone, @Query("type") int type, @Query("verify_code") String verifyCode, @Query("from") String from, ApiCallback<CommonResponse> callback);

    /**
     * The cellphone argument is sent under the query name login.
     */
    @POST("/sso/login")
    public void login(@Query("login") String cellphone, @Query("password") String password, @Query("from") String from, @Query("sign") String sign, ApiCallback<User> callback);

    @POST("/sso/signup")
    public void signup(@Query("cellphone") String cellphone, @Query("password") String password, @Query("from") String from, @Query("sign") String sign, ApiCallback<User> callback);

    @POST("/sso/password/reset")
    public void resetPassword(@Query("cellphone") String cellphone, @Query("password") String password, @Query("from") String from, @Query("sign") String sign, ApiCallback<User> callback);

    /**
     * The old password goes as password and the new one as new_password, and the access token is
     * passed explicitly as a query value.
     */
    @POST("/sso/password/update")
    public void updatePassword(@Query("password") String oldPass, @Query("new_password") String newPass, @Query("access_token") String accessToken, @Query("from") String from, @Query("sign") String sign, ApiCallback<User> callback);
}
