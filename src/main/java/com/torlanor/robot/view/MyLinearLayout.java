/*
 * A LinearLayout with only the constructor that takes attributes, which inflation from XML uses.
 */
package com.torlanor.robot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {

    public MyLinearLayout(Context context,AttributeSet attrs) {
        super(context,attrs);
    }
}
