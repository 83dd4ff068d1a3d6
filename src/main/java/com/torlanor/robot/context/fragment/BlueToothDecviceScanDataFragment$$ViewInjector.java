/*
 * Binds the single text view of BlueToothDecviceScanDataFragment: inject looks it up by id in
 * source and stores it in tvScanData, and reset sets that field back to null.
 */
package com.torlanor.robot.context.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvator.robot.R;

public class BlueToothDecviceScanDataFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torlanor.robot.context.fragment.BlueToothDecviceScanDataFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_scandata, "field 'tvScanData'");
    target.tvScanData = (android.widget.TextView) view;
  }

  public static void reset(com.torlanor.robot.context.fragment.BlueToothDecviceScanDataFragment target) {
    target.tvScanData = null;
  }
}
