/*
 * Declares Retrofit reads for promotions: a paged list, plus two lookups that both take a product
 * id and both return a Product, one from the props path and one from the specs path.
 */
package cn.jalmetia.wsb.network.service;

import cn.jalmetia.wsb.models.Product;
import cn.jalmetia.wsb.models.Promotion;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.utils.tools.CursoredList;

import retrofit.http.GET;
import retrofit.http.Query;

public interface PromotionApi {

    @GET("/promotions/list")
    public void getPromotions(@Query("page") int page, @Query("count") int count, ApiCallback<CursoredList<Promotion>> callback);

    @GET("/promotions/product/props")
    public void getProductProps(@Query("product_id") int id, ApiCallback<Product> callback);

    @GET("/promotions/product/specs")
    public void getProductSpecs(@Query("product_id") int id, ApiCallback<Product> callback);
}
