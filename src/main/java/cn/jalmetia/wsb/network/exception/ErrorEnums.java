/*
 * Maps the numeric error codes returned by the server to messages the app can show. Codes are
 * grouped by prefix: 10xxx for general system errors, 201xx for signup and login, 301xx for wallet
 * withdrawals, 401xx for shop names, and 601xx for special-sale orders. Several system codes share
 * one generic network-error message, so the user cannot tell them apart. getError finds the
 * constant for a received code.
 */
package cn.jalmetia.wsb.network.exception;

public enum ErrorEnums {
    
    //系统通用错误
    SYS_ERROR(10001,"网络连接错误"), 
    REQUEST_NOT_ALLOW(10002, "网络连接错误"), 
    BAD_REQUEST(10003, "网络连接错误"), 
    WRONG_VERIFY_CODE(10004, "手机验证码错误"), 
    AUTH_FAILED(10005, "网络连接错误"),
    SIGN_FAILED(10006, "网络连接错误"), 
    WRONG_ERROR_CODE(10007, "网络连接错误"),
    
    //用户注册、登录错误
    DUPLICATE_CELLPHONE(20101, "该手机号码已被注册"), 
    LOGIN_FAILED(20102, "用户名/密码错误"), 
    WRONG_PASSWORD(20103, "当前密码错误"),
    USER_NOT_EXISTED(20104, "该手机号码还未注册"),
    
    //用户钱包错误
    WRONG_AMOUNT(30101, "提现金额错误"), 
    LESS_WITHDRAW(30102, "账户余额不足以本次提取"), 
    WITHDRAW_OUT(30103, "已达到每日提现次数上限"), 
    WITHDRAW_OUT_MONEY_DAY(30104, "提取金额超出单次提现金额上限"),
    INVALID_BANKCARD(30105, "提现银行卡不存在"),
    WITHDRAW_OUT_money(30106, "已达到每日提现金额上限"),
    WRONG_WITHDRAW_PASSWORD(30107, "提现密码不对"),
    FAIL_WITHDRAW(30108, "提现失败"),
    WITHDRAW_ERROR_OLD_PWD(30109, "提现旧密码错误"),
    
    
    
    //店铺错误
    SHOPNAME_ERROR (40101, "店铺名称不符合要求"), 
    SHOPNAME_REPEAT (40102, "店铺名称不符合要求"), 
    
    //特卖订单错误
    INVALID_ADDRESS(60101, "收货地址不存在"), 
    INVALID_PRODUCT(60102, "特卖商品不存在"), 
    INVALID_PROMOTION(60103, "特卖不存在"), 
    INVALID_SKU(60104, "商品规格错误"), 
    PROMOTION_EXPIRED(60105, "特卖活动已结束"), 
    PRODUCT_OFF_SHELF(60106, "该商品已下架"), 
    PRODUCT_SOLD_OUT(60107, "该商品库存不足"), 
    INVALID_PURCHASE_COUNT(60108, "购买数量不符合特卖要求"), 
    INVALID_COUPON(60110, "错误的优惠码"), 
    COUPON_EXPIRED(60111, "优惠码已过期"), 
    FREIGHT_WRONG(60112, "计算运费错误"), 
    USER_LOCK(60113, "下单失败，该用户已冻结"),
    /**
     * The lone semicolon ends the constant list before the fields and methods.
     */
    ;
    
    private int errorCode;
    private String errorMessage;
    
    ErrorEnums(int error, String message) {
        this.errorCode = error;
        this.errorMessage = message;
    }

    public int getErrorCode() {
        return errorCode;
    }
    
    /**
     * Enum constants are singletons, so this change is seen by every holder of the constant, and
     * getError will then match the new value.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
    
    public String getErrorMessage() {
        return errorMessage;
    }
    
    /**
     * Also changes the message for every user of this constant in the process.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
    
    /**
     * Scans the constants in declaration order and returns the first whose code matches, or null
     * when none does. For example, getError(60109) returns null because no constant declares
     * 60109, so callers must handle null.
     */
    public static ErrorEnums getError(int error) {
        for (ErrorEnums errorCode : ErrorEnums.values()) {
            if (errorCode.getErrorCode() == error) return errorCode;
        }
        return null;
    }
}
