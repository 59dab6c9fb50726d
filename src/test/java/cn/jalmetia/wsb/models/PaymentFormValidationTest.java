/*
 * Pins the order in which BankCard, WxDeal and Account report failures. Each step fills in one
 * more field and asserts the message of the first rule still unmet, and a fully filled form then
 * passes. One object is reused through each sequence, so errorMessage is read right after the call
 * it belongs to.
 */
package cn.jalmetia.wsb.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.math.BigDecimal;

/**
 * The form rules of bank cards, WeChat receipts and the withdrawal password.
 */
public class PaymentFormValidationTest {

    /**
     * Only type 1 also needs a branch, as companyCardAlsoNeedsBranch shows; type 0 passes with the
     * branch empty.
     */
    private static BankCard card(int type, String bank, String code, String branch, String name, String number) {
        BankCard card = new BankCard();
        card.setType(type);
        card.setBank(bank);
        card.setBankCode(code);
        card.setBranchBank(branch);
        card.setName(name);
        card.setCardNumber(number);
        return card;
    }

    /**
     * The failure is asserted before the message is read, so a card that wrongly passes fails here
     * and is never compared against an old message.
     */
    private static String cardFailure(BankCard card) {
        assertFalse(card.validateBankCard(card));
        return card.errorMessage();
    }

    @Test
    public void bankCardNeedsBankHolderAndNumberInOrder() {
        assertEquals("请选择开户银行", cardFailure(card(0, "", "", "", "", "")));
        assertEquals("请输入开户人姓名", cardFailure(card(0, "工商银行", "ICBC", "", "", "")));
        assertEquals("请输入银行卡号", cardFailure(card(0, "工商银行", "ICBC", "", "张三", "")));
        // The branch is still empty here, yet type 0 passes; the same fields with type 1 fail on
        // the branch.
        BankCard personal = card(0, "工商银行", "ICBC", "", "张三", "6222020200001234567");
        assertTrue(personal.validateBankCard(personal));
    }

    @Test
    public void companyCardAlsoNeedsBranch() {
        assertEquals("请输入开户支行", cardFailure(card(1, "工商银行", "ICBC", "", "某公司", "6222020200001234567")));
        BankCard company = card(1, "工商银行", "ICBC", "中关村支行", "某公司", "6222020200001234567");
        assertTrue(company.validateBankCard(company));
    }

    @Test
    public void wxDealAmountMustBeAboveZero() {
        WxDeal deal = new WxDeal();
        // A fresh deal has no amount set and fails; only the zero case checks the message.
        assertFalse(deal.validateCreateWxDeal());
        deal.setAmount(BigDecimal.ZERO);
        assertFalse(deal.validateCreateWxDeal());
        assertEquals("请输入正确收款金额", deal.errorMessage());

        // 0.01 passes while zero fails, so the amount must be strictly above zero.
        deal.setAmount(new BigDecimal("0.01"));
        assertTrue(deal.validateCreateWxDeal());
    }

    @Test
    public void cashPasswordCreationNeedsBothEntriesEqual() {
        Account account = new Account();
        // Empty first entry fails on the first entry before the second entry is looked at.
        assertFalse(account.validateCreatPwd("", ""));
        assertEquals("请输入密码", account.errorMessage());
        assertFalse(account.validateCreatPwd("123456", ""));
        assertEquals("请再次输入密码", account.errorMessage());
        assertFalse(account.validateCreatPwd("123456", "654321"));
        assertEquals("两次输入的密码不一致", account.errorMessage());
        assertTrue(account.validateCreatPwd("123456", "123456"));
    }

    @Test
    public void cashPasswordUpdateChecksOldNewAndConfirmationInOrder() {
        Account account = new Account();
        assertFalse(account.validateUpdatePwd("", "", ""));
        assertEquals("请输入原始密码", account.errorMessage());
        assertFalse(account.validateUpdatePwd("111111", "", ""));
        assertEquals("请输入新密码", account.errorMessage());
        assertFalse(account.validateUpdatePwd("111111", "222222", ""));
        assertEquals("请再次输入新密码", account.errorMessage());
        // All three entries are present, so this failure comes only from the new entry and its
        // confirmation differing.
        assertFalse(account.validateUpdatePwd("111111", "222222", "333333"));
        assertEquals("两次输入的新密码不一致", account.errorMessage());
        assertTrue(account.validateUpdatePwd("111111", "222222", "222222"));
    }
}
