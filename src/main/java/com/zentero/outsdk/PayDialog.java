/*
 * Builds a white, vertical dialog view in code: a header row with an optional icon, a title that
 * takes the spare width and an "X" close mark, then the message, then a row of buttons. The
 * constructor fixes the layout and the button texts. The setters fill in the title and message and
 * attach the click listeners, so a caller builds the dialog, then sets its texts and listeners.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SDK's dialog, shown as an overlay: an optional icon, a title and a close mark, the message,
 * and a confirm button with an optional cancel button.
 */
public final class PayDialog extends LinearLayout {

    /**
     * Kept as fields so the setters below can reach these views after construction.
     */
    final TextView titleView;
    final TextView messageView;
    final TextView closeView;
    final TextView confirmButton;
    /**
     * Null when the constructor got an empty or null cancel text; setCancelListener checks for
     * that.
     */
    final TextView cancelButton;

    public PayDialog(Activity activity, String iconFile, String confirmText, String cancelText) {
        super(activity);
        ResourceLoader resources = ResourceLoader.getInstance(activity);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Takes the touches on its own area, so that only the dimmed area around it closes it.
        setClickable(true);
        // One 10 dp spacing in pixels, reused for the dialog's padding, the title's and close
        // mark's side paddings, the message's vertical padding and the space before the cancel
        // button.
        int gap = ViewUtil.dpToPx(activity, 10f);
        setPadding(gap, gap, gap, gap);

        LinearLayout header = new LinearLayout(activity);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // A null iconFile leaves the header with only the title and the close mark.
        if (iconFile != null) {
            ImageView icon = new ImageView(activity);
            resources.setImage(icon, iconFile);
            int size = ViewUtil.dpToPx(activity, 24f);
            header.addView(icon, new LayoutParams(size, size));
        }
        titleView = new TextView(activity);
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(18);
        titleView.setPadding(gap, 0, gap, 0);
        // Zero width with weight 1 lets the title take whatever the icon and close mark leave, so
        // the close mark stays at the right edge.
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        closeView = new TextView(activity);
        closeView.setText("X");
        closeView.setTextColor(0xff888888);
        closeView.setTextSize(18);
        closeView.setPadding(gap, 0, 0, 0);
        header.addView(closeView);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        messageView = new TextView(activity);
        messageView.setTextColor(0xff333333);
        messageView.setTextSize(15);
        messageView.setPadding(0, gap, 0, gap);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(activity);
        int buttonHeight = ViewUtil.dpToPx(activity, 40.5f);
        confirmButton = ViewUtil.newButton(activity, confirmText);
        // Both buttons get weight 1 on zero width. Alone, confirm fills the row; with cancel, the
        // two split the row evenly after the 10 dp margin.
        buttons.addView(confirmButton, new LayoutParams(0, buttonHeight, 1f));
        // TextUtils.isEmpty is true for null as well as for an empty string, so either one leaves
        // out the cancel button.
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton = null;
        } else {
            cancelButton = ViewUtil.newButton(activity, cancelText);
            LayoutParams cancelParams = new LayoutParams(0, buttonHeight, 1f);
            cancelParams.leftMargin = gap;
            buttons.addView(cancelButton, cancelParams);
        }
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        // Without a cancel button the listener is dropped without notice.
        if (cancelButton != null) {
            cancelButton.setOnClickListener(listener);
        }
    }

    public void setCloseListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }
}
