/*
 * Shows one measuring device picked on the previous screen and lets the user choose a measurement
 * time slot or circumstance before going on to data entry. `initView` reads `decviceType` from the
 * arguments and relabels or hides the option views `tv1`–`tv8` for that type. Each option tap goes
 * through `onClick`, which toggles the shared `isSelect`/`position` pair, repaints the options
 * through `clearCheckBox`, and stores a code in `period` (blood glucose) or `healthmemo` (blood
 * pressure). Tapping the device row then passes the device type and the stored code on. The
 * wellness band and body-fat scale types skip the options entirely.
 */
package com.torlanor.robot.context.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorvator.robot.R;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.utils.SpeechUtil;
import com.torlanor.robot.view.percent.PercentLinearLayout;
import com.torlanor.robot.view.percent.PercentRelativeLayout;

/**
 * Serves as the listener for its own eight option views. The device row and the back button get
 * separate anonymous listeners.
 */
public class BlueToothDeviceListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Gets a per-device background image in `initView`. The `SH` branch sets none, so the layout's
     * default stays.
     */
    @InjectView(R.id.im_device_type)
    ImageView imDevice;

    @InjectView(R.id.tv_devicename)
    TextView tvDeviceName;
    /**
     * The tappable device row. Its click handler checks the current selection and starts data
     * entry.
     */
    @InjectView(R.id.lo_bluetooth_item)
    PercentRelativeLayout lo_deviceItem;

    /**
     * `tv1`–`tv8` form one single-choice group of options. Their labels and visibility depend on
     * the device type.
     */
    @InjectView(R.id.tv_1)
    TextView tv1;
    @InjectView(R.id.tv_2)
    TextView tv2;
    @InjectView(R.id.tv_3)
    TextView tv3;
    @InjectView(R.id.tv_4)
    TextView tv4;
    @InjectView(R.id.tv_5)
    TextView tv5;
    @InjectView(R.id.tv_6)
    TextView tv6;
    @InjectView(R.id.tv_7)
    TextView tv7;
    @InjectView(R.id.tv_8)
    TextView tv8;
    /**
     * Only the `XYY` branch relabels this header. The other types keep the layout's text.
     */
    @InjectView(R.id.tv_test_sence)
    TextView tvtvTestSence;


    /**
     * This and `lo_test_tab` are shown for `XTY` and `XYY`, and hidden (`GONE`) for `SH` and `TZ`.
     */
    @InjectView(R.id.tab_choose_layout)
    PercentLinearLayout tableLayout;
    @InjectView(R.id.lo_test_tab)
    LinearLayout lo_test_tab;
    /**
     * Whether the option at `position` is currently chosen. Tapping the same option flips it, and
     * tapping another option sets it to true.
     */
    private boolean isSelect = false;
    /**
     * The 1-based index of the option tapped last. The initial 0 matches no option, so the first
     * tap always counts as a new selection.
     */
    private int position = 0;
    /**
     * Read from the arguments in `initView`. Only `XTY`, `XYY`, `SH` and `TZ` change the screen,
     * and any other value leaves the layout as inflated and makes the row tap do nothing.
     */
    private String decviceType;
    /**
     * Copied from the arguments. Nothing shown here reads it again.
     */
    private String date;
    /**
     * The glucose time-slot code (`M1`, `M2`, `A1`, `A2`, `N1`, `N2` or `N3`), or "" when no slot
     * is chosen. An empty value blocks the `XTY` row tap.
     */
    private String period = "";
    /**
     * The blood-pressure circumstance letter for the chosen option, or "" when none is chosen.
     * Unlike `period`, an empty value is still passed on.
     */
    private String healthmemo = "";
    @InjectView(R.id.tv_test_type)
    TextView tvTestType;

    /**
     * The layout resource that `BaseFragment` inflates. It must contain every id that the injector
     * requires.
     */
    @Override
    public int getLayout() {
        return R.layout.device_listfragment;
    }

    /**
     * Sets up the host activity's chrome, configures views per device type, wires the click
     * handlers, and then speaks a prompt. The injected fields must already be bound, because every
     * branch dereferences them.
     */
    @Override
    public void initView() {
        activity.setHomeVisible(View.VISIBLE);
        activity.setImBackVisible(View.VISIBLE, true);
        // The back button leads to a fresh `HealthDataGetFragment` instead of popping the stack.
        activity.setBackListener(new MainActivity.BackListener() {
            @Override
            public void onClick(View v) {
                HealthDataGetFragment healthDataGetFragment = new HealthDataGetFragment();
                backFragment(BlueToothDeviceListFragment.this, healthDataGetFragment);
            }
        });
        // `getArguments()` is dereferenced directly, so this fragment must be created with a
        // bundle. A missing `decviceType` key leaves the field null, and the `equals` call on the
        // next line then throws a `NullPointerException`.
        Bundle bundle = getArguments();
        decviceType = bundle.getString("decviceType");
        date = bundle.getString("date");
        // Blood-glucose device: seven meal-related time slots go on `tv1`–`tv7`, and `tv8` is
        // hidden.
        if (decviceType.equals("XTY")) {
            tableLayout.setVisibility(View.VISIBLE);
            lo_test_tab.setVisibility(View.VISIBLE);
            tvDeviceName.setText("Dr博士医生血糖仪");
            tvTestType.setText("血糖测量");
            tv8.setVisibility(View.GONE);
            tv1.setText("早餐前");
            tv2.setText("早餐后");
            tv3.setText("午餐前");
            tv4.setText("午餐后");
            tv5.setText("晚餐前");
            tv6.setText("晚餐后");
            tv7.setText("睡前");
            imDevice.setBackgroundResource(R.mipmap.im_drbloodsuggar);
        } else if (decviceType.equals("XYY")) {
            tableLayout.setVisibility(View.VISIBLE);
            lo_test_tab.setVisibility(View.VISIBLE);
            tvDeviceName.setText("bioland血压计");
            tvTestType.setText("血压测量");
            tv4.setVisibility(View.GONE);
            tv8.setVisibility(View.GONE);
            tvtvTestSence.setText("测量说明");
            tv1.setText("漏服降压药");
            tv2.setText("天气变化大");
            tv3.setText("身体不舒服");
            tv5.setText("运动后测量");
            tv6.setText("情绪不好");
            tv7.setText("改变测量姿势");
            imDevice.setBackgroundResource(R.mipmap.im_bp_aiaole);
        } else if (decviceType.equals("SH")) {
            tableLayout.setVisibility(View.GONE);
            lo_test_tab.setVisibility(View.GONE);
            tvDeviceName.setText("糖小护运动手环");
            tvTestType.setText("运动测量");
        } else if (decviceType.equals("TZ")) {
            tableLayout.setVisibility(View.GONE);
            lo_test_tab.setVisibility(View.GONE);
            tvDeviceName.setText("和泰体脂称");
            tvTestType.setText("体脂测量");
            imDevice.setBackgroundResource(R.mipmap.im_hetai_tizhiweight);

        }
        // Chooses the next screen from the device type. `XTY` and `XYY` go to
        // `goHealthDataLuRu1Fragment` with their stored code, and `SH` and `TZ` go to
        // `goHealthDataLuRu2Fragment` with "". The checks are independent `if` statements, but
        // only one type can match.
        lo_deviceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (decviceType.equals("XTY")) {
                    // A glucose reading needs a time slot. With none chosen, a toast is shown and
                    // no navigation happens.
                    if (period.equals("")) {
                        showToast("请选择相应的测量时段！");
                        return;
                    } else {
                        goHealthDataLuRu1Fragment("ZN", decviceType, period);
                    }
                }
                // A blood-pressure reading proceeds even when no circumstance is chosen, in which
                // case `healthmemo` is "".
                if (decviceType.equals("XYY")) {
                    goHealthDataLuRu1Fragment("ZN", decviceType, healthmemo);
                }
                if (decviceType.equals("SH")) {
                    goHealthDataLuRu2Fragment("ZN", decviceType, "");
                }
                if (decviceType.equals("TZ")) {
                    goHealthDataLuRu2Fragment("ZN", decviceType, "");
                }
            }
        });
        // All eight options share `this.onClick`. `tv8` is hidden for both types that show the
        // group, and its case does nothing.
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv8.setOnClickListener(this);
        // Speaks the prompt through `SpeechUtil` as the last setup step.
        SpeechUtil.startSpeech("请选择一种设备后开始测量", activity);
    }

    /**
     * Opens `BlueToothDecviceScanDataFragment` with only `decviceType` in its arguments. Nothing
     * in this class calls it.
     */
    private void goScanBluetoothData() {
        Bundle bundle = new Bundle();
        bundle.putString("decviceType", decviceType);
        BlueToothDecviceScanDataFragment blueToothDecviceScanDataFragment = new BlueToothDecviceScanDataFragment();
        blueToothDecviceScanDataFragment.setArguments(bundle);
        goNextFragment(blueToothDecviceScanDataFragment);
    }

    /**
     * Handles a tap on one of `tv1`–`tv7`. Every case follows the same steps: update
     * `isSelect`/`position`, repaint the group, then store or clear the code for that option.
     * Example (`XTY`): tap `tv2` from the start, and `position` 0 becomes 2, `isSelect` becomes
     * true, and `period` becomes `M2`. Tap `tv2` again, and `isSelect` becomes false, all options
     * become unselected, and `period` becomes "". Tap `tv3`, and `position` becomes 3 and `period`
     * becomes `A1`.
     */
    @Override
    public void onClick(View v) {
        int clickitem;
        switch (v.getId()) {
            case R.id.tv_1:
                clickitem = 1;
                // Tapping the option that was tapped last toggles it off or back on. Any other
                // option becomes selected, and `position` is moved there.
                if (clickitem == position) {
                    if (isSelect) {
                        isSelect = false;
                    } else {
                        isSelect = true;
                    }
                } else {
                    isSelect = true;
                    position = clickitem;
                }
                // Repaints only after `isSelect` is updated, because `clearCheckBox` reads it to
                // decide whether this option shows as selected.
                clearCheckBox(1);
                // Only one code field is written per type, so the new option's code replaces the
                // previous one and a single choice is kept. The `else` branch covers `XTY`,
                // because `SH`/`TZ` hide the options.
                if (decviceType.equals("XYY")) {
                    if (isSelect) {
                        healthmemo = "A";
                    } else {
                        healthmemo = "";
                    }
                } else {
                    if (isSelect) {
                        period = "M1";
                    } else {
                        period = "";
                    }
                }
                break;
            // Same steps as `tv_1`, with memo `B` or period `M2`.
            case R.id.tv_2:
                clickitem = 2;
                if (clickitem == position) {
                    if (isSelect) {
                        isSelect = false;
                    } else {
                        isSelect = true;
                    }
                } else {
                    isSelect = true;
                    position = clickitem;
                }
                clearCheckBox(2);
                if (decviceType.equals("XYY")) {
                    if (isSelect) {
                        healthmemo = "B";
                    } else {
                        healthmemo = "";
                    }
                } else {
                    if (isSelect) {
                        period = "M2";
                    } else {
                        period = "";
                    }
                }
                break;
            // Memo `F` or period `A1`. The letters do not follow option order: `tv3` gives `F` and
            // `tv6` gives `C`.
            case R.id.tv_3:
                clickitem = 3;
                if (clickitem == position) {
                    if (isSelect) {
                        isSelect = false;
                    } else {
                        isSelect = true;
                    }
                } else {
                    isSelect = true;
                    position = clickitem;
                }
                clearCheckBox(3);
                if (decviceType.equals("XYY")) {
                    if (isSelect) {
                        healthmemo = "F";
                    } else {
                        healthmemo = "";
                    }
                } else {
                    if (isSelect) {
                        period = "A1";
                    } else {
                        period = "";
                    }
                }
                break;
            // `tv4` is hidden for `XYY`, so in practice only the `A2` period path is reached.
            case R.id.tv_4:
                clickitem = 4;
                if (clickitem == position) {
                    if (isSelect) {
                        isSelect = false;
                    } else {
                        isSelect = true;
                    }
                } else {
                    isSelect = true;
                    position = clickitem;
                }
                clearCheckBox(4);
                if (decviceType.equals("XYY")) {
                    if (isSelect) {
                        healthmemo = "D";
                    } else {
                        healthmemo = "";
                    }
                } else {
                    if (isSelect) {
                        period = "A2";
                    } else {
                        period = "";
                    }
                }

                break;
            // Memo `E` or period `N1`.
            case R.id.tv_5:
                clickitem = 5;
                if (clickitem == position) {
                    if (isSelect) {
                        isSelect = false;
                    } else {
                        isSelect = true;
                    }
                } else {
                    isSelect = true;
                    position = clickitem;
                }
                clearCheckBox(5);
                if (decviceType.equals("XYY")) {
                    if (isSelect) {
                        healthmemo = "E";
                    } else {
                        healthmemo = "";
                    }
                } else {
                    if (isSelect) {
                        period = "N1";
                    } else {
                        period = "";
                    }
                }

                break;
            // Memo `C` or period `N2`.
            case R.id.tv_6:
                clickitem = 6;
                if (clickitem == position) {
                    if (isSelect) {
                        isSelect = false;
                    } else {
                        isSelect = true;
                    }
                } else {
                    isSelect = true;
                    position = clickitem;
                }
                clearCheckBox(6);
                if (decviceType.equals("XYY")) {
                    if (isSelect) {
                        healthmemo = "C";
                    } else {
                        healthmemo = "";
                    }
                } else {
                    if (isSelect) {
                        period = "N2";
                    } else {
                        period = "";
                    }
                }
                break;
            // Unlike the other cases, this one tests for `XTY` first. For the two types that show
            // options, the result matches the pattern of the other cases.
            case R.id.tv_7:
                clickitem = 7;
                if (clickitem == position) {
                    if (isSelect) {
                        isSelect = false;
                    } else {
                        isSelect = true;
                    }
                } else {
                    isSelect = true;
                    position = clickitem;
                }
                clearCheckBox(7);
                // tv_7 sets period N3 for "XTY" and memo G ("改变测量姿势") for "XYY".
                if (decviceType.equals("XTY")) {
                    if (isSelect) {
                        period = "N3";
                    } else {
                        period = "";
                    }
                } else {
                    healthmemo = isSelect ? "G" : "";
                }
                break;
            // `tv8` is hidden wherever the options appear. This case changes no state and does not
            // repaint.
            case R.id.tv_8:
                break;
        }
    }

    /**
     * The parameter hides the `position` field, but callers pass the same value they just stored.
     * When `isSelect` is true, the option at that index shows the selected background and the
     * others show unselected. When it is false, all eight show unselected. Every branch repaints
     * all eight views, so a stale highlight from an earlier option is always cleared.
     */
    private void clearCheckBox(int position) {
        if (position == 1) {
            if (isSelect) {
                tv1.setBackgroundResource(R.mipmap.im_mesure_selectitem);
                tv2.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv3.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv4.setBackgroundResource(R.mipmap.im_mesure_unselectitem);

                tv5.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv6.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv7.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv8.setBackgroundResource(R.mipmap.im_mesure_unselectitem);

            } else {
                tv1.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv2.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv3.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv4.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv5.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv6.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv7.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv8.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
            }
        }
        if (position == 2) {
            if (isSelect) {
                tv2.setBackgroundResource(R.mipmap.im_mesure_selectitem);
                tv1.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv3.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv4.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv5.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv6.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv7.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv8.setBackgroundResource(R.mipmap.im_mesure_unselectitem);

            } else {
                tv2.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv1.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv3.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv4.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv5.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv6.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv7.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv8.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
            }
        }
        if (position == 3) {
            if (isSelect) {
                tv3.setBackgroundResource(R.mipmap.im_mesure_selectitem);
                tv1.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv2.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv4.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv5.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv6.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv7.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv8.setBackgroundResource(R.mipmap.im_mesure_unselectitem);

            } else {
                tv3.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv1.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv2.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv4.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv5.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv6.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv7.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv8.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
            }
        }
        if (position == 4) {
            if (isSelect) {
                tv4.setBackgroundResource(R.mipmap.im_mesure_selectitem);
                tv1.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv2.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv3.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv5.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv6.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv7.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv8.setBackgroundResource(R.mipmap.im_mesure_unselectitem);

            } else {
                tv4.setBackgroundResource(R.mipmap.im_mesure_unselectitem);

                tv1.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv2.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv3.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv5.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv6.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv7.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv8.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
            }
        }
        if (position == 5) {
            if (isSelect) {
                tv5.setBackgroundResource(R.mipmap.im_mesure_selectitem);
                tv1.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv2.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv3.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv4.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv6.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv7.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv8.setBackgroundResource(R.mipmap.im_mesure_unselectitem);

            } else {
                tv5.setBackgroundResource(R.mipmap.im_mesure_unselectitem);

                tv1.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv2.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv3.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv4.setBackgroundResource(R.mipmap.im_mesure_unselectitem);

                tv6.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv7.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv8.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
            }
        }
        if (position == 6) {
            if (isSelect) {
                tv6.setBackgroundResource(R.mipmap.im_mesure_selectitem);
                tv1.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv2.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv3.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv4.setBackgroundResource(R.mipmap.im_mesure_unselectitem);

                tv5.setBackgroundResource(R.mipmap.im_mesure_unselectitem);

                tv7.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv8.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
            } else {
                tv6.setBackgroundResource(R.mipmap.im_mesure_unselectitem);

                tv1.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv2.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv3.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv4.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv5.setBackgroundResource(R.mipmap.im_mesure_unselectitem);

                tv7.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv8.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
            }
        }
        if (position == 7) {
            if (isSelect) {
                tv7.setBackgroundResource(R.mipmap.im_mesure_selectitem);
                tv1.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv2.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv3.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv4.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv5.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv6.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv8.setBackgroundResource(R.mipmap.im_mesure_unselectitem);

            } else {
                tv7.setBackgroundResource(R.mipmap.im_mesure_unselectitem);

                tv1.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv2.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv3.setBackgroundResource(R.mipmap.im_mesure_unselectitem);

                tv4.setBackgroundResource(R.mipmap.im_mesure_unselectitem);

                tv5.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv6.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv8.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
            }
        }
        // `onClick`'s `tv_8` case never calls this method with 8. This branch keeps the same
        // pattern as the others.
        if (position == 8) {
            if (isSelect) {
                tv8.setBackgroundResource(R.mipmap.im_mesure_selectitem);
                tv1.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv2.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv3.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv4.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv5.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv6.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv7.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
            } else {
                tv8.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv1.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv2.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv3.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv4.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv5.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv6.setBackgroundResource(R.mipmap.im_mesure_unselectitem);
                tv7.setBackgroundResource(R.mipmap.im_mesure_unselectitem);

            }
        }

    }
}
