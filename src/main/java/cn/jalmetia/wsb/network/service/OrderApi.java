/*
 * Declares the promotion order endpoints for Retrofit: paged and type-filtered listing, detail,
 * creation, freight quote, state change, cancellation and logistics lookup. Every argument is sent
 * as a query parameter, including on the POST calls, and each result arrives through the
 * ApiCallback passed last.
 */
package cn.jalmetia.wsb.network.service;

import cn.jalmetia.wsb.models.Freight;
import cn.jalmetia.wsb.models.Logistics;
import cn.jalmetia.wsb.models.Order;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.utils.tools.CursoredList;

import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface OrderApi {

    @GET("/promotions/orders")
    public void getOrders(@Query("page") int page, @Query("count") int count, @Query("type") int type, ApiCallback<CursoredList<Order>> callback);

    @GET("/promotions/orders/show")
    public void getOrderDetail(@Query("id") int id, ApiCallback<Order> callback);

    /**
     * Orders one SKU of a promotion for a saved address; the four ids and the count are primitive
     * ints and so are always sent, while comment and coupon_code are strings.
     */
    @POST("/promotions/orders/create")
    public void createOrder(@Query("promotion_id") int promotionId, @Query("sku_id") int skuId, @Query("count") int count, @Query("address_id") int addressId, @Query("comment") String comment, @Query("coupon_code") String couponCode, ApiCallback<Order> callback);

    /**
     * Quotes freight for the same SKU, count and address that an order would use, but identifies
     * the item by product_id rather than the promotion_id that createOrder sends.
     */
    @GET("/promotions/orders/freight")
    public void getFreight(@Query("product_id") int productId, @Query("sku_id") int skuId, @Query("count") int count, @Query("address_id") int addressId, ApiCallback<Freight> freight);

    /**
     * The action string is passed through as given; no value is checked on this side.
     */
    @POST("/promotions/orders/update")
    public void updateOrderState(@Query("id") int id, @Query("action") String action, ApiCallback<Order> callback);

    @POST("/promotions/orders/destroy")
    public void cancelOrder(@Query("id") int id, ApiCallback<Order> callback);

    @GET("/promotions/orders/logistics")
    public void getLogistics(@Query("order_id") int orderId, ApiCallback<Logistics> callback);

}
