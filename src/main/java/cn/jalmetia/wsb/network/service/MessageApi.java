/*
 * Declares Retrofit reads for messages: list returns a page, chosen by page and count, as a
 * CursoredList, and show fetches a single Message by id.
 */
package cn.jalmetia.wsb.network.service;

import cn.jalmetia.wsb.models.Message;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.utils.tools.CursoredList;

import retrofit.http.GET;
import retrofit.http.Query;

public interface MessageApi {
    @GET("/messages/list")
    public void list(@Query("page") int page, @Query("count") int count, ApiCallback<CursoredList<Message>> callback);

    @GET("/messages/show")
    public void show(@Query("id") int id, ApiCallback<Message> callback);
}
