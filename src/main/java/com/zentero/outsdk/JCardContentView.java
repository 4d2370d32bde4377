/*
 * Root layout for the JCard panel that hides the panel's error tip on every touch passing through
 * it, then returns the normal intercept decision unchanged after logging it.
 */
package com.zentero.outsdk;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zentero.framework.LogUtil;

public final class JCardContentView extends RelativeLayout
{

    final JCardPanel owner;

    public JCardContentView(JCardPanel panel, Context context)
    {
        super(context);
        owner = panel;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Runs before the usual intercept logic, so any touch inside the panel dismisses a tip
        // that JCardSubmitListener showed.
        owner.hideTip();
        boolean intercepted = super.onInterceptTouchEvent(event);
        LogUtil.d("JCardContentView", "onInterceptTouchEvent = " + intercepted);
        return intercepted;
    }
}
