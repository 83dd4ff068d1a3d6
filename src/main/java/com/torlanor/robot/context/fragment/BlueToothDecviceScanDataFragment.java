/*
 * Supplies the bluetooth_scandata_fragment layout and holds one injected TextView; initView does
 * nothing, and no code here writes to the text view.
 */
package com.torlanor.robot.context.fragment;

import android.widget.TextView;

import butterknife.InjectView;

import com.dorvator.robot.R;
import com.torlanor.robot.context.base.BaseFragment;

public class BlueToothDecviceScanDataFragment extends BaseFragment {

    @InjectView(R.id.tv_scandata)
    TextView tvScanData;

    @Override
    public int getLayout() {
        return R.layout.bluetooth_scandata_fragment;
    }

    @Override
    public void initView() {
    }

    private void initData() {
        getArguments();
    }
}
