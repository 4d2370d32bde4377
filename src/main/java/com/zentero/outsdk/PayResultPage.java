/*
 * Builds the payment result screen as one vertical LinearLayout: a title bar, a shade image, a row
 * with a success icon beside a title and subtitle, a note line and a back button. The title,
 * subtitle and note views are public and get no text here, so callers fill them after
 * construction. The back button uses ResultBackListener, which sets the Activity result and
 * finishes it.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

public final class PayResultPage {
    public LinearLayout rootLayout;
    public TextView titleView;
    public TextView subtitleView;
    public TextView noteView;
    /**
     * Package-visible so ResultBackListener can reach the Activity to set its result and finish
     * it.
     */
    Activity activity;
    private ResourceLoader resourceLoader;

    public PayResultPage(Activity activity) {
        this.activity = activity;
        resourceLoader = ResourceLoader.getInstance(activity);
        rootLayout = new LinearLayout(this.activity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // Unlike the main page, no back button view is passed to this title bar, so leaving the
        // screen goes through the bottom button.
        TitleBar titleBar = new TitleBar(this.activity, null, null);
        rootLayout.addView(titleBar, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ViewUtil.dpToPx(this.activity, 48.5f)));
        // Bottom Title Shade
        ImageView titleShadeView = new ImageView(this.activity);
        titleShadeView.setScaleType(ScaleType.FIT_XY);
        titleShadeView.setImageDrawable(resourceLoader
                .loadDrawable("img_titleshade.png"));
        LinearLayout.LayoutParams shadeParam = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootLayout.addView(titleShadeView, shadeParam);

        // success image
        ImageView success = new ImageView(this.activity);
        success.setScaleType(ScaleType.FIT_XY);
        resourceLoader.setBackground(success, "img_success.png");
        // success description
        LinearLayout successDesc = new LinearLayout(this.activity);
        successDesc.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(this.activity);
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(20);
        successDesc.addView(titleView, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        subtitleView = new TextView(this.activity);
        subtitleView.setTextColor(Color.GRAY);
        subtitleView.setTextSize(14);
        successDesc.addView(subtitleView, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // success title
        LinearLayout successTip = new LinearLayout(this.activity);
        // The icon is a square 45.5 dp on each side, placed to the left of the title and subtitle
        // column.
        int successHeight = ViewUtil.dpToPx(this.activity, 45.5f);
        successTip.addView(success, new LinearLayout.LayoutParams(
                successHeight, successHeight));
        successTip.addView(successDesc, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        noteView = new TextView(this.activity);
        noteView.setTextColor(Color.GRAY);
        noteView.setTextSize(14);
        TextView backBtn = new TextView(this.activity);
        backBtn.setGravity(Gravity.CENTER);
        backBtn.setTextSize(16);
        backBtn.setTextColor(Color.WHITE);
        resourceLoader.setStateBackground(backBtn, "btn_nor.9.png",
                "btn_press.9.png", "btn_nor.9.png");
        backBtn.setText(StringResolver.getString(StringKey.result_msg_back));
        backBtn.setOnClickListener(new ResultBackListener(this));
        LinearLayout.LayoutParams titleAreaParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // d is a 20 dp margin applied left, top and right to both the success row and the note;
        // each is centred horizontally.
        int d = ViewUtil.dpToPx(this.activity, 20);
        titleAreaParams.setMargins(d, d, d, 0);
        titleAreaParams.gravity = Gravity.CENTER_HORIZONTAL;
        rootLayout.addView(successTip, titleAreaParams);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintParams.setMargins(d, d, d, 0);
        hintParams.gravity = Gravity.CENTER_HORIZONTAL;
        rootLayout.addView(noteView, hintParams);
        // The button width is the screen's shorter side minus reserve (100.5 dp plus 2 px plus 46
        // dp), so it stays the same in portrait and landscape. Example: if the conversions give
        // 201 and 92 px, reserve is 295, and a 1080×1920 screen gives a 785 px button.
        int reserve = ViewUtil.dpToPx(this.activity, 100.5f) + 2
                + ViewUtil.dpToPx(this.activity, 46f);
        int width = ScreenUtil.getScreenWidth(this.activity);
        int height = ScreenUtil.getScreenHeight(this.activity);
        if (width > height) {
            width = height - reserve;
        } else {
            width = width - reserve;
        }
        LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(
                width, ViewUtil.dpToPx(this.activity, 40.5f));
        buttonParam.gravity = Gravity.CENTER_HORIZONTAL;
        // The button is 40.5 dp high and sits 30 dp below the note.
        buttonParam.topMargin = ViewUtil.dpToPx(this.activity, 30f);
        rootLayout.addView(backBtn, buttonParam);

    }

}
