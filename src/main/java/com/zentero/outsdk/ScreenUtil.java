package com.zentero.outsdk;

import android.content.Context;

/**
 * The current screen size in pixels; it changes when the device turns.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width for a panel's inputs and buttons: the shorter screen side less the mode list and the
     * paddings beside the panel.
     */
    static int getFormWidth(Context context) {
        int reserve = ViewUtil.dpToPx(context, 100.5F) + ViewUtil.dpToPx(context, 4F) + ViewUtil.dpToPx(context, 46F);
        return Math.min(getScreenWidth(context), getScreenHeight(context)) - reserve;
    }
}
