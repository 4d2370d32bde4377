package com.zentero.outsdk.payview.page;

import com.zentero.framework.LogUtil;

class JavaScriptInterface {
	
	final ZFBWapPage page;

	JavaScriptInterface(ZFBWapPage zfbWapPage) {
		this.page = zfbWapPage;
	}

	public void paySuccess() {
		LogUtil.d("ZFBWapPage", "get method paySuccess()");
		page.payDone = true;
		page.finishPage();
	}

}
