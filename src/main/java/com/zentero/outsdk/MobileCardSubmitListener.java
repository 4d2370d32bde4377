/*
 * Validates the mobile card number and password on submit, shows one tip beside the first failing
 * input, and otherwise starts a MOBILE_CARD payment with the selected card type. The order is
 * number empty, password empty, number length, password length. The class is package-private and
 * reads the inputs, the card type view and the controller from the PaymentPage that owns them.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.TextView;

final class MobileCardSubmitListener implements View.OnClickListener
{
    final PaymentPage owner;
    final TextView button;

    MobileCardSubmitListener(PaymentPage page, TextView submitButton)
    {
        owner = page;
        button = submitButton;
    }

    @Override
    public final void onClick(View view)
    {
        if("".equals(owner.cardNumberInput.getText().toString().trim()))
        {
            owner.showTip(owner.cardNumberInput.getTop(), owner.cardNumberInput.getRight(), StringResolver.getString(StringKey.error_num_none));
        } else
        if("".equals(owner.cardPasswordInput.getText().toString().trim()))
        {
            owner.showTip(owner.cardPasswordInput.getTop(), owner.cardPasswordInput.getRight(), StringResolver.getString(StringKey.error_pwd_none));
        } else
        if(owner.cardNumberInput.getText().toString().trim().length() < 10 || owner.cardNumberInput.getText().toString().trim().length() > 19)
        {
            // The number range is inclusive: a trimmed length of 9 or 20 fails, while 10 and 19
            // pass.
            owner.showTip(owner.cardNumberInput.getTop(), owner.cardNumberInput.getRight(), StringResolver.getString(StringKey.error_num));
        } else
        if(owner.cardPasswordInput.getText().toString().trim().length() < 8 || owner.cardPasswordInput.getText().toString().trim().length() > 19)
        {
            // The password range is 8 to 19 inclusive, so a 7-character password is rejected here
            // even though it is not empty.
            owner.showTip(owner.cardPasswordInput.getTop(), owner.cardPasswordInput.getRight(), StringResolver.getString(StringKey.error_pwd));
        } else
        {
            button.setEnabled(false);
            // The card type text is passed untrimmed, unlike the number and password.
            String cardtype = owner.cardTypeView.getText().toString();
            String cardnumber = owner.cardNumberInput.getText().toString().trim();
            String cardpwd = owner.cardPasswordInput.getText().toString().trim();
            owner.controller.startPay(button, "MOBILE_CARD", cardnumber, cardpwd, cardtype);
        }
    }
}
