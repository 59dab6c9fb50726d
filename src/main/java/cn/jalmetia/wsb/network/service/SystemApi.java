/*
 * Declares two Retrofit calls: posting feedback content with an email as query parameters, and
 * fetching the Version for a given type.
 */
package cn.jalmetia.wsb.network.service;

import cn.jalmetia.wsb.models.Feedback;
import cn.jalmetia.wsb.models.Version;
import cn.jalmetia.wsb.network.ApiCallback;

import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface SystemApi {

    @POST("/system/feedback")
    public void feedback(@Query("email") String email, @Query("content") String content, ApiCallback<Feedback> callback);

    @GET("/system/version")
    public void checkVersion(@Query("type") int type, ApiCallback<Version> callback);
}
