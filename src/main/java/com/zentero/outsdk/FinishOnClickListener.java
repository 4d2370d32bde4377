package com.zentero.outsdk;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {

    final PayVertical controller;
    final boolean closeOnClick;

    FinishOnClickListener(PayVertical controller, boolean closeOnClick)
    {
        this.controller = controller;
        this.closeOnClick = closeOnClick;
    }

    @Override
    public final void onClick(View view)
    {
        // When closeOnClick is set, result code 200 is set before finishing. Otherwise the click
        // closes the overlay, or does nothing if mainPage is null.
        if(closeOnClick)
        {
            controller.activity.setResult(200);
            controller.activity.finish();
        } else
        if(controller.mainPage != null)
            controller.mainPage.hideOverlay();
    }
}
