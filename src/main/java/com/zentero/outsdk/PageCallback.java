package com.zentero.outsdk;

/**
 * Told when a page shown over the content closes itself.
 */
public interface PageCallback {
    void onPageClosed(String pageName);
}
