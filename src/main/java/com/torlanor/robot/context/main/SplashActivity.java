/*
 * Shows the splash layout, then after a 2000 ms delay opens LoginActivity and finishes itself, so
 * Back does not return to the splash.
 */
package com.torlanor.robot.context.main;

import android.os.Handler;

import com.dorvator.robot.R;
import com.torlanor.robot.context.base.BaseActivity;

public class SplashActivity extends BaseActivity {
    @Override
    public int bindLayout() {
        return R.layout.splash_activity;
    }

    @Override
    public void initView() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(LoginActivity.class);
                finish();
            }
        }, 2000);
    }
    
}
