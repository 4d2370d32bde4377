/*
 * Handles the response to the request that loads the order and its pay channels. Transport error
 * codes become localized failure messages. On success, the "record" object is copied both into a
 * PayOrder and into a flat string map, and the map is passed to the controller's signature check.
 * Only a verified order is then shown on the main page: product name, the pay order on the pay
 * list, and the pay-mode list, whose first item is clicked automatically. The loading view is
 * hidden after every response code.
 */
package com.zentero.outsdk;

import android.view.View;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/***************************************
 * 充值
 ***************************************/
final class PayChannelCallback implements HttpLoaderCallback {

	/**
	 * Shared controller that owns the main page views and the failure, signature and pay-mode
	 * helpers used below.
	 */
	final PayVertical controller;

	PayChannelCallback(PayVertical paycontroller) {
		controller = paycontroller;
	}

	/**
	 * Codes 2, 3, 4 and 5 each show their own network message, -1 shows nothing, and only 1 parses
	 * the body; any other code falls straight through to hiding the loading view.
	 */
	public final void callback(int responseCode, JSONObject response) {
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

			String msg = null;
			String result_code = null;
			PayOrder order = null;
			// Collects every key of the record, including keys not copied into the order, and this
			// full map is what verifySign receives.
			HashMap<String, String> retMap = new HashMap<String, String>();
			if (response != null) {
				try {
					// getString throws when a key is missing, so a missing result_msg still leaves
					// result_code set, while a missing result_code leaves both null.
					result_code = response.getString("result_code");
					msg = response.getString("result_msg");
				} catch (JSONException e) {
					LogUtil.e("PayVertical", "JSONException", e);
				}

				// Only the exact code "0000" leads to parsing the record; any other code leaves
				// order null and takes the failure path.
				if (result_code != null && "0000".equals(result_code)) {// 查询成功
					try {
						order = new PayOrder();
						// A missing "record" object throws here, and the catch below resets order
						// to null, so a partly parsed order is never shown.
						JSONObject jrecord = response
								.getJSONObject("record");
						// Unknown keys are kept in retMap but ignored for the order, so the
						// signature check still covers them.
						Iterator<String> kIt = jrecord.keys();
						while (kIt.hasNext()) {
							String k = kIt.next();
							String v = jrecord.getString(k);
							retMap.put(k, v);
							if ("support_bank".equals(k)) {
								order.supportBank = v;
							} else if ("needLogin".equals(k)) {
								order.needLogin = v;
							} else if ("logged".equals(k)) {
								order.logged = v;
							} else if ("logName".equals(k)) {
								order.userName = v;
							} else if ("ts".equals(k)) {
								order.ts = v;
							} else if ("product_name".equals(k)) {
								order.productName = v;
							} else if ("rec_amount".equals(k)) {
								order.amount = v;
							} else if ("mer_display_name".equals(k)) {
								order.merDisplayName = v;
							} else if ("sign".equals(k)) {
								order.sign = v;
							} else if ("card_pay_type".equals(k)) {
								order.cardPayType = v;
							} else if ("balance".equals(k)) {
								order.qcoinBalance = v;
							} else if ("haspaypwd".equals(k)) {
								order.qcoinFlag = v;
							}
						}

					} catch (JSONException e) {
						LogUtil.e("PayVertical", "JSONException", e);
						// 解析不完整的订单不使用
						order = null;
					}
				}
			}

			// order is null for a null response, a non-"0000" code or a parse error; the server's
			// result_msg is shown when non-empty, otherwise the generic pay_fail text.
			if (order == null) {
				String emsg = StringResolver
						.getString(StringKey.pay_fail);
				String showmsg = (msg == null || "".equals(msg)) ? emsg
						: msg;
				controller.showFailure(showmsg);
			} else if (!controller.verifySign(retMap)) {// 安全签名验证失败
				controller.showFailure(
						StringResolver.getString(StringKey.dialog_vertify_failed));
			} else {// 查询成功
				controller.mainPage.dealInfoView.productNameView
				.setText(order.productName);
				controller.mainPage.payListView.payOrder = order;
				LinkedHashMap<String, String> payCodes = controller.mainPage
						.getPayModes(order.supportBank);
				// An absent amount yields 0; for example "12.50" becomes 12.5f and is passed to
				// populate with the pay codes.
				float rmYuan = 0;
				if (order.amount != null) {
					rmYuan = Float.parseFloat(order.amount);
				}
				controller.mainPage.payModeView
						.populate(payCodes, rmYuan);
				PayModeList itemList = controller.mainPage.payModeView;
				boolean isValid = false;
				// Auto-selection needs populate to have produced at least one child row; an empty
				// list ends in the error_nosupport message.
				if (itemList.itemsLayout != null
						&& itemList.itemsLayout.getChildCount() > 0) {
					isValid = true;
				}
				if (isValid) {// 自动选择一个有效的通道
					// Clicking the first row runs that row's own click handling, which selects the
					// first listed channel.
					controller.mainPage.payModeView.itemsLayout
							.getChildAt(0).performClick();
				} else {
					controller
							.showFailure(
									StringResolver
											.getString(StringKey.error_nosupport));
				}
			}

		}
		// Runs for every response code, including -1 and unknown codes.
		controller.mainPage.loadingView.setVisibility(View.GONE);
	}
}
