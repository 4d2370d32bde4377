package com.zentero.outsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unit conversion and view ids for views built in code.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int generateId() {
        return View.generateViewId();
    }

    /**
     * Gives every child of parent that is oldWidth wide the new width.
     */
    static void resizeChildren(ViewGroup parent, int oldWidth, int newWidth) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params != null && params.width == oldWidth) {
                params.width = newWidth;
                child.setLayoutParams(params);
            }
        }
    }
}
