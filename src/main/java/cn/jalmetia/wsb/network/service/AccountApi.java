/*
 * Declares the account endpoints as a Retrofit interface. Each method returns void and hands its
 * result, or an ApiError on failure, to the ApiCallback passed as its last argument; the
 * presenters below use that callback to update their views. The listing calls take page and count
 * and yield a CursoredList. The bank card writes send every field in the query string, while the
 * password calls use form bodies.
 */
package cn.jalmetia.wsb.network.service;

import cn.jalmetia.wsb.models.Account;
import cn.jalmetia.wsb.models.Bank;
import cn.jalmetia.wsb.models.BankCard;
import cn.jalmetia.wsb.models.CommonResponse;
import cn.jalmetia.wsb.models.Flow;
import cn.jalmetia.wsb.models.Withdraw;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.utils.tools.CursoredList;

import java.math.BigDecimal;
import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface AccountApi {

    /**
     * Paged listing filtered by type; all three arguments are primitive ints, so they are always
     * sent, and the page of Flow arrives as a CursoredList.
     */
    @GET("/accounts/flows")
    public void flows(@Query("type") int type, @Query("page") int page, @Query("count") int count, ApiCallback<CursoredList<Flow>> callback);

    @GET("/accounts/info")
    public void accountInfo(ApiCallback<Account> callback);

    @GET("/accounts/flows/show")
    public void flowDetail(@Query("id") int id, ApiCallback<Flow> callback);

    @GET("/accounts/bank_cards")
    public void bankCards(ApiCallback<List<BankCard>> callback);

    /**
     * Uses the same path as the keyword overload below, but this one sends no keyword parameter.
     */
    @GET("/accounts/banks")
    public void getBanks(@Query("page") int page, @Query("count") int count, ApiCallback<CursoredList<Bank>> callback);

    /**
     * The banks whose name holds the keyword.
     */
    @GET("/accounts/banks")
    public void getBanks(@Query("keyword") String keyword, @Query("page") int page, @Query("count") int count, ApiCallback<CursoredList<Bank>> callback);

    /**
     * Although this is a POST, every field goes in the query string rather than a body, and the
     * bank code rather than the bank name identifies the bank.
     */
    @POST("/accounts/bank_cards/create")
    public void createBankCard(@Query("type") int type, @Query("bank_code") String bankCode, @Query("branch_bank") String branchBank, @Query("name") String name, @Query("card_number") String cardNumber, ApiCallback<BankCard> callback);

    /**
     * Takes the same fields as createBankCard, plus the id that selects the card to change.
     */
    @POST("/accounts/bank_cards/update")
    public void updateBankCard(@Query("id") int id, @Query("type") int type, @Query("bank_code") String bankCode, @Query("branch_bank") String branchBank, @Query("name") String name, @Query("card_number") String cardNumber, ApiCallback<BankCard> callback);

    /**
     * Amount and card id travel as query parameters of this POST; the password goes in its form body.
     */
    @FormUrlEncoded
    @POST("/accounts/withdraw")
    public void withdraw(@Query("amount") BigDecimal amount, @Query("bank_card_id") int bankCardId, @Field("password") String password, ApiCallback<Withdraw> callback);

    /**
     * Because the call is form-encoded, the password travels in the request body rather than in
     * the URL.
     */
    @FormUrlEncoded
    @POST("/accounts/password/create")
    public void setPassword(@Field("password") String password, ApiCallback<CommonResponse> callback);

    /**
     * The current password is sent as the field password and the replacement as new_password, both
     * in the form body.
     */
    @FormUrlEncoded
    @POST("/accounts/password/update")
    public void updatePassword(@Field("password") String password, @Field("new_password") String newPassword, ApiCallback<CommonResponse> callback);
}
