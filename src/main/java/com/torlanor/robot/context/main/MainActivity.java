package com.torlanor.robot.context.main;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.dorvator.robot.R;
import com.torlanor.robot.context.base.BaseActivity;

public class MainActivity extends BaseActivity {
    public static boolean isMainActive = false;
    public static String intentAction;
    public static String intentContent;
    public static String kleState = "on";
    public static boolean kle = false;

    public FragmentManager fragmentManager;

    @Override
    public int bindLayout() {
        return R.layout.main_activity;
    }

    @Override
    public void initView() {
        fragmentManager = getSupportFragmentManager();
    }

    public interface BackListener {
        void onClick(View v);
    }
}
