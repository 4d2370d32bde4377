/*
 * Handles the response to a card payment request. The result mode is "QIHUCARD" by default, or the
 * mode given to the three-argument constructor. Transport codes map to failure messages. On
 * success, result_code, result_msg and a top-level mer_trade_code are read; "0000" shows the
 * result for the stored mode, and anything else shows the server message or pay_fail. The button
 * is re-enabled for every code.
 */
package com.zentero.outsdk;

import android.view.View;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import org.json.JSONObject;

/***************************************
 * 充值卡支付 (360卡; JCARD and MOBILE_CARD pass their own mode)
 ***************************************/
class QihuCardPayCallback implements HttpLoaderCallback {

	final PayVertical controller;
	final View button;
	final String payMode;
	QihuCardPayCallback(PayVertical paycontroller, View btn) {
		// Default mode passed to showResult when no mode is given.
		this(paycontroller, "QIHUCARD", btn);
	}

	QihuCardPayCallback(PayVertical paycontroller, String mode, View btn) {
		controller = paycontroller;
		payMode = mode;
		button = btn;
	}

	public final void callback(int response_code, JSONObject response) {
		controller.mainPage.hideOverlay(); // 隐藏加载
		if (response_code == 2) { // 网络异常
			controller.showFailure(
					StringResolver.getString(StringKey.net_io));
		} else if (response_code == 3) {// 连接超时
			controller.showFailure(
					StringResolver.getString(StringKey.net_timeout));
		} else if (response_code == 5) {// 其他错误
			controller.showFailure(
					StringResolver.getString(StringKey.net_ex));
		} else if (response_code == 4) {// 网络请求为null
			controller.showFailure(
					StringResolver.getString(StringKey.net_nullpointer));
		} else if (response_code == -1) {
			// NOTHING TO DO
		} else if (response_code == 1) {// 网络请求成功
			String rcode = null;
			String  msg= null;
			String tradeCode = null;
			// The response is not null-checked; a null response throws NullPointerException, which
			// the catch logs, leaving rcode null so the failure branch runs.
			try {
				rcode = response.getString("result_code");
				msg = response.getString("result_msg");
				tradeCode = response.getString("mer_trade_code");
			} catch (Exception e) {
				LogUtil.e("PayVertical", "Exception", e);
			}
			// A missing mer_trade_code is caught after rcode is set, so a "0000" result can reach
			// showResult with a null trade code.
			if (rcode != null && rcode.equals("0000")) {// 成功
				controller.showResult(payMode,
						tradeCode, true);
			} else {
				String defaultmsg = StringResolver
						.getString(StringKey.pay_fail);
				String showmsg = (msg == null || "".equals(msg)) ? 
						defaultmsg : msg;
				controller.showFailure(showmsg);
			}
		}
		// Re-enabled for every response code, including -1.
		button.setEnabled(true);
	}
}
