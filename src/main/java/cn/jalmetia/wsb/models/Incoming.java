/*
 * Carries the breakdown of one income entry as Gson reads it: the order code, product name and
 * source, then the order amount, discount, deal amount, commissions, service fee, refund and real
 * amount. The getters turn every missing value into a usable one, an empty string for text and
 * zero for amounts, so callers can format them without null checks.
 */
package cn.jalmetia.wsb.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Detail of an income flow: the order it came from and how its amount splits up.
 */
public class Incoming {

    @SerializedName("code")
    private String code;
    @SerializedName("product_name")
    private String productName;
    @SerializedName("from")
    private String from;
    @SerializedName("order_amount")
    private BigDecimal orderAmount;
    @SerializedName("discount")
    private BigDecimal discount;
    @SerializedName("deal_amount")
    private BigDecimal dealAmount;
    @SerializedName("commission")
    private BigDecimal commission;
    @SerializedName("sub_commission")
    private BigDecimal subCommission;
    @SerializedName("service_fee")
    private BigDecimal serviceFee;
    @SerializedName("refund")
    private BigDecimal refund;
    @SerializedName("real_amount")
    private BigDecimal realAmount;

    /**
     * An absent code reads as an empty string, like the other text getters.
     */
    public String getCode() {
        return code == null ? "" : code;
    }

    public String getProductName() {
        return productName == null ? "" : productName;
    }

    public String getFrom() {
        return from == null ? "" : from;
    }

    // Amounts read as zero when missing, so the rows never show "null".
    public BigDecimal getOrderAmount() {
        // Each missing amount gets a fresh BigDecimal of zero with scale 0, so its toString gives
        // "0" rather than "0.00".
        return orderAmount == null ? new BigDecimal(0) : orderAmount;
    }

    public BigDecimal getDiscount() {
        return discount == null ? new BigDecimal(0) : discount;
    }

    public BigDecimal getDealAmount() {
        return dealAmount == null ? new BigDecimal(0) : dealAmount;
    }

    public BigDecimal getCommission() {
        return commission == null ? new BigDecimal(0) : commission;
    }

    public BigDecimal getSubCommission() {
        return subCommission == null ? new BigDecimal(0) : subCommission;
    }

    public BigDecimal getServiceFee() {
        return serviceFee == null ? new BigDecimal(0) : serviceFee;
    }

    public BigDecimal getRefund() {
        return refund == null ? new BigDecimal(0) : refund;
    }

    public BigDecimal getRealAmount() {
        return realAmount == null ? new BigDecimal(0) : realAmount;
    }
}
