/*
 * Click handler that forwards a back-button press to ZFBWapPage.onBack without doing anything
 * itself.
 */
package com.zentero.outsdk;

import android.view.View;

import com.zentero.outsdk.payview.page.ZFBWapPage;

public final class WapBackListener implements View.OnClickListener {

    final ZFBWapPage page;

    public WapBackListener(ZFBWapPage page) {

        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        page.onBack();
    }

}
