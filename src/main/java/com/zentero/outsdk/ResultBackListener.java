/*
 * Handles the result page's back button by setting result code 100 on its Activity and then
 * finishing it.
 */
package com.zentero.outsdk;

import android.view.View;

final class ResultBackListener implements View.OnClickListener {

    final PayResultPage page;

    ResultBackListener(PayResultPage page) {

        this.page = page;

    }

    @Override
    public final void onClick(View v) {
        page.activity.setResult(100);
        page.activity.finish();
    }
}
