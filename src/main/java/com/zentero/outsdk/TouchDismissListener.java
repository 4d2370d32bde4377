/*
 * Swallows every touch on the overlay mask and closes the overlay through PayMainPage.hideOverlay
 * when a finger lifts; down and move events have no effect.
 */
package com.zentero.outsdk;

import android.view.MotionEvent;
import android.view.View;

import com.zentero.framework.LogUtil;

final class TouchDismissListener implements View.OnTouchListener {

    final PayMainPage page;

    TouchDismissListener(PayMainPage page) {
        this.page = page;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            LogUtil.d("PayMainPage",
                    "not catch it -- ACTION_UP");
            page.hideOverlay();
        }
        return true;
    }
}
