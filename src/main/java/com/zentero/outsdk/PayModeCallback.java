package com.zentero.outsdk;

/**
 * Told when a pay mode is chosen in the side list.
 */
public interface PayModeCallback {
    void selectPayMode(String payMode);
}
