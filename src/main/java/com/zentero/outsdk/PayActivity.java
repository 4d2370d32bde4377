package com.zentero.outsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zentero.common.ActivityControlInterface;
import com.zentero.framework.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The SDK's pay screen. A host app starts it with the extras "token" and "seckey" and gets back
 * result code 100 (paid) or 200 (left without paying). PayVertical installs itself as the control
 * and every lifecycle call, key and result goes through it; the hooks below are the activity's
 * defaults that the control passes on to.
 */
public class PayActivity extends Activity implements ActivityControlInterface {

    ActivityControlInterface control = this;

    public void setActivityControl(ActivityControlInterface control) {
        this.control = control;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PathConfig.baseDir = getFilesDir().getAbsolutePath() + File.separator;
        copyImages();
        new PayVertical(this, getIntent()).injectControl();
        control.onCreateControl(savedInstanceState);
    }

    /** Puts the shipped images where ResourceLoader reads them, PathConfig.baseDir + "res/". */
    private void copyImages() {
        File dir = new File(PathConfig.baseDir, "res");
        dir.mkdirs();
        try {
            for (String name : getAssets().list("res")) {
                File target = new File(dir, name);
                if (target.exists()) {
                    continue;
                }
                InputStream in = getAssets().open("res/" + name);
                OutputStream out = new FileOutputStream(target);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
            }
        } catch (IOException e) {
            LogUtil.e("PayActivity", "images can't be copied", e);
        }
    }

    @Override
    protected void onResume() {
        control.onResumeControl();
    }

    @Override
    protected void onDestroy() {
        control.onDestroyControl();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        control.onActivityResultControl(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        control.onConfigurationChangedControl(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return control.onKeyDownControl(keyCode, event);
    }

    @Override
    public void onCreateControl(Bundle bundle) {
        // super.onCreate has run in onCreate.
    }

    @Override
    public void onResumeControl() {
        super.onResume();
    }

    @Override
    public void onDestroyControl() {
        super.onDestroy();
    }

    @Override
    public void onActivityResultControl(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onConfigurationChangedControl(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public boolean onKeyDownControl(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }
}
