package com.zentero.outsdk;

/**
 * A panel that offers card types in the card list and takes the chosen one.
 */
public interface CardListCallback {
    String[] getCardTypes();

    void setCardType(String cardType);
}
