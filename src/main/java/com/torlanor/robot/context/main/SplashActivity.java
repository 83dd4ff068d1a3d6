package com.torlanor.robot.context.main;

import com.torlanor.robot.context.base.BaseActivity;

public class SplashActivity extends BaseActivity {
    @Override
    public int bindLayout() {
        return 0;
    }

    @Override
    public void initView() {

    }
    
}
