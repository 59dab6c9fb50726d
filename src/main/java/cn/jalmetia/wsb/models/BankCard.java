/*
 * Holds a bank card as Gson reads and writes it, with getters that turn missing text into an empty
 * string. Checking takes two calls: validateBankCard fills the private errors map, then
 * errorMessage reads its first entry. errorMessage returns null until a check has run, or when the
 * last check passed. errors is transient, so Gson and Java serialization both skip it.
 */
package cn.jalmetia.wsb.models;

import cn.jalmetia.wsb.utils.tools.StringUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A withdrawal bank card, plus the add/edit form checks. Type 0 is a personal account, 1 a
 * company account.
 */
public class BankCard implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("type")
    private int type;
    @SerializedName("bank")
    private String bank;
    @SerializedName("bank_code")
    private String bankCode;
    @SerializedName("branch_bank")
    private String branchBank;
    @SerializedName("name")
    private String name;
    @SerializedName("card_number")
    private String cardNumber;

    private transient Map<String, String> errors;

    public BankCard() {
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBank() {
        return bank == null ? "" : bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBranchBank() {
        return branchBank == null ? "" : branchBank;
    }

    public void setBranchBank(String branchBank) {
        this.branchBank = branchBank;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNumber() {
        return cardNumber == null ? "" : cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Checks the given card in order: bank, branch (company accounts only), holder name, card
     * number. Only the first failure is recorded.
     */
    public boolean validateBankCard(BankCard card) {
        // A fresh map on each call means an earlier failure never lingers into a later check.
        // LinkedHashMap keeps the first entry put in first, which is the one errorMessage reads.
        errors = new LinkedHashMap<String, String>();
        // Reads the given card's fields directly, while the errors land on this object. For
        // example, a type 1 card with a bank and bank code but no branch records only branch_bank
        // and returns false, even if the name and number are also empty.
        if (StringUtil.isEmpty(card.bank) || StringUtil.isEmpty(card.bankCode)) {
            errors.put("bank", "请选择开户银行");
        } else if (card.type == 1 && StringUtil.isEmpty(card.branchBank)) {
            errors.put("branch_bank", "请输入开户支行");
        } else if (StringUtil.isEmpty(card.name)) {
            errors.put("name", "请输入开户人姓名");
        } else if (StringUtil.isEmpty(card.cardNumber)) {
            errors.put("card_number", "请输入银行卡号");
        }
        return errors.isEmpty();
    }

    public String errorMessage() {
        // Returns the message, not the key, of the first recorded failure.
        return errors == null || errors.isEmpty() ? null : errors.entrySet().iterator().next().getValue();
    }
}
