package com.zentero.outsdk;

/**
 * The order record the pay server answers getOrder with.
 */
public final class PayOrder {
    public String supportBank;
    public String needLogin;
    public String logged;
    public String userName;
    public String ts;
    public String productName;
    public String amount;
    public String merDisplayName;
    public String sign;
    public String cardPayType;
    public String qcoinBalance;
    public String qcoinFlag;
}
