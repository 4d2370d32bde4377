/*
 * Builds a horizontal title bar as a RelativeLayout with a fixed blue background. The optional
 * left and right views are pinned to the matching edges, vertically centred, with an 8dp margin on
 * both of their sides. The title is a single-line white text, centred in the whole bar and first
 * set to the app_title string. After construction, setBackListener forwards clicks only to the
 * left view, and setTitle replaces the title text.
 */
package com.zentero.outsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The screen's title bar: an optional left view (the back button), the title in the middle and an
 * optional right view.
 */
public final class TitleBar extends RelativeLayout {

    /**
     * Kept so setBackListener can attach a listener later; it may be null, and then
     * setBackListener does nothing.
     */
    private final View leftView;
    final TextView titleView;

    public TitleBar(Context context, View leftView, View rightView) {
        super(context);
        this.leftView = leftView;
        setBackgroundColor(0xff1d4f91);
        // Rounds to the nearest pixel; at density 2.0 this is 8 × 2 + 0.5 = 16.5, which truncates
        // to 16px.
        int margin = ViewUtil.dpToPx(context, 8f);
        if (leftView != null) {
            addView(leftView, sideParams(leftView, ALIGN_PARENT_LEFT, margin));
        }
        if (rightView != null) {
            addView(rightView, sideParams(rightView, ALIGN_PARENT_RIGHT, margin));
        }
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(StringResolver.getString(StringKey.app_title));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred over the whole bar, not over the space between the side views.
        titleParams.addRule(CENTER_IN_PARENT, TRUE);
        addView(titleView, titleParams);
    }

    private static LayoutParams sideParams(View view, int side, int margin) {
        // Copies the view's own width and height into RelativeLayout params, so a size the caller
        // set is kept; with no params the view wraps its content both ways.
        LayoutParams given = view.getLayoutParams() == null ? null : new LayoutParams(view.getLayoutParams());
        LayoutParams params = given != null ? given : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(side, TRUE);
        params.addRule(CENTER_VERTICAL, TRUE);
        // Both margins are overwritten on every side view, so any margins the caller set are
        // replaced.
        params.leftMargin = margin;
        params.rightMargin = margin;
        return params;
    }

    public void setBackListener(OnClickListener listener) {
        if (leftView != null) {
            leftView.setOnClickListener(listener);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
