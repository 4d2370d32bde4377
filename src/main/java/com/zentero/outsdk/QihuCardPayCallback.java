package com.zentero.outsdk;

import android.view.View;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import org.json.JSONObject;

/***************************************
 * 充值卡支付
 ***************************************/
final class QihuCardPayCallback implements HttpLoaderCallback {

	final PayVertical controller;
	final View button;
	QihuCardPayCallback(PayVertical paycontroller, View btn) {
		controller = paycontroller;
		button = btn;
	}

	public final void callback(int response_code, JSONObject response) {
		controller.pageManager.hideOverlay(); // 隐藏加载
		if (response_code == 2) { // 网络异常
			controller.showFailure(
					StringResolver.resolve(StringKey.net_io));
		} else if (response_code == 3) {// 连接超时
			controller.showFailure(
					StringResolver.resolve(StringKey.net_timeout));
		} else if (response_code == 5) {// 其他错误
			controller.showFailure(
					StringResolver.resolve(StringKey.net_ex));
		} else if (response_code == 4) {// 网络请求为null
			controller.showFailure(
					StringResolver.resolve(StringKey.net_nullpointer));
		} else if (response_code == -1) {
			// NOTHING TO DO
		} else if (response_code == 1) {// 网络请求成功
			String rcode = null;
			String  msg= null;
			String tradeCode = null;
			try {
				rcode = response.getString("result_code");
				msg = response.getString("result_msg");
				tradeCode = response.getString("mer_trade_code");
			} catch (Exception e) {
				LogUtil.e("PayVertical", "Exception", e);
			}
			if (rcode != null && rcode.equals("0000")) {// 成功
				controller.showPayResult("QIHUCARD",
						tradeCode, true);
			} else {
				String defaultmsg = StringResolver
						.resolve(StringKey.pay_fail);
				String showmsg = (msg == null || "".equals(msg)) ? 
						defaultmsg : msg;
				controller.showFailure(showmsg);
			}
		}
		button.setEnabled(true);
	}
}
