package com.zentero.outsdk;

import android.view.View;

final class PayButtonClickListener implements View.OnClickListener {

    final PayVertical controller;

    PayButtonClickListener(PayVertical controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view)
    {
        // Every click closes the main page's overlay. The clicked view is not used.
        controller.mainPage.hideOverlay();
    }
}
