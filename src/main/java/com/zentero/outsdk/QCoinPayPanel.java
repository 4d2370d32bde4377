/*
 * Renders one of three account states for a 360-coin payment into buttonRow, rebuilding it on each
 * setState call, and hands the collected input to PayPageCallback. rootLayout, buttonRow, smallGap
 * and gap are not set here and must be assigned before setState or showTip runs. footer is the
 * error tip: setState hides it, and showTip places it beside the input that failed a check.
 * formWidth holds the width the rows were built at, for relayout.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.Paint;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The MOBILE_QCOIN panel. PayModeSelector builds the account lines and the amount once; setState
 * fills buttonRow with the part for the account's state: 0 the pay password and pay button, 1 the
 * form that sets a pay password, 2 the too-little-balance line whose link opens the 360-coin page.
 */
public final class QCoinPayPanel
{
	/** The pay password rule tip_pwd_des states: 6 to 20 letters and digits, both present. */
	static final String PAY_PASSWORD_RULE = "(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]{6,20}";

	public Activity activity;
	PayPageCallback controller;
	public PayOrder payOrder;
	/**
	 * The top margin of each input; it stays zero until assigned.
	 */
	public int smallGap;
	/**
	 * The top margin of each button; it stays zero until assigned.
	 */
	public int gap;
	public LinearLayout rootLayout;
	public LinearLayout buttonRow;
	public ErrorTipView footer;
	public RelativeLayout container;
	public int formWidth;

	public QCoinPayPanel(Activity activity, PayPageCallback res)
	{
		this.activity = activity;
		controller = res;
		footer = new ErrorTipView(activity);
		container = new RelativeLayout(activity);
		formWidth = ScreenUtil.getFormWidth(activity);
	}

	public final void setState(int newState)
	{
		footer.setVisibility(View.INVISIBLE);
		buttonRow.removeAllViews();
		// Only state 2 lays its texts side by side, so the three parts of the low-balance sentence
		// sit in one row; the other states stack their views.
		buttonRow.setOrientation(newState == 2 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		// Any value other than 0 and 1 takes the last branch, so a 3 also shows the low-balance
		// line, but stacked.
		if (newState == 0)
		{
			final EditText payPwd = input(StringKey.tip_paypwd, true);
			final TextView payButton = button(StringKey.paymode_btn_nor);
			payButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					String password = payPwd.getText().toString().trim();
					// Checked after trimming, so a password made only of spaces counts as empty.
					if ("".equals(password))
					{
						showTip(payPwd, StringKey.error_pwd_none);
						return;
					}
					// Disabled before the call so that a second tap can't start a second payment.
					// The button is passed to startPay and is not re-enabled here.
					payButton.setEnabled(false);
					// The card number and order description don't apply to this mode and are sent
					// as null.
					controller.startPay(payButton, "MOBILE_QCOIN", null, password, null);
				}
			});
		} else
		if (newState == 1)
		{
			text(StringKey.tip_nopwd, 0xff333333);
			final EditText loginPwd = input(StringKey.tip_logpwd, true);
			final EditText payPwd = input(StringKey.tip_setpay_pwd, true);
			final EditText surePwd = input(StringKey.tip_surepay_pwd, true);
			text(StringKey.tip_pwd_des, -7829368);
			final EditText question = input(StringKey.tip_setsafe_question, false);
			final EditText answer = input(StringKey.tip_setsafe_answer, false);
			text(StringKey.tip_answer_des, -7829368);
			TextView commit = button(StringKey.tip_sure_commit);
			commit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					EditText[] inputs = {loginPwd, payPwd, surePwd, question, answer};
					// The fields are checked in screen order, and the tip goes to the first empty
					// one.
					for (EditText input : inputs)
					{
						if ("".equals(input.getText().toString().trim()))
						{
							showTip(input, StringKey.error_set_pwd_none);
							return;
						}
					}
					String pwd = payPwd.getText().toString().trim();
					// matches needs the whole string to fit the rule: "abc123" passes, "abcdef"
					// fails for lack of a digit, and "ab12" fails for being too short.
					if (!pwd.matches(PAY_PASSWORD_RULE))
						showTip(payPwd, StringKey.error_set_pwd_rule);
					else
					if (!pwd.equals(surePwd.getText().toString().trim()))
						showTip(surePwd, StringKey.error_set_pwd_pwddif);
					else
						controller.setPayPassword(loginPwd.getText().toString().trim(), pwd,
								question.getText().toString().trim(), answer.getText().toString().trim());
				}
			});
		} else
		{
			text(StringKey.tip_nomore, 0xff333333);
			final TextView link = text(StringKey.tip_nomore2, 0xff1d4f91);
			link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			link.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					// Disabled so that repeated taps don't open the page twice; the link is passed
					// to showQcoin.
					link.setEnabled(false);
					controller.showQcoin("MOBILE_QCOIN", PathConfig.serverUrl + "/qcoin", link);
				}
			});
			text(StringKey.tip_nomore3, 0xff333333);
		}
	}

	private TextView text(StringKey key, int color)
	{
		TextView text = new TextView(activity);
		text.setTextColor(color);
		text.setTextSize(14F);
		text.setText(StringResolver.getString(key));
		buttonRow.addView(text);
		return text;
	}

	private EditText input(StringKey hint, boolean password)
	{
		EditText input = ViewUtil.newInput(activity, StringResolver.getString(hint));
		if (password)
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(formWidth, ViewUtil.dpToPx(activity, 33.5F));
		params.topMargin = smallGap;
		buttonRow.addView(input, params);
		return input;
	}

	private TextView button(StringKey key)
	{
		TextView button = ViewUtil.newButton(activity, StringResolver.getString(key));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(formWidth, ViewUtil.dpToPx(activity, 40.5F));
		params.topMargin = gap;
		buttonRow.addView(button, params);
		return button;
	}

	private void showTip(EditText input, StringKey key)
	{
		// Summing the offsets of rootLayout, buttonRow and the input gives the input's top and
		// right edges in the coordinates of rootLayout's parent. Before layout has run, these
		// offsets are zero.
		footer.setTip(rootLayout.getTop() + buttonRow.getTop() + input.getTop(),
				rootLayout.getLeft() + buttonRow.getLeft() + input.getRight(), StringResolver.getString(key));
		footer.setVisibility(View.VISIBLE);
		footer.bringToFront();
	}

	/**
	 * Sizes the inputs and buttons for the screen after the device turned.
	 */
	public final void relayout()
	{
		int width = ScreenUtil.getFormWidth(activity);
		// Before buttonRow is assigned, only formWidth is updated.
		if (buttonRow != null)
			ViewUtil.resizeChildren(buttonRow, formWidth, width);
		// Updated after the resize, since resizeChildren takes formWidth as the old width.
		formWidth = width;
	}
}
