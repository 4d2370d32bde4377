/*
 * Drives the feedback for a ZFBWapPage's WebView. Its progress bar shows when a page starts
 * loading and hides when loading finishes or fails, and a load error also replaces the title bar
 * text with the alipay_wap_error string.
 */
package com.zentero.outsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentero.framework.LogUtil;
import com.zentero.outsdk.payview.page.ZFBWapPage;

public final class ZFBWapWebViewClient extends WebViewClient {

    final ZFBWapPage page;

    public ZFBWapWebViewClient(ZFBWapPage page) {

        this.page = page;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        page.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        page.progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public final void onReceivedError(WebView view, int errorCode,
                                      String description, String failingUrl) {

        page.progressBar.setVisibility(View.INVISIBLE);
        page.titleBar
                .setTitle(StringResolver.getString(StringKey.alipay_wap_error));
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        LogUtil.d("ZFBWapPage", "url = " + url);
        // Every link is loaded in this same WebView, and true is returned so the system does not
        // open it elsewhere.
        view.loadUrl(url);
        return true;
    }
}
