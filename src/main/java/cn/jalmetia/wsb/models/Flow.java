package cn.jalmetia.wsb.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One entry of the account's money flow. Type 1 is an income (its detail in incoming), type 2 a
 * withdrawal (its detail in withdraw). State 10 frozen, 20 unfrozen, 30 done, 40 order done.
 */
public class Flow {

    @SerializedName("id")
    private int id;
    @SerializedName("type")
    private int type;
    @SerializedName("code")
    private String code;
    @SerializedName("created_at")
    private Date createdAt;
    @SerializedName("state")
    private int state;
    @SerializedName("amount")
    private BigDecimal amount;
    @SerializedName("balance")
    private BigDecimal balance;
    @SerializedName("incoming")
    private Incoming incoming;
    @SerializedName("withdraw")
    private Withdraw withdraw;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public int getState() {
        return state;
    }

    public BigDecimal getAmount() {
        return amount == null ? new BigDecimal(0) : amount;
    }

    public BigDecimal getBalance() {
        return balance == null ? new BigDecimal(0) : balance;
    }

    public Incoming getIncoming() {
        return incoming;
    }

    public Withdraw getWithdraw() {
        return withdraw;
    }
}
