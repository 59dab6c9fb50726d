/*
 * Represents a withdrawal as Gson reads it (code, time, amount, card and state). It also serves as
 * the form the withdraw screen fills through setAmount and setBankCard. validateBankCard checks
 * that a card is set and keeps its message for errorMessage.
 */
package cn.jalmetia.wsb.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A withdrawal to a bank card, and the withdraw form. State 10 frozen, 20 unfrozen, 30 done, 40
 * order done.
 */
public class Withdraw implements Serializable {

    @SerializedName("code")
    private String code;
    @SerializedName("created_at")
    private Date createAt;
    @SerializedName("amount")
    private BigDecimal amount;
    @SerializedName("bank_card")
    private BankCard bankCard;
    @SerializedName("state")
    private int state;

    /**
     * Transient, so Gson skips it and Java serialization leaves it null on a copy.
     */
    private transient Map<String, String> errors;

    public Withdraw() {
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public Date getCreateAt() {
        return createAt;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BankCard getBankCard() {
        return bankCard;
    }

    public void setBankCard(BankCard bankCard) {
        this.bankCard = bankCard;
    }

    public int getState() {
        return state;
    }

    /**
     * A card must be chosen before the withdrawal is sent.
     */
    public boolean validateBankCard(Withdraw withdraw) {
        // Checks the card of the Withdraw passed in, while the message is kept in this object's
        // map, so errorMessage must be called on the object that ran the check.
        errors = new LinkedHashMap<String, String>();
        if (withdraw.bankCard == null) {
            errors.put("bank_card", "请选择提现银行卡");
        }
        return errors.isEmpty();
    }

    public String errorMessage() {
        return errors == null || errors.isEmpty() ? null : errors.entrySet().iterator().next().getValue();
    }
}
