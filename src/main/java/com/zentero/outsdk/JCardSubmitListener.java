/*
 * Validates the JCard number and password on submit and then either places one error tip beside
 * the failing input or starts the payment. The checks run in a fixed order (number empty, password
 * empty, number length, password length), so only the first failure is shown. Both inputs are
 * trimmed before every check and before they are passed to startPay.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.TextView;

public final class JCardSubmitListener implements View.OnClickListener
{
    final JCardPanel module;
    final TextView button;

    public JCardSubmitListener(JCardPanel panel, TextView submitButton)
    {
        module = panel;
        button = submitButton;
    }

    @Override
    public final void onClick(View view)
    {
        if("".equals(module.cardNumberInput.getText().toString().trim()))
        {
            module.showTip(module.cardNumberInput.getTop(), module.cardNumberInput.getRight(), StringResolver.getString(StringKey.error_num_none));
        } else
        if("".equals(module.cardPasswordInput.getText().toString().trim()))
        {
            module.showTip(module.cardPasswordInput.getTop(), module.cardPasswordInput.getRight(), StringResolver.getString(StringKey.error_pwd_none));
        } else
        if(module.cardNumberInput.getText().toString().trim().length() != 16)
        {
            // Reached only once both fields are non-empty; a trimmed number of 15 or 17 characters
            // lands here, since exactly 16 is required.
            module.showTip(module.cardNumberInput.getTop(), module.cardNumberInput.getRight(), StringResolver.getString(StringKey.error_num));
        } else
        if(module.cardPasswordInput.getText().toString().trim().length() != 16)
        {
            module.showTip(module.cardPasswordInput.getTop(), module.cardPasswordInput.getRight(), StringResolver.getString(StringKey.error_pwd));
        } else
        {
            // The button is disabled only after every check passes, so a rejected tap leaves it
            // usable for another try.
            button.setEnabled(false);
            String cardnumber = module.cardNumberInput.getText().toString().trim();
            String cardpwd = module.cardPasswordInput.getText().toString().trim();
            module.controller.startPay(button, "JCARD", cardnumber, cardpwd, null);
        }
    }
}
