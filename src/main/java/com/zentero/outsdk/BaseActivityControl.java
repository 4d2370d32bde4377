package com.zentero.outsdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zentero.common.ActivityControlInterface;

/**
 * A control that keeps its host activity and passes every hook on to it, so a subclass's
 * super.onXxxControl call reaches the activity's default behaviour.
 */
public abstract class BaseActivityControl implements ActivityControlInterface {

    private final ActivityControlInterface host;

    protected BaseActivityControl(ActivityControlInterface host) {
        this.host = host;
    }

    /**
     * Installs this control on the host activity.
     */
    public abstract void injectControl();

    @Override
    public void onCreateControl(Bundle bundle) {
        host.onCreateControl(bundle);
    }

    @Override
    public void onResumeControl() {
        host.onResumeControl();
    }

    @Override
    public void onDestroyControl() {
        host.onDestroyControl();
    }

    @Override
    public void onActivityResultControl(int requestCode, int resultCode, Intent intent) {
        host.onActivityResultControl(requestCode, resultCode, intent);
    }

    @Override
    public void onConfigurationChangedControl(Configuration configuration) {
        host.onConfigurationChangedControl(configuration);
    }

    @Override
    public boolean onKeyDownControl(int keyCode, KeyEvent keyEvent) {
        return host.onKeyDownControl(keyCode, keyEvent);
    }
}
