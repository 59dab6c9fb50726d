/*
 * Declares a single Retrofit GET that fetches one page of materials, sized by count, and delivers
 * a CursoredList of Material to the callback.
 */
package cn.jalmetia.wsb.network.service;

import cn.jalmetia.wsb.models.Material;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.utils.tools.CursoredList;

import retrofit.http.GET;
import retrofit.http.Query;

public interface MaterialApi {

    @GET("/materials/list")
    public void materials(@Query("page") int page, @Query("count") int count, ApiCallback<CursoredList<Material>> callback);
}
