package com.zentero.outsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A small tip shown at a form input that failed its check. It stays hidden until setTip.
 */
public final class ErrorTipView extends TextView {

    public ErrorTipView(Context context) {
        super(context);
        setBackgroundColor(0xfffff1c2);
        setTextColor(0xffd90000);
        setTextSize(12);
        int padding = ViewUtil.dpToPx(context, 4f);
        setPadding(padding, padding, padding, padding);
        setVisibility(View.INVISIBLE);
    }

    /**
     * Shows text with its top at top and its right edge at right, in the parent's coordinates.
     */
    public void setTip(int top, int right, String text) {
        setText(text);
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = Math.max(0, right - getMeasuredWidth());
        params.topMargin = Math.max(0, top);
        setLayoutParams(params);
    }
}
