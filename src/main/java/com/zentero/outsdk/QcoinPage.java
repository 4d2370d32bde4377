/*
 * Shows an address in a WebView beneath a title bar whose back button steps through the web
 * history. goBack moves back one page while the WebView has history. Otherwise it reports the page
 * as closed, with this class's name as the key.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The 360-coin page of the pay server, in a web view under a title bar. Going back past its first
 * page closes it through PageCallback.onPageClosed.
 */
final class QcoinPage {

    private final PageCallback callback;
    private final LinearLayout pageView;
    final WebView webView;

    QcoinPage(Activity activity, String address, PageCallback callback) {
        this.callback = callback;
        ResourceLoader resources = ResourceLoader.getInstance(activity);
        pageView = new LinearLayout(activity);
        pageView.setOrientation(LinearLayout.VERTICAL);
        pageView.setBackgroundColor(Color.WHITE);
        TextView backButton = new TextView(activity);
        resources.setStateBackground(backButton, "bg_titlebtn_nor.9.png", "bg_titlebtn_press.9.png", "bg_titlebtn_nor.9.png");
        backButton.setTextColor(Color.WHITE);
        backButton.setTextSize(13);
        backButton.setGravity(Gravity.CENTER);
        backButton.setText(StringResolver.getString(StringKey.goback));
        backButton.setLayoutParams(new LinearLayout.LayoutParams(ViewUtil.dpToPx(activity, 55.5f), ViewUtil.dpToPx(activity, 32.5f)));
        TitleBar titleBar = new TitleBar(activity, backButton, null);
        titleBar.setTitle(StringResolver.getString(StringKey.paymode_360coin));
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        pageView.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtil.dpToPx(activity, 48.5f)));
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the links the page follows inside this view instead of
        // handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        pageView.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Loaded last, after the view has been configured and added to pageView.
        webView.loadUrl(address);
    }

    View getPageView() {
        return pageView;
    }

    void goBack() {
        // Example: after following two links, the back button steps back twice within the page,
        // and a third press closes it.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            callback.onPageClosed(QcoinPage.class.getName());
        }
    }
}
