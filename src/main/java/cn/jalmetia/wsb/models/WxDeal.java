package cn.jalmetia.wsb.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A WeChat receipt: the amount asked, its note, and the payment link the server makes for it.
 */
public class WxDeal implements Serializable {

    @SerializedName("amount")
    private BigDecimal amount;
    @SerializedName("desc")
    private String desc;
    @SerializedName("deal_url")
    private String dealUrl;

    private transient Map<String, String> errors;

    public WxDeal() {
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDealUrl() {
        return dealUrl == null ? "" : dealUrl;
    }

    /**
     * The amount must be above zero; the note is optional.
     */
    public boolean validateCreateWxDeal() {
        errors = new LinkedHashMap<String, String>();
        if (amount == null || amount.signum() <= 0) {
            errors.put("amount", "请输入正确收款金额");
        }
        return errors.isEmpty();
    }

    public String errorMessage() {
        return errors == null || errors.isEmpty() ? null : errors.entrySet().iterator().next().getValue();
    }
}
