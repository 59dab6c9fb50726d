/*
 * Holds an account's amounts and flags as read from JSON by Gson, and validates password forms.
 * Each validate method builds a new errors map, records a message for the first check that fails,
 * and returns true when none failed. errorMessage then returns that message, or null before any
 * validation or after a pass.
 */
package cn.jalmetia.wsb.models;

import cn.jalmetia.wsb.utils.tools.StringUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public class Account implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("total")
    private BigDecimal total;
    @SerializedName("available")
    private BigDecimal available;
    @SerializedName("incoming_total")
    private BigDecimal incomingTotal;
    @SerializedName("bank_cards_count")
    private int bankCardsCount;
    @SerializedName("password_set")
    private boolean passwordSet;

    private Map<String, String> errors;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public BigDecimal getTotal() {
        // A missing amount reads as zero, so callers can do arithmetic without null checks; a new
        // zero object is made on each call.
        return (total == null) ? new BigDecimal(0) : total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getAvailable() {
        return (available == null) ? new BigDecimal(0) : available;
    }

    public void setAvailable(BigDecimal available) {
        this.available = available;
    }

    public BigDecimal getIncomingTotal() {
        return (incomingTotal == null) ? new BigDecimal(0) : incomingTotal;
    }

    public void setIncomingTotal(BigDecimal incomingTotal) {
        this.incomingTotal = incomingTotal;
    }

    public int getBankCardsCount() {
        return bankCardsCount;
    }

    public void setBankCardsCount(int bankCardsCount) {
        this.bankCardsCount = bankCardsCount;
    }

    public boolean isPasswordSet() {
        return passwordSet;
    }

    public void setPasswordSet(boolean passwordSet) {
        this.passwordSet = passwordSet;
    }

    /**
     * Checks run in order and stop at the first failure, each filed under the key name; pwd1 and
     * pwd2 must match exactly, case included, so abc and ABC fail.
     */
    public boolean validateCreatPwd(String pwd1, String pwd2) {
        errors = new LinkedHashMap<String, String>();
        if (StringUtil.isEmpty(pwd1)) {
            errors.put("name", "请输入密码");
        } else if (StringUtil.isEmpty(pwd2)) {
            errors.put("name", "请再次输入密码");
        } else if (!pwd1.equals(pwd2)) {
            errors.put("name", "两次输入的密码不一致");
        }
        return errors.isEmpty();
    }

    public boolean validateUpdatePwd(String pwd, String pwd1, String pwd2) {
        errors = new LinkedHashMap<String, String>();
        // Only checks that the old password is present, not that it is correct.
        if (StringUtil.isEmpty(pwd)) {
            errors.put("name", "请输入原始密码");
        } else if (StringUtil.isEmpty(pwd1)) {
            errors.put("name", "请输入新密码");
        } else if (StringUtil.isEmpty(pwd2)) {
            errors.put("name", "请再次输入新密码");
        } else if (!pwd1.equals(pwd2)) {
            errors.put("name", "两次输入的新密码不一致");
        }
        return errors.isEmpty();
    }

    public String errorMessage() {
        // LinkedHashMap keeps insertion order, so the first entry is the earliest failure; with
        // the else-if chains there is only ever one entry.
        return errors == null || errors.isEmpty() ? null : errors.entrySet().iterator().next().getValue();
    }

}
