/*
 * Root layout for the mobile card form: each touch passing through it first hides the page's error
 * tip, then returns the normal intercept result after logging it, so any tap clears a tip left by
 * MobileCardSubmitListener.
 */
package com.zentero.outsdk;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zentero.framework.LogUtil;

public final class ModuleCardLayout extends RelativeLayout
{
    final PaymentPage owner;

    public ModuleCardLayout(PaymentPage page, Context context)
    {
        super(context);
        owner = page;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event)
    {
        owner.hideTip();
        boolean intercepted = super.onInterceptTouchEvent(event);
        LogUtil.d("ModuleCard", "onInterceptTouchEvent = " + intercepted);
        return intercepted;
    }
}
