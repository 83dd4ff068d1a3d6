/*
 * Binds the fragment's view fields to views found by resource id inside the inflated layout, and
 * later releases them. `inject` fills the fields in the order shown, and `reset` nulls the same
 * fields. ButterKnife's `findRequiredView` throws if an id is absent from `source`, and the quoted
 * field name goes into that error's message. The casts assume each id maps to the declared widget
 * type, so a layout that changes a widget's class fails here with a `ClassCastException`.
 */
package com.torlanor.robot.context.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvator.robot.R;
import com.torlanor.robot.view.percent.PercentLinearLayout;
import com.torlanor.robot.view.percent.PercentRelativeLayout;

public class BlueToothDeviceListFragment$$ViewInjector {
    /**
     * Runs once the layout is inflated, so `source` (a view or activity the finder understands)
     * already holds every id. The fragment reads these fields in `initView`, so this must finish
     * first.
     */
    public static void inject(ButterKnife.Finder finder, final BlueToothDeviceListFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.im_device_type, "field 'imDevice'");
        target.imDevice = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_devicename, "field 'tvDeviceName'");
        target.tvDeviceName = (TextView) view;
        view = finder.findRequiredView(source, R.id.lo_bluetooth_item, "field 'lo_deviceItem'");
        target.lo_deviceItem = (PercentRelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
        target.tv1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
        target.tv2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_3, "field 'tv3'");
        target.tv3 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_4, "field 'tv4'");
        target.tv4 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_5, "field 'tv5'");
        target.tv5 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_6, "field 'tv6'");
        target.tv6 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_7, "field 'tv7'");
        target.tv7 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_8, "field 'tv8'");
        target.tv8 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_test_sence, "field 'tvtvTestSence'");
        target.tvtvTestSence = (TextView) view;
        view = finder.findRequiredView(source, R.id.tab_choose_layout, "field 'tableLayout'");
        target.tableLayout = (PercentLinearLayout) view;
        view = finder.findRequiredView(source, R.id.lo_test_tab, "field 'lo_test_tab'");
        target.lo_test_tab = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_test_type, "field 'tvTestType'");
        target.tvTestType = (TextView) view;
    }

    /**
     * Nulls exactly the fifteen fields that `inject` set, so a detached fragment stops holding
     * references to its old view tree. The fields must be injected again before any of them is
     * used.
     */
    public static void reset(BlueToothDeviceListFragment target) {
        target.imDevice = null;
        target.tvDeviceName = null;
        target.lo_deviceItem = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv5 = null;
        target.tv6 = null;
        target.tv7 = null;
        target.tv8 = null;
        target.tvtvTestSence = null;
        target.tableLayout = null;
        target.lo_test_tab = null;
        target.tvTestType = null;
    }
}
