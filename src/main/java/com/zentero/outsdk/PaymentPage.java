/*
 * Lays out the card payment form in code and reports through PayPageCallback. Tapping the card
 * type row asks for the card list, and the choice comes back through CardListCallback. Tapping the
 * note asks for the note, and MobileCardSubmitListener handles the pay button. setOrder builds the
 * views on its first call, so it must run before getCardTypes or setCardType. formWidth records
 * the width the rows have, so relayout can go from the old width to the new one.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The MOBILE_CARD panel: the amount, the card type row that opens the card list, the card number
 * and password inputs, the note and the pay button, with an error tip over the form.
 */
public final class PaymentPage implements CardListCallback
{
	public Activity activity;
	PayPageCallback controller;
	public ResourceLoader resources;
	public ModuleCardLayout view;
	public TextView amountView;
	public TextView cardTypeView;
	public EditText cardNumberInput;
	public EditText cardPasswordInput;
	public ErrorTipView errorTip;
	/**
	 * The width the form's rows were last sized to. relayout reads it as the old width before it
	 * stores the new one.
	 */
	public int formWidth;
	PayOrder payOrder;

	public PaymentPage(Activity activity, PayPageCallback res)
	{
		this.activity = activity;
		controller = res;
		resources = ResourceLoader.getInstance(activity);
		view = new ModuleCardLayout(this, activity);
		errorTip = new ErrorTipView(activity);
		formWidth = ScreenUtil.getFormWidth(activity);
	}

	/**
	 * Builds the form on first use and shows the order's amount; a new order also resets the card
	 * type to the first one it offers.
	 */
	public final void setOrder(PayOrder order)
	{
		// cardNumberInput serves as the built flag: it is null only until build runs, so the form
		// is made once.
		if (cardNumberInput == null)
			build();
		// Compared by identity. Passing the same order object again keeps the card type the user
		// picked, while any other object, even one with equal fields, resets it.
		if (order != payOrder)
		{
			payOrder = order;
			amountView.setText(order.amount);
			// Example: a cardPayType of "A,B" shows "A" until the user picks another type.
			cardTypeView.setText(getCardTypes()[0]);
		}
	}

	private void build()
	{
		int gap = ViewUtil.dpToPx(activity, 8F);
		int inputHeight = ViewUtil.dpToPx(activity, 33.5F);
		int padding = ViewUtil.dpToPx(activity, 15F);
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(padding, padding, padding, padding);
		LinearLayout amountRow = new LinearLayout(activity);
		amountRow.addView(label(StringResolver.getString(StringKey.pay_amount), 0xff333333, 20F));
		amountView = label("", 0xffd90000, 20F);
		amountRow.addView(amountView);
		amountRow.addView(label(StringResolver.getString(StringKey.tip_yuan), 0xff333333, 20F));
		content.addView(amountRow);
		cardTypeView = label("", 0xff333333, 14F);
		cardTypeView.setGravity(Gravity.CENTER_VERTICAL);
		cardTypeView.setBackgroundDrawable(resources.loadDrawable("bg_edt.9.png"));
		cardTypeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				controller.showCardList("MOBILE_CARD", PaymentPage.this);
			}
		});
		content.addView(cardTypeView, params(formWidth, inputHeight, gap));
		cardNumberInput = ViewUtil.newInput(activity, StringResolver.getString(StringKey.tip_num));
		content.addView(cardNumberInput, params(formWidth, inputHeight, gap));
		cardPasswordInput = ViewUtil.newInput(activity, StringResolver.getString(StringKey.tip_pwd));
		content.addView(cardPasswordInput, params(formWidth, inputHeight, gap));
		TextView noteView = label(StringResolver.getString(StringKey.note_card), -7829368, 14F);
		noteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				controller.showNote("MOBILE_CARD");
			}
		});
		LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		noteParams.setMargins(0, gap, 0, gap);
		content.addView(noteView, noteParams);
		TextView payButton = ViewUtil.newButton(activity, StringResolver.getString(StringKey.paymode_btn_nor));
		payButton.setOnClickListener(new MobileCardSubmitListener(this, payButton));
		content.addView(payButton, params(formWidth, ViewUtil.dpToPx(activity, 40.5F), gap));
		RelativeLayout wrapper = new RelativeLayout(activity);
		wrapper.addView(content, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		// errorTip is added after content in the same RelativeLayout, so it draws over the form
		// instead of pushing the rows down.
		wrapper.addView(errorTip);
		// The ScrollView wraps the whole form so that all of it can be reached when the screen is
		// shorter than the form.
		ScrollView scrollView = new ScrollView(activity);
		scrollView.addView(wrapper);
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		scrollParams.setMargins(0, ViewUtil.dpToPx(activity, 10F), 0, 0);
		view.addView(scrollView, scrollParams);
	}

	private TextView label(String text, int color, float size)
	{
		TextView label = new TextView(activity);
		label.setTextColor(color);
		label.setTextSize(size);
		label.setText(text);
		return label;
	}

	/**
	 * A fixed width and height with only a top margin, which gives each form row the same spacing.
	 */
	private static LinearLayout.LayoutParams params(int width, int height, int top)
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		params.topMargin = top;
		return params;
	}

	@Override
	public final String[] getCardTypes()
	{
		// Splits on commas without trimming. A value with no comma yields one entry, and a null
		// cardPayType throws.
		return payOrder.cardPayType.split(",");
	}

	@Override
	public final void setCardType(String cardType)
	{
		cardTypeView.setText(cardType);
	}

	public final void hideTip()
	{
		errorTip.setVisibility(View.INVISIBLE);
	}

	/**
	 * Callers pass the top and right edges of the failing input.
	 */
	public final void showTip(int top, int right, String text)
	{
		errorTip.setTip(top, right, text);
		errorTip.setVisibility(View.VISIBLE);
		errorTip.bringToFront();
	}

	/**
	 * Sizes the card type row, the inputs and the pay button for the screen after the device turned.
	 */
	public final void relayout()
	{
		int width = ScreenUtil.getFormWidth(activity);
		// Before build has run there is nothing to resize, yet formWidth is still updated, so a
		// later build uses the new width.
		if (cardNumberInput != null)
			ViewUtil.resizeChildren((LinearLayout) cardNumberInput.getParent(), formWidth, width);
		// Stored after the resize, because resizeChildren is passed formWidth as the width the
		// rows have now.
		formWidth = width;
	}
}
