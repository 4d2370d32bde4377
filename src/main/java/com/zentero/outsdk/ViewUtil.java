package com.zentero.outsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
     * A single-line form input with the SDK's input background and the given hint.
     */
    static EditText newInput(Activity activity, String hint) {
        EditText input = new EditText(activity);
        input.setSingleLine();
        int padding = dpToPx(activity, 3F);
        input.setPadding(padding, padding, padding, padding);
        input.setBackgroundDrawable(ResourceLoader.getInstance(activity).loadDrawable("bg_edt.9.png"));
        input.setHint(hint);
        input.setTextSize(14F);
        input.setTextColor(0xff333333);
        return input;
    }

    /**
     * A button with the SDK's pressable button background and white text.
     */
    static TextView newButton(Activity activity, String text) {
        TextView button = new TextView(activity);
        ResourceLoader.getInstance(activity).setStateBackground(button, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setTextSize(16F);
        button.setText(text);
        return button;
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
