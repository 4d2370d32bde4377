package com.zentero.common;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The lifecycle hooks an activity hands to its control. The activity itself implements them with
 * its own default behaviour, so a control can pass each hook on to it.
 */
public interface ActivityControlInterface {

    void onCreateControl(Bundle bundle);

    void onResumeControl();

    void onDestroyControl();

    void onActivityResultControl(int requestCode, int resultCode, Intent intent);

    void onConfigurationChangedControl(Configuration configuration);

    boolean onKeyDownControl(int keyCode, KeyEvent keyEvent);
}
