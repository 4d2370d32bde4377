/*
 * Swallows every touch on the overlay mask, only logging it, so views beneath the modal layer
 * never receive those events.
 */
package com.zentero.outsdk;

import android.view.MotionEvent;
import android.view.View;

import com.zentero.framework.LogUtil;

final class TouchCatchListener implements View.OnTouchListener {

    final PayMainPage page;

    TouchCatchListener(PayMainPage page) {

        this.page = page;

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        LogUtil.d("PayMainPage", "I catch it");
        return true;
    }
}
