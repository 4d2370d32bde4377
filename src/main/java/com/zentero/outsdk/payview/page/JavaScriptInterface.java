/*
 * Bridge that ZFBWapPage exposes to page script as "Android"; paySuccess marks payment done, then
 * finishes the page.
 */
package com.zentero.outsdk.payview.page;

import android.webkit.JavascriptInterface;

import com.zentero.framework.LogUtil;

class JavaScriptInterface {
	
	final ZFBWapPage page;

	JavaScriptInterface(ZFBWapPage zfbWapPage) {
		this.page = zfbWapPage;
	}

	@JavascriptInterface
	public void paySuccess() {
		LogUtil.d("ZFBWapPage", "get method paySuccess()");
		page.payDone = true;
		page.finishPage();
	}

}
