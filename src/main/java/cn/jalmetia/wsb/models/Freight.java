package cn.jalmetia.wsb.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Freight of an order; an amount of 0 means free shipping.
 */
public class Freight {

    @SerializedName("amount")
    private BigDecimal amount;

    public Freight() {
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
