/*
 * Handles the response to a balance payment request. The overlay is hidden first and transport
 * codes map to failure messages. On success, result_code, result_msg and record.mer_trade_code are
 * read. "0000" stores the trade code and shows the result for mode "MOBILE_QCOIN", "8805" goes to
 * showError, and anything else goes to showFailure. The triggering button is re-enabled for every
 * code.
 */
package com.zentero.outsdk;

import android.view.View;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import org.json.JSONObject;

/***************************************
 * 奇币支付
 ***************************************/
final class QcoinPayCallback implements HttpLoaderCallback {

	final PayVertical controller;
	/**
	 * Button that sent the request; re-enabled at the end of every callback.
	 */
	final View button;
	QcoinPayCallback(PayVertical paycontroller, View btn) {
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

			String result_code = null;
			String msg = null;
			String mertc = null;
			if (response != null) {
				// One try block reads all fields in order, so a missing result_msg or record also
				// leaves mer_trade_code null; any exception, including a missing key, is only
				// logged.
				try {
					result_code = response.getString("result_code");
					msg = response.getString("result_msg");
					JSONObject jrecord = response
							.getJSONObject("record");
					mertc = jrecord.getString("mer_trade_code");
				} catch (Exception e) {
					LogUtil.e("PayVertical", "Exception", e);
				}
			}

			// Fallback text used when result_msg is missing or empty.
			String defaultmsg = StringResolver
					.getString(StringKey.pay_fail);
			String showmsg = (msg == null || "".equals(msg)) ? 
					defaultmsg : msg;

			if (result_code != null) {
				if (result_code.equals("0000")) {// 成功
					// The trade code is kept on the controller before showResult, which gets the
					// same value.
					controller.tradeCode = mertc;
					controller.showResult("MOBILE_QCOIN",
							controller.tradeCode, false);
				} else if (result_code.equals("8805")) {
					controller.showError(showmsg, false);
				} else {
					controller.showFailure(showmsg);
				}
			} else {
				controller.showFailure(showmsg);
			}
		}
		// Placed outside every branch so the button is usable again whatever the outcome.
		button.setEnabled(true);
	}
}
