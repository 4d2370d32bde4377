/*
 * Handles the response to a payment request for mode "MOBILE_ZFB". The overlay is hidden first,
 * transport error codes map to localized failure messages, and -1 does nothing. On success, the
 * whole JSON response goes to the controller's handleJsonString, which does the parsing, tagged
 * with the mode. The button is re-enabled for every code.
 */
package com.zentero.outsdk;

import android.view.View;

import com.zentero.framework.HttpLoaderCallback;

import org.json.JSONObject;

/***************************************
 * app内支付宝充值
 ***************************************/
final class ZfbPayCallback implements HttpLoaderCallback {

	final PayVertical controller;
	final View button;
	ZfbPayCallback(PayVertical paycontroller, View btn) {
		controller = paycontroller;
		button = btn;
	}

	public final void callback(int responseCode, JSONObject response) {
		controller.mainPage.hideOverlay(); // 隐藏加载
		if (responseCode == 2) { // 网络异常
			controller.showFailure(
					StringResolver.getString(StringKey.net_io));
		} else if (responseCode == 3) {// 连接超时
			controller.showFailure(
					StringResolver.getString(StringKey.net_timeout));
		} else if (responseCode == 5) {// 其他错误
			controller.showFailure(
					StringResolver.getString(StringKey.net_ex));
		} else if (responseCode == 4) {// 网络请求为null
			controller.showFailure(
					StringResolver.getString(StringKey.net_nullpointer));
		} else if (responseCode == -1) {
			// NOTHING TO DO
		} else if (responseCode == 1) {// 网络请求成功
			// The mode string tells handleJsonString which channel the response came from.
			controller.handleJsonString(response, "MOBILE_ZFB");
		}
		// Outside every branch, so it runs for unknown codes too.
		button.setEnabled(true);
	}
}
