/*
 * Declares a single Retrofit GET that takes no parameters and delivers the unread Notification to
 * its callback.
 */
package cn.jalmetia.wsb.network.service;

import cn.jalmetia.wsb.models.Notification;
import cn.jalmetia.wsb.network.ApiCallback;

import retrofit.http.GET;

public interface NotificationApi {

    @GET("/notifications/unread")
    public void unread(ApiCallback<Notification> callback);
}
