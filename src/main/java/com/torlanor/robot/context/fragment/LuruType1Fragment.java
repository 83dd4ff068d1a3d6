/*
 * Records one blood-glucose or blood-pressure reading and uploads it, then opens
 * CheckResultFragment with the server's reply. The fragment arguments choose the mode: "SD" shows
 * ruler rows for entry by hand, and any other value reads from a Bluetooth meter. The glucose path
 * scans with BleUtils, connects through the pclinklibrary connection, reads the newest stored
 * record on a worker thread and hands it to meterCommuHandler. The pressure path scans with the
 * platform LE scanner, binds BluetoothLeService, and parses the 0x55-framed packets that arrive as
 * GATT broadcasts. Both paths report progress in the fra_layout status panel, which offers a retry
 * button on failure, and both fill the same reading fields that the upload methods send.
 */
package com.torlanor.robot.context.fragment;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.dorvator.robot.R;
import com.velveria.pclinklibrary.android.bluetooth.util.BluetoothUtil;
import com.velveria.pclinklibrary.connection.AndroidBluetoothConnection;
import com.velveria.pclinklibrary.connection.PL2303Connection;
import com.velveria.pclinklibrary.connection.util.ConnectionManager;
import com.velveria.pclinklibrary.constant.PCLinkLibraryConstant;
import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;
import com.velveria.pclinklibrary.exceptions.CommunicationTimeoutException;
import com.velveria.pclinklibrary.exceptions.ExceedRetryTimesException;
import com.velveria.pclinklibrary.exceptions.NotConnectSerialPortException;
import com.velveria.pclinklibrary.exceptions.NotSupportMeterException;
import com.velveria.pclinklibrary.interfaces.BleUtilsListener;
import com.velveria.pclinklibrary.meter.AbstractMeter;
import com.velveria.pclinklibrary.meter.record.BloodGlucoseRecord;
import com.velveria.pclinklibrary.meter.util.MeterManager;
import com.velveria.pclinklibrary.util.BleUtils;
import com.torlanor.robot.bloodpress.api.BluetoothLeService;
import com.torlanor.robot.bloodpress.api.Commands;
import com.torlanor.robot.bloodpress.api.SampleGattAttributes;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.http.HttpManager;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.response.entity.BloodPressBean;
import com.torlanor.robot.http.response.entity.SuaggarBloodBean;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.utils.SpeechUtil;
import com.torlanor.robot.utils.StringUtils;
import com.torlanor.robot.view.GifView;
import com.torlanor.robot.view.NYLoadingDialog;
import com.torlanor.robot.view.RulerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener itself, so the eight choice labels, the retry button and the
 * post button all go through the single onClick switch keyed by view id.
 */
public class LuruType1Fragment extends BaseFragment implements View.OnClickListener {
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
    @InjectView(R.id.bt_post_healthdata)
    Button bt_postHealthData;
    @InjectView(R.id.tv_test_time)
    TextView tvTestTime;
    @InjectView(R.id.tv_test_sence)
    TextView tvtvTestSence;
    /**
     * Shows one ruler row per entry in data, drawn by LuRuBiaoChiAdapter; it is hidden as soon as
     * a device reading starts.
     */
    @InjectView(R.id.rc_biaoci_view)
    RecyclerView luruRecyclerView;
    /**
     * The four static values outlive this fragment, so a later instance opens its rulers where the
     * last one stopped. Zero means "not set yet" and makes initData and the adapter fall back to
     * defaults. surgerPos holds glucose times ten, so 64 is 6.4.
     */
    public static int surgerPos = 0;//血糖
    public static int hPressNum = 0;//高压
    public static int lPressNum = 0;//低压
    public static int heartRateNum = 0;//心率
    @InjectView(R.id.tv_7)
    TextView tv7;
    @InjectView(R.id.tv_8)
    TextView tv8;
    /**
     * Status line inside fra_layout; every connection step writes its progress or failure text
     * here.
     */
    @InjectView(R.id.tv_bluetooth_dectips)
    TextView tvBlutoothDectips;
    @InjectView(R.id.bt_conect_again)
    Button btConnectAgain;
    @InjectView(R.id.lo_1third)
    LinearLayout loThirdPart;
    @InjectView(R.id.lohealth_item_checkdata)
    LinearLayout lo_addBiaoChi;
    /**
     * Status panel for device mode, holding the status text, the loading animation and the retry
     * button; initData hides it only in manual mode.
     */
    @InjectView(R.id.fra_layout)
    FrameLayout fra_layout;
    @InjectView(R.id.web_load)
    WebView webLoad;
    /**
     * Rows for the adapter. Glucose mode holds one row; pressure mode holds three in the order
     * systolic, diastolic, heart rate, and the adapter maps positions 0, 1 and 2 to those fields,
     * so the order must not change.
     */
    private List<LuruEntity> data;//数据类型的集合
    private LuRuBiaoChiAdapter luRuBiaoChiAdapter;
    /**
     * "SD" selects manual entry in initData; the receiver and service calls elsewhere run only
     * when it equals "ZN".
     */
    private String dataType;
    /**
     * "XTY" selects glucose everywhere; any other value is handled as blood pressure, though the
     * label and memo branches in onClick test for "XYY".
     */
    private String decType;
    private boolean sdLuru = true;
    /**
     * Period code sent with a glucose reading: M1, M2, A1, A2, N1, N2 or N3 from the chosen label,
     * or strData in device mode.
     */
    private String period = "";//测量时间段
    /**
     * Starts at "6.4" to match the default ruler value 64 shown as 6.4, so posting without
     * touching the ruler sends the value the user sees.
     */
    private String bloodsugarlevel = "6.4";//测量血糖值
    private String bloodpressureh;//收缩压
    private String bloodpressurel;//舒张压
    private String heartrate;//心率
    /**
     * Memo letter sent with a pressure reading when isSelect is true; onClick sets it from the
     * labels and initData from strData.
     */
    private String healthmemo = "";//测量说明
    private PowerManager pm;
    private PowerManager.WakeLock mWakeLock;
    /**
     * The "date" argument; initData uses it as the glucose period or the pressure memo in device
     * mode.
     */
    private String strData;
    private String startDate;
    private String endDate;

    @InjectView(R.id.gif_view)
    GifView gif_view;
    /**
     * Codes for meterCommuHandler messages. CONNECT_FAIL, NOT_SUPPORT_METER and
     * NOT_CONNECT_SERIAL_PORT show the failure panel; the others fall through to its default
     * branch except SCANED_DEVICE.
     */
    public static final int MESSAGE_STATE_CONNECTING = 1;
    public static final int MESSAGE_STATE_CONNECT_FAIL = 2;
    public static final int MESSAGE_STATE_CONNECT_DONE = 3;
    public static final int MESSAGE_STATE_CONNECT_NONE = 4;
    public static final int MESSAGE_STATE_CONNECT_METER_SUCCESS = 5;
    public static final int MESSAGE_STATE_CHECK_METER_INFORMATION = 6; // Check
    // meter
    // information
    public static final int MESSAGE_STATE_CHECK_METER_BT_DISTENCE = 7; // Check
    // Bluetooth
    // distance
    public static final int MESSAGE_STATE_CHECK_METER_BT_DISTENCE_FAIL = 8; // Check
    // Bluetooth
    public static final int MESSAGE_STATE_NOT_SUPPORT_METER = 9;
    public static final int MESSAGE_STATE_NOT_CONNECT_SERIAL_PORT = 10;
    public static final int MESSAGE_STATE_SCANED_DEVICE = 11;

    /**
     * Both are created lazily by initBloodSuggarData; mBleUtils is set back to null whenever a
     * scan ends, so the next retry builds a new scanner.
     */
    private BluetoothAdapter mAdapter;
    private BleUtils mBleUtils;
    /**
     * No line in this class assigns it, so it stays null: connectMeter skips its "TypeOne" branch
     * and its PL2303 checks, and goes by mBLEMode.
     */
    private String mBtTransferType;

    private AndroidBluetoothConnection mConnection;
    /**
     * Shared by both meters: the glucose scan stores the matched device here for updatePairedList,
     * and the pressure scan stores it for BluetoothLeService.connect.
     */
    private String mMacAddress; // Bluetooth address
    private PL2303Connection mPL2303Connection;
    /**
     * Last glucose value as text from the meter, as put in the map by the notify worker.
     */
    private String bgValue = null;

    /**
     * BLE scan listener for the blood-glucose meter. Only a device named exactly "VELVERIA TD4279"
     * is used. On a match the address is saved and suggarHandler message 100 stops the scan and
     * starts the connection.
     */
    private BleUtilsListener mBleUtilsListener = new BleUtilsListener() {

        @Override
        public void onScanned(final BluetoothDevice device, int rssi) {
            // The name must match exactly, including case. runOnUiThread moves the state changes
            // and the speech onto the main thread, where suggarHandler will handle message 100.
            if (device != null && !TextUtils.isEmpty(device.getName()) && device.getName().equals("VELVERIA TD4279")) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SpeechUtil.startSpeech("正在连接设备，请稍候", activity);
                        // Set before the 10-second wait in initBloodSuggarData runs out, so that
                        // wait does not show the failure panel over a connection in progress.
                        isBloodSuggarConnect = true;
                        mMacAddress = device.getAddress();
                        suggarHandler.sendEmptyMessage(100);
                    }
                });
            }
        }

        @Override
        public void onLost(BluetoothDevice device) {
            if (device != null && !TextUtils.isEmpty(device.getName()) && device.getName().equals("VELVERIA TD4279")) {
            }
        }
    };

    private AbstractMeter mVelveRiaMeter = null;
    /**
     * Handler created with no Looper argument, so it runs on the Looper of the thread that builds
     * the fragment; worker threads send it results and errors so that view changes happen there.
     */
    private final Handler meterCommuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_SCANED_DEVICE: {
                    // The connection reports the scanned address; the paired BluetoothDevice for
                    // it is looked up and passed to LeConnect.
                    BluetoothDevice device = BluetoothUtil.getPairedDevice(mConnection.getConnectedDeviceAddress());
                    mConnection.LeConnect(activity, device);
                }
                break;
                case 99:
                    // Message 99 carries a map with "measurementDate" for display, "bgValue" as
                    // text and "examtime" for upload, built by the notify worker thread.
                    Map<String, String> map = new HashMap<String, String>();
                    String measurementDate;
                    map = (Map<String, String>) msg.obj;
                    measurementDate = map.get("measurementDate");
                    bgValue = map.get("bgValue");
                    meterExamTime = map.get("examtime");
                    tvTestTime.setText(measurementDate);
                    LuruEntity luruEntity = new LuruEntity();
                    luruEntity.setItemTitle("血糖值");
                    // Rows hold glucose times ten as an integer string: "5.5" becomes (int) 55.0,
                    // so "55", which the adapter shows as 5.5. A zero reading arrives as "0.0",
                    // takes this branch too and still gives "0".
                    if (!bgValue.equals("0")) {
                        luruEntity.setItemValue((int) (Double.valueOf(bgValue) * 10) + "");
                    } else {
                        luruEntity.setItemValue("0");
                    }
                    data.add(luruEntity);
                    // The upload value is formatted by StringUtils.getDecimalFormatStr from the
                    // same double, so it follows the meter, not the row.
                    bloodsugarlevel = StringUtils.getDecimalFormatStr(Double.valueOf(bgValue));
                    // Uploads at once with meterExamTime set above, so the meter's own time is
                    // posted instead of the current time.
                    addSuggarBlood();
                    break;
                // The meter could not be reached or read: the failure view with "connect again".
                case MESSAGE_STATE_CONNECT_FAIL:
                case MESSAGE_STATE_NOT_SUPPORT_METER:
                case MESSAGE_STATE_NOT_CONNECT_SERIAL_PORT:
                    initZNAfterOutTime();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public int getLayout() {
        return R.layout.health_checkpost_layout1;
    }

    @Override
    public void initView() {
        data = new ArrayList<>();
        activity.setHomeVisible(View.VISIBLE);
        activity.setImBackVisible(View.VISIBLE, true);
        // The back button replaces this fragment with a new HealthDataGetFragment instead of
        // popping the back stack.
        activity.setBackListener(new MainActivity.BackListener() {
            @Override
            public void onClick(View view) {
                HealthDataGetFragment healthDataGetFragment = new HealthDataGetFragment();
                backFragment(LuruType1Fragment.this, healthDataGetFragment);
            }
        });
        // Requires arguments with "dataType", "decviceType" and "date"; a missing bundle or type
        // makes the equals calls below throw.
        Bundle bundle = getArguments();
        dataType = bundle.getString("dataType");//显示那个类型的界面
        decType = bundle.getString("decviceType");//显示那个类型的界面
        strData = bundle.getString("date");
        initData();
        luRuBiaoChiAdapter = new LuRuBiaoChiAdapter();
        luruRecyclerView.setAdapter(luRuBiaoChiAdapter);
        luruRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Glucose shows seven period labels; pressure hides tv4 and shows six memo labels. tv8 is
        // hidden in both modes.
        if (decType.equals("XTY")) {
            tv8.setVisibility(View.GONE);
            tv1.setText("早餐前");
            tv2.setText("早餐后");
            tv3.setText("午餐前");
            tv4.setText("午餐后");
            tv5.setText("晚餐前");
            tv6.setText("晚餐后");
            tv7.setText("睡前");
        } else {
            tv4.setVisibility(View.GONE);
            tv8.setVisibility(View.GONE);
            tvtvTestSence.setText("测量说明");
            tv1.setText("漏服降压药");
            tv2.setText("天气变化大");
            tv3.setText("身体不舒服");
            tv5.setText("运动后测量");
            tv6.setText("情绪不好");
            tv7.setText("改变测量姿势");
        }
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv8.setOnClickListener(this);
        // Shows the current date and time at first; a meter reading replaces it with the record's
        // time in message 99.
        tvTestTime.setText(activity.getDataTime() + " " + activity.getCurTime());
        bt_postHealthData.setOnClickListener(this);
        btConnectAgain.setOnClickListener(this);

    }

    private boolean isSelect = false;//是否选中
    private int position = 0;//当前的位置

    /**
     * Repaints all eight labels: when isSelect is true the label numbered position gets the
     * selected image and the rest the unselected one; when false all eight are unselected. Only
     * values 1 to 8 change anything.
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


    /**
     * Registers mMacAddress as the only paired meter, under key "BLE_PAIRED_METER_ADDR_0" with a
     * count of 1, before LE listening starts.
     */
    private void updatePairedList() {
        Map<String, String> addrs = new HashMap<String, String>();
        String addrKey = "";
        addrKey += "BLE_PAIRED_METER_ADDR_" + String.valueOf(0);
        addrs.put(addrKey, mMacAddress);
        mConnection.updatePairedList(addrs, 1);
    }


    /**
     * Connects to the VelveRia meter on a new Looper thread so the blocking library calls stay off
     * the UI thread. The mode is chosen in this order: mBtTransferType "TypeOne", then mBLEMode
     * (true by default), then classic listen.
     */
    private void connectMeter() {
        // Runs on a new thread; errors are turned into meterCommuHandler messages, because this
        // thread must not touch views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives this thread a Looper, which the new Handler() in the BLE branch needs;
                // without it that constructor throws.
                Looper.prepare();
                try {
                    if ("TypeOne".equals(mBtTransferType)) {

                        BluetoothDevice device = BluetoothUtil.getPairedDevice(mMacAddress);
                        mConnection.connect(device);
                        long startConnectTime = System.currentTimeMillis();
                        // Polls every 500 ms until the state is 3; once more than 10 000 ms have
                        // passed since connect, CommunicationTimeoutException leads to
                        // MESSAGE_STATE_CONNECT_FAIL.
                        while (mConnection.getState() != 3) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {

                            }
                            long conntectTime = System.currentTimeMillis();
                            if ((conntectTime - startConnectTime) > 1000 * 10) {
                                throw new CommunicationTimeoutException();
                            }
                        }
                        try {
                            // Any exception from detection, and a null result below, become
                            // NotSupportMeterException, so the handler shows the same failure
                            // panel for both.
                            mVelveRiaMeter = MeterManager.detectConnectedMeter(mConnection);
                        } catch (Exception ex) {
                            throw new NotSupportMeterException();
                        }

                        if (mVelveRiaMeter == null) {
                            throw new NotSupportMeterException();
                        }
                    } else if (mBLEMode) {
                        // The paired list and listener must be set before LeListen, so a meter
                        // found while listening reaches mLeConnectedListener.
                        updatePairedList();
                        mConnection.setLeConnectedListener(mLeConnectedListener);

                        // Listening starts only from state 0, so a second call while a connection
                        // is under way does not start another.
                        if (mConnection.getState() == 0) {
                            mConnection.LeListen();
                        }

                        // Posted on this thread's Looper, which Looper.loop below keeps running so
                        // the check can fire 10 s later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Still in state 1 after 10 s counts as a timeout and shows the
                                // failure panel through onConnectionTimeout.
                                if (mConnection.getState() == 1) {
                                    if (mLeConnectedListener != null) {
                                        mLeConnectedListener.onConnectionTimeout();
                                    }
                                }
                            }
                        }, 10000);

                    } else {
                        if (mConnection.getState() == 0) {
                            mConnection.listen();
                        }
                    }
                } catch (CommunicationTimeoutException ex) {
                    // Each exception maps to one message; the handler treats all three codes the
                    // same way and shows the failure panel.
                    meterCommuHandler.sendEmptyMessage(MESSAGE_STATE_CONNECT_FAIL);
                } catch (NotSupportMeterException ex) {
                    meterCommuHandler.sendEmptyMessage(MESSAGE_STATE_NOT_SUPPORT_METER);
                } catch (NotConnectSerialPortException nsp) {
                    meterCommuHandler.sendEmptyMessage(MESSAGE_STATE_NOT_CONNECT_SERIAL_PORT);
                } catch (ExceedRetryTimesException ex) {
                    if ("PL2303_TRANSFER_TYPE".equals(mBtTransferType)) {
                        meterCommuHandler.sendEmptyMessage(MESSAGE_STATE_NOT_CONNECT_SERIAL_PORT);
                    } else {
                        meterCommuHandler.sendEmptyMessage(MESSAGE_STATE_NOT_SUPPORT_METER);
                    }
                } finally {
                    // CONNECT_DONE is sent only for the two named transfer types;
                    // meterCommuHandler has no case for it, so it changes nothing.
                    if ("TypeOne".equals(mBtTransferType) || "PL2303_TRANSFER_TYPE".equals(mBtTransferType)) {
                        meterCommuHandler.sendEmptyMessage(MESSAGE_STATE_CONNECT_DONE);
                    }
                }
                // Blocks here to process the delayed timeout check; the thread stays alive as long
                // as this Looper runs.
                Looper.loop();
            }
        }).start();

    }

    /**
     * Callbacks from the pclinklibrary LE connection; each one that changes views posts its work
     * with runOnUiThread.
     */
    private AndroidBluetoothConnection.LeConnectedListener mLeConnectedListener = new AndroidBluetoothConnection.LeConnectedListener() {
        @Override
        public void onConnectionStateChange_Disconnect(BluetoothGatt gatt, int status, int newState) {
            // A dropped link shows the retry button and clears isBloodSuggarConnect, marking the
            // meter as not connected.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fra_layout.setVisibility(View.VISIBLE);
                    tvBlutoothDectips.setText("设备连接已经断开，请重新连接！");
                    btConnectAgain.setVisibility(View.VISIBLE);
                    SpeechUtil.startSpeech("设备连接已经断开,请重新连接!", activity);
                    gif_view.setVisibility(View.GONE);
                    isBloodSuggarConnect = false;
                }
            });
        }

        @Override
        public void onConnectionTimeout() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fra_layout.setVisibility(View.VISIBLE);
                    tvBlutoothDectips.setText("设备连接失败,请重新连接!");
                    btConnectAgain.setVisibility(View.VISIBLE);
                    SpeechUtil.startSpeech("设备连接失败,请重新连接!", activity);
                    gif_view.setVisibility(View.GONE);
                    isBloodSuggarConnect = false;
                }
            });
        }

        @SuppressLint("NewApi")
        @Override
        public void onDescriptorWrite_Complete(BluetoothGatt gatt,
                                               BluetoothGattDescriptor descriptor, int status) {
            // Once the descriptor write finishes, the connection is told the device is connected,
            // which lets notifications flow to onCharacteristicChanged_Notify.
            mConnection.LeConnected(gatt.getDevice());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
        }

        // A notify from the meter means the link is ready. The UI switches to "measuring", and a
        // worker thread reads the newest stored record for the current user, once per connection.
        @Override
        public void onCharacteristicChanged_Notify(BluetoothGatt gatt,
                                                   BluetoothGattCharacteristic characteristic) {
            // Reset to false by initBloodSuggarData, so each retry reads a record again; volatile
            // because the notify callback and that reset run on different threads.
            if (recordRequested) {
                return;
            }
            recordRequested = true;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fra_layout.setVisibility(View.VISIBLE);
                    tvBlutoothDectips.setText("设备连接成功,正在测量并上传数据！");
                    btConnectAgain.setVisibility(View.GONE);
                    SpeechUtil.startSpeech("设备连接成功,正在测量并上传数据!", activity);
                    gif_view.setVisibility(View.VISIBLE);
                    isBloodSuggarConnect = true;
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    try {
                        // Detection and the read block, which is why they run on their own thread;
                        // getStorageDataRecord(0, CurrentUser) asks for record index 0 of the
                        // current user.
                        mVelveRiaMeter = MeterManager
                                .detectConnectedMeter(mConnection);

                        BloodGlucoseRecord record = (BloodGlucoseRecord) mVelveRiaMeter
                                .getStorageDataRecord(0,
                                        PCLinkLibraryEnum.User.CurrentUser);

                        // Two formats of the same time: a 12-hour form with AM/PM for the screen,
                        // and "yyyy-MM-dd HH:mm" in 24-hour form for the "examtime" upload.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm aa");
                        String measurementDate = sdf.format(record.getMeasureTime());

                        // The stored value is divided by 18.0; for example 99 becomes 5.5, which
                        // message 99 then stores as "55" in its row.
                        double bgValue = record.getGlucoseValue() / 18.0;
                        Message msg = Message.obtain();
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("measurementDate", measurementDate);
                        map.put("bgValue", bgValue + "");
                        map.put("examtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(record.getMeasureTime()));
                        msg.what = 99;
                        msg.obj = map;
                        meterCommuHandler.sendMessage(msg);

                    } catch (Exception e) {
                        // Any failure here, including a wrong record type in the cast, is reported
                        // as NOT_SUPPORT_METER unless the PL2303 type is set.
                        if ("PL2303_TRANSFER_TYPE".equals(mBtTransferType)) {
                            meterCommuHandler
                                    .sendEmptyMessage(MESSAGE_STATE_NOT_CONNECT_SERIAL_PORT);
                        } else {
                            meterCommuHandler
                                    .sendEmptyMessage(MESSAGE_STATE_NOT_SUPPORT_METER);
                        }
                    }
                    // Checked on the main thread after the try block; a null meter sends
                    // NOT_SUPPORT_METER again, which shows the same failure panel.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mVelveRiaMeter == null) {
                                meterCommuHandler
                                        .sendEmptyMessage(MESSAGE_STATE_NOT_SUPPORT_METER);
                            }
                        }
                    });
                    Looper.loop();
                }
            }).start();
        }
    };

    /**
     * True, so connectMeter takes the LE branch and onDestroyView clears the LE listener before
     * disconnecting.
     */
    private boolean mBLEMode = true;

    /**
     * Receives connection-state messages from the PCLink connection. For what 1, arg1 4 detects
     * the meter and arg1 6 schedules MESSAGE_STATE_SCANED_DEVICE. NotSupportMeterException leaves
     * the switch and shows the failure view.
     */
    private final Handler mBTConnectionHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            try {
                switch (msg.what) {
                    // Only state-change messages are read; arg1 carries the new connection state.
                    case PCLinkLibraryConstant.MESSAGE_STATE_CHANGE:
                        switch (msg.arg1) {
                            // State 4 shows the "connected, reading" panel and detects the meter
                            // on the main thread; a failed detection jumps to the catch below.
                            case 4:
                                fra_layout.setVisibility(View.VISIBLE);
                                btConnectAgain.setVisibility(View.GONE);
                                SpeechUtil.startSpeech("设备连接成功", activity);
                                tvBlutoothDectips.setText("正在获取测量数据并上传,请稍后...");
                                gif_view.setVisibility(View.VISIBLE);
                                try {
                                    mVelveRiaMeter = MeterManager
                                            .detectConnectedMeter(mConnection);
                                }catch (Exception e) {
                                    throw new NotSupportMeterException();
                                }
                                if (mVelveRiaMeter == null) {
                                    throw new NotSupportMeterException();
                                }
                                break;
                            case AndroidBluetoothConnection.STATE_SCANED_DEVICE:
                                meterCommuHandler.sendEmptyMessage(MESSAGE_STATE_SCANED_DEVICE);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            } catch (NotSupportMeterException ex) {
                meterCommuHandler.sendEmptyMessage(MESSAGE_STATE_NOT_SUPPORT_METER);
            }
        }
    };


    /**
     * Creates the connection once, with mBTConnectionHandler as its state handler; later calls
     * reuse it. An exception leaves mConnection null, and connectMeter would then fail on its
     * first use.
     */
    private void setupAndroidBluetoothConnection() {
        if (mConnection == null) {
            try {
                mConnection = ConnectionManager
                        .createAndroidBluetoothConnection(mBTConnectionHandler);

                mConnection.canScanV3KNV(false);

            } catch (Exception e) {
            }
        }
    }

    /**
     * Starts or restarts a glucose attempt: clears recordRequested, builds the scanner if needed,
     * scans, and arms a 10-second limit on suggarHandler.
     */
    private void initBloodSuggarData() {
        recordRequested = false;
        if (mAdapter == null)
            mAdapter = BluetoothUtil.getBluetoothAdapter();

        // Initial the BleUtils
        if (mBleUtils == null)
            mBleUtils = new BleUtils(mAdapter, mBleUtilsListener);

        // Initial the Ble scanner and start scanning.
        if (mBleUtils != null) {
            // initScanner runs before each scan, so a retry with a new BleUtils starts from a
            // prepared scanner.
            mBleUtils.initScanner();
            mBleUtils.scanLeDevice(true);
        }
        suggarHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isBloodSuggarConnect) {
                    // The wait ends its scan too, so that 重新连接 starts a single new one.
                    if (mBleUtils != null) {
                        mBleUtils.scanLeDevice(false);
                        mBleUtils = null;
                    }
                    initZNAfterOutTime();
                }

            }
        }, 10000);
    }

    /**
     * Main-thread flag for the glucose link: set when the meter is found or notifies, cleared on
     * disconnect or timeout; the 10-second wait reads it.
     */
    private boolean isBloodSuggarConnect = false;
    /**
     * Makes sure the record is read once per notify burst; see the guard in
     * onCharacteristicChanged_Notify.
     */
    private volatile boolean recordRequested = false;
    /**
     * Time of the meter record; addSuggarBlood uses it when set and the current time when null.
     */
    private String meterExamTime;
    private BluetoothAdapter pBluetoothAdapter;
    private Handler bloodPressHandler = new Handler();
    private boolean mScanning = false;
    /**
     * Blood-pressure scan limit of 30 000 ms, three times the glucose wait.
     */
    private static final long SCAN_PERIOD = 30000;
    /**
     * 100-byte ring buffer for getData; save_pointer writes and get_pointer reads, both wrapping
     * to 0 at the end.
     */
    private byte[] cmdData = new byte[100];
    /**
     * Command bytes used in the third byte of a packet: 0 information, 5 ACK, 3 result;
     * START_PACKE 1 and HANDSHAKE_PACKET 6 are declared further down.
     */
    public static final byte INFORMATION_PACKE = 0;
    public static final byte ACK_PACKE = 5;
    public static final byte RESULT_PACKE = 3;
    /**
     * Selects which suggarHandler message mRunnable sends; getData sets it to 1 after an
     * information packet and to 5 after a result.
     */
    private int commandType = 0;
    // 按 commandType 向 suggarHandler 发送对应的命令
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            switch (commandType) {
                case 0:
                    suggarHandler.sendEmptyMessage(0);
                    break;
                case 1:
                    suggarHandler.sendEmptyMessage(1);
                    break;
                case 2:
                    suggarHandler.sendEmptyMessage(2);
                    break;

                case 3:
                    suggarHandler.sendEmptyMessage(3);
                    break;

                case 4:
                    suggarHandler.sendEmptyMessage(4);
                    break;

                case 5:
                    suggarHandler.sendEmptyMessage(5);
                    break;

                case 6:
                    suggarHandler.sendEmptyMessage(6);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The adapter comes from BluetoothManager here, not from BluetoothUtil as in the glucose path;
     * the scan starts right away.
     */
    private void initBloodPressData() {
        final BluetoothManager bluetoothManager = (BluetoothManager) activity
                .getSystemService(Context.BLUETOOTH_SERVICE);
        pBluetoothAdapter = bluetoothManager.getAdapter();

        // 检查设备上是否支持蓝牙
        if (pBluetoothAdapter == null) {
        }
        scanLeDevice(true);
    }

    /**
     * Created only in the pressure branch of initData, so sendDataByte, and with it suggarHandler
     * messages 0 to 5, work only after that branch has run.
     */
    private Commands commands;
    public static final byte START_PACKE = 1;
    public static final byte HANDSHAKE_PACKET = 6;
    private BluetoothGatt mBluetoothGatt;

    /**
     * Also a main-Looper handler. Messages 0 to 6 write commands to mBluetoothGatt, 100 starts the
     * glucose connection, and 300 reports an out-of-range glucose value.
     */
    private Handler suggarHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // Each command frame is built with length byte 0x0A; only the command byte
                    // changes between messages 0, 1, 3 and 5.
                    sendDataByte((byte) 0x0A, INFORMATION_PACKE);
                    break;
                case 1:
                    sendDataByte((byte) 0x0A, START_PACKE);
                    break;
                case 3:
                    sendDataByte((byte) 0x0A, RESULT_PACKE);
                    break;
                case 5:
                    sendDataByte((byte) 0x0A, ACK_PACKE);
                    break;
                case 6:
                    // Message 6 writes two raw bytes without going through Commands.
                    byte[] cmd = {0x0B, 0x0A};
                    SampleGattAttributes.sendMessage(mBluetoothGatt, cmd);
                    break;
                case 7:
                    // Formats the last sent frame as hex such as "0A 01 "; the text stays in the
                    // local builder.
                    final StringBuilder stringBuilder = new StringBuilder(
                            sendDataByte.length);
                    for (byte byteChar : sendDataByte)
                        stringBuilder.append(String.format("%02X ", byteChar));
                    break;

                // The scan must stop before connecting; mBleUtils is dropped so the next
                // initBloodSuggarData builds a new scanner.
                case 100:
                    mBleUtils.scanLeDevice(false);
                    mBleUtils = null;
                    setupAndroidBluetoothConnection();
                    connectMeter();
                    break;
                // Sent by the adapter when a glucose row exceeds 300 (30.0); only the message
                // changes, and no reading is posted.
                case 300:
                    fra_layout.setVisibility(View.VISIBLE);
                    tvBlutoothDectips.setText("您的血糖值超出量程！");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Message 2 sends length 0x0A with command 0x01, the start command; mBpRunnable posts it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case 2:
                    sendDataByte((byte) 0x0A, START_PACKE);
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void onClick(View view) {
        // Labels share one selection: position is the last label tapped, and isSelect says whether
        // it is on. The meaning of a tap depends on decType.
        switch (view.getId()) {
            case R.id.tv_1:
                int clickitem = 1;
                // Tapping the same label toggles it; tapping another selects that one. Example:
                // tv_1 on, then tv_3 gives position 3, isSelect true; tapping tv_3 again clears
                // isSelect and all backgrounds.
                if (clickitem == position) {
                    isSelect = !isSelect;
                } else {
                    isSelect = true;
                    position = clickitem;
                }
                // Runs after isSelect and position are updated, so the repaint shows the new
                // state.
                clearCheckBox(1);
                // Under "XYY" the label sets a memo letter; in every other mode it sets a period
                // code. An off state clears the value to "".
                if (decType.equals("XYY")) {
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
            case R.id.tv_2:
                clickitem = 2;
                if (clickitem == position) {
                    isSelect = !isSelect;
                } else {
                    isSelect = true;
                    position = clickitem;
                }
                clearCheckBox(2);
                if (decType.equals("XYY")) {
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
            case R.id.tv_3:
                clickitem = 3;
                if (clickitem == position) {
                    isSelect = !isSelect;
                } else {
                    isSelect = true;
                    position = clickitem;
                }
                clearCheckBox(3);
                if (decType.equals("XYY")) {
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
            case R.id.tv_4:
                clickitem = 4;
                if (clickitem == position) {
                    isSelect = !isSelect;
                } else {
                    isSelect = true;
                    position = clickitem;
                }
                clearCheckBox(4);
                if (decType.equals("XYY")) {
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
            case R.id.tv_5:
                clickitem = 5;
                if (clickitem == position) {
                    isSelect = !isSelect;
                } else {
                    isSelect = true;
                    position = clickitem;
                }
                clearCheckBox(5);
                if (decType.equals("XYY")) {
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
            case R.id.tv_6:
                clickitem = 6;
                if (clickitem == position) {
                    isSelect = !isSelect;
                } else {
                    isSelect = true;
                    position = clickitem;
                }
                clearCheckBox(6);
                if (decType.equals("XYY")) {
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
            case R.id.tv_7:
                clickitem = 7;
                if (clickitem == position) {
                    isSelect = !isSelect;
                } else {
                    isSelect = true;
                    position = clickitem;
                }
                clearCheckBox(7);
                // tv_7 sets period N3 for "XTY" and memo G ("改变测量姿势") for "XYY".
                if (decType.equals("XTY")) {
                    if (isSelect) {
                        period = "N3";
                    } else {
                        period = "";
                    }
                } else {
                    healthmemo = isSelect ? "G" : "";
                }
                break;
            // Retry. Glucose starts a new scan; pressure unregisters and unbinds first when
            // dataType is "ZN" so the registerReceiver below pairs with it, then scans again.
            case R.id.bt_conect_again:
                initZNbefore();
                if (decType.equals("XTY")) {
                    initBloodSuggarData();
                } else {
                    destroyBlueService();
                    if (dataType.equals("ZN")) {
                        activity.registerReceiver(mGattUpdateReceiver,
                                makeGattUpdateIntentFilter());
                    }
                    initBloodPressData();
                }
                break;
            // A glucose post needs a selected period, otherwise a toast asks for one; a pressure
            // post goes ahead and adds the memo only if a label is on.
            case R.id.bt_post_healthdata:
                if (decType.equals("XTY")) {
                    if (isSelect) {
                        addSuggarBlood();
                    } else {
                        showToast("请选择相应的测量时段！");
                    }
                } else {

                    addXueYaValue();
                }
                break;
        }
    }

    private void sendDataByte(byte leng, byte commandType) {
        // Commands.getSystemdate builds the frame from 90, the length and the command; the frame
        // is kept in the field so suggarHandler message 7 can dump it.
        sendDataByte = commands.getSystemdate((byte) 90,
                leng, commandType);
        SampleGattAttributes.sendMessage(mBluetoothGatt, sendDataByte);
    }

    private byte[] sendDataByte;

    /**
     * Blood-pressure BLE scan. A scan that is enabled stops itself after SCAN_PERIOD (30 s) and
     * shows the failure view if no meter was found. Each call to enable posts another stop.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            // The stop is queued before the scan starts. If mScanning is still true when it runs,
            // no meter was matched and the failure panel appears.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Still scanning: no meter was found in time.
                    if (mScanning) {
                        initZNAfterOutTime();
                    }
                    mScanning = false;
                    pBluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            }, SCAN_PERIOD);

            mScanning = true;
            pBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mScanning = false;
            pBluetoothAdapter.stopLeScan(mLeScanCallback);
        }

    }

    /**
     * Only a device named "Bioland-BPM" (ignoring case) is kept in mMacAddress and bound to. The
     * scan stops once, and the information packet is sent after 3 s unless data has already arrived.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi,
                             byte[] scanRecord) {
            // The LE scan callback posts to the main thread, so the name check, view changes and
            // service binding happen there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Matching ignores case; devices with no name are skipped.
                    if (device.getName() != null && device.getName().equalsIgnoreCase("Bioland-BPM")) {
                        mMacAddress = device.getAddress();
                        SpeechUtil.startSpeech("正在连接设备，请稍候", activity);
                        // Only the first match stops the scan and clears mScanning, which also
                        // keeps the 30-second stop from showing the failure panel.
                        if (mScanning) {
                            pBluetoothAdapter.stopLeScan(mLeScanCallback);
                            mScanning = false;
                        }

                        Intent gattServiceIntent = new Intent(activity,
                                BluetoothLeService.class);
                        // Each match binds the service again. Service discovery then connects to
                        // mMacAddress, the meter's address.
                        activity.bindService(gattServiceIntent, mServiceConnection,
                                Context.BIND_AUTO_CREATE);
                        // If no ACTION_DATA_AVAILABLE has arrived 3 s after binding, the
                        // information packet is sent to ask the meter to identify itself.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!bpDataBack) {
                                    sendDataByte((byte) 0x0A,
                                            INFORMATION_PACKE);
                                }
                            }
                        }, 3000);
                    }
                }
            });

        }
    };

    // Code to manage Service lifecycle.
    private BluetoothLeService mBluetoothLeService;
    /**
     * Binding supplies the service; initialize must succeed or the fragment is popped, then
     * connect starts the GATT link.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName,
                                       IBinder service) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
                    .getService();
            // A failed initialize shows a toast and pops the back stack; the connect call below
            // still runs.
            if (!mBluetoothLeService.initialize()) {
                showToast("获取蓝牙服务失败！");
                activity.fragmentManager.popBackStack();
            }
            // Connects to the device after initialization.
            if (mBluetoothLeService.connect(mMacAddress)) {
                // mBluetoothGatt is the target of every later command write through
                // SampleGattAttributes.sendMessage.
                mBluetoothGatt = mBluetoothLeService.getGatt();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
        }
    };
    /**
     * Set by the first data broadcast; it stops the delayed information packet from being sent
     * once the meter is already talking.
     */
    private boolean bpDataBack = false;
    /**
     * Registered with makeGattUpdateIntentFilter, so it sees only the four actions tested here; it
     * runs on the main thread and may update views directly.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            // Connected: the measuring panel with animation, and the retry button hidden.
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                SpeechUtil.startSpeech("设备连接成功,正在测量", activity);
                fra_layout.setVisibility(View.VISIBLE);
                tvBlutoothDectips.setText("正在测量数据,请稍后...");
                btConnectAgain.setVisibility(View.GONE);
                gif_view.setVisibility(View.VISIBLE);
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
                    .equals(action)) {
                SpeechUtil.startSpeech("蓝牙设备已经断开,请从新连接", activity);
                fra_layout.setVisibility(View.VISIBLE);
                tvBlutoothDectips.setText("蓝牙设备已经断开连接,请重新连接！");
                btConnectAgain.setVisibility(View.VISIBLE);
                gif_view.setVisibility(View.GONE);
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
                    .equals(action)) {
                if (mBluetoothGatt != null) {
                }

            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                // The notify bytes come in the EXTRA_NOTIFY_DATA extra; a null array is ignored,
                // but bpDataBack is still set.
                bpDataBack = true;
                final byte[] extraData = intent
                        .getByteArrayExtra("com.example.bluetooth.le.EXTRA_NOTIFY_DATA");
                if (extraData != null) {

                    getBpData(extraData);
                }

            }
        }

    };

    /**
     * bloodType 0 saves bytes 9 to 13 of an information packet as hex; 1 parses a result packet
     * into the three rows and uploads it.
     */
    private void getDeviceData(int bloodType, final byte[] b) {
        byte[] oriByte;
        StringBuilder stringBuilder;
        switch (bloodType) {
            case INFORMATION_PACKE:
                // Five bytes such as 01 02 0A 0B 0C become "01 02 0A 0B 0C ", with a space after
                // each pair.
                oriByte = new byte[]{b[9], b[10], b[11],
                        b[12], b[13]};
                stringBuilder = new StringBuilder(
                        oriByte.length);
                for (byte byteChar : oriByte)
                    stringBuilder.append(String.format("%02X ", byteChar));
                sequenceString = stringBuilder.toString();
                break;
            case 1:
                // Index 12 is the last byte read, so at least 13 bytes are needed.
                if (b.length >= 13) {
                    // str is built but not used. Diastolic b[11] and heart rate b[12] are unsigned bytes.
                    String str = "高压：" + getShort(b, 9) + " 低："
                            + (b[11] & 0xff) + " 心：" + (b[12] & 0xff);

                    luruRecyclerView.setVisibility(View.GONE);
                    fra_layout.setVisibility(View.VISIBLE);
                    tvBlutoothDectips.setText("正在获取数据并上传,请稍后...");
                    btConnectAgain.setVisibility(View.GONE);
                    gif_view.setVisibility(View.VISIBLE);
                    SpeechUtil.startSpeech("正在上传数据,请稍后", activity);

                    // Clears any manual rows so only the meter's three values remain.
                    data.clear();
                    for (int i = 0; i < 3; i++) {
                        LuruEntity luruEntity = new LuruEntity();
                        if (i == 0) {
                            luruEntity.setItemTitle("收缩压");
                            luruEntity.setItemValue(getShort(b, 9) + "");
                        }
                        if (i == 1) {
                            luruEntity.setItemTitle("舒张压");
                            luruEntity.setItemValue((b[11] & 0xff) + "");
                        }
                        if (i == 2) {
                            luruEntity.setItemTitle("心率");
                            luruEntity.setItemValue((b[12] & 0xff) + "");
                        }
                        data.add(luruEntity);
                        // The three fields are set on every pass with the same values; the loop
                        // just keeps them next to the rows.
                        bloodpressureh = getShort(b, 9) + "";
                        bloodpressurel = (b[11] & 0xff) + "";
                        heartrate = (b[12] & 0xff) + "";
                    }
                    // Uploads at once, with the memo from strData if isSelect was set in initData.
                    addXueYaValue();
                }
                break;
        }
    }

    /**
     * Handles one notify payload. Only payloads that start with 0x55 are parsed; every payload
     * ends up as a hex string in notifyString.
     */
    private void getBpData(final byte[] data) {
        if (data.length > 0 && data[0] == 0x55) {
            if (data.length >= 14 && data[1] == 0x0F
                    && data[2] == INFORMATION_PACKE) {
                // Byte 5 of an information packet (length 0x0F, command 0) sets deviceType; 300 ms
                // later mBpRunnable sends the start command.
                deviceType = data[5];
                getDeviceData(data[2], data);
                mHandler.postDelayed(mBpRunnable, 300);
            }

            // deviceType starts at 1, so result packets are parsed even before an information
            // packet arrives.
            if (deviceType == 1) {
                int leng = data.length;
                if (leng == 8 && data[1] == 0x08 && data[2] == 0x02 && deviceType > 0) {
                } else if (leng >= 13 && data[1] == 14 && data[2] == 0x03) {
                    getDeviceData(deviceType, data);
                    sendDataByte((byte) 0x0A, ACK_PACKE);
                } else if (leng == 5 && data[1] == 0x05 && data[2] == -18) {
                    Toast.makeText(activity, "测量错误，请重新测量", Toast.LENGTH_LONG).show();

                } else if (leng == 5 && data[1] == 0x05 && data[2] == 0x05) {
                    Toast.makeText(activity, "测量结束", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Runs for every payload, framed or not.
        final StringBuilder stringBuilder = new StringBuilder(
                data.length);
        for (byte byteChar : data)
            stringBuilder.append(String.format("%02X ", byteChar));

        notifyString = stringBuilder.toString();
    }

    /**
     * Ring-buffer state for getData: save_pointer is the next write slot, get_pointer the next
     * read slot, readbyes the count of unread bytes.
     */
    private int save_pointer = 0;
    private int readbyes = 0;
    private int get_pointer = 0;
    private int times = 0;
    private String notifyString = null;
    private String sequenceString = null;
    private int packetLength;

    /**
     * Reassembles packets that may arrive split or joined; it parses at most one packet per call.
     */
    private void getData(final byte[] source) {
        // 将收到的数据导入到缓冲区即cmdData[]中
        int leng = source.length;
        // Writes wrap at 100: with save_pointer at 98, four bytes land in slots 98, 99, 0 and 1,
        // leaving save_pointer at 2.
        for (int i = 0; i < leng; i++) {
            cmdData[save_pointer++] = source[i];
            readbyes++;
            if (save_pointer >= cmdData.length)
                save_pointer = 0;
        }

        boolean bageok = false;

        // 循环寻找0x55
        while (save_pointer != get_pointer) {
            // Bytes before the next 0x55 are dropped one by one until a header or the write
            // pointer is reached.
            if (cmdData[get_pointer] != 0x55) {// 0x55 开始包的起始字节
                get_pointer++;
                if (get_pointer >= cmdData.length)
                    get_pointer = 0;
                readbyes--;
            } else {
                // 读取长度字节,长度字节指的是整个包的长度(包括0x55头)
                int t = cmdData[(get_pointer + 1) % cmdData.length];
                // The second byte is the full packet length including the header. For example 0x55
                // 0x0F is complete once 15 unread bytes are buffered; a length of 4 or less never
                // counts as a packet.
                if ((t > 0x04) && (readbyes >= t))
                    bageok = true;
                break;
            }
        }
        if (bageok) {
            byte[] thisReadbuf = null;

            // Read as a signed byte, so a length byte of 0x80 or more is negative and stops here
            // with a toast.
            packetLength = cmdData[(get_pointer + 1) % cmdData.length];
            if (packetLength <= 0) {
                showToast("k=0times" + times++);
                return;
            }

            thisReadbuf = new byte[packetLength];

            // Copies the packet out, wrapping at 100, and consumes it, so the next call starts
            // after it.
            for (int i = 0; i < packetLength; i++) {
                thisReadbuf[i] = cmdData[get_pointer++];
                readbyes--;
                if (get_pointer >= cmdData.length) {
                    get_pointer = 0;

                }
            }

            final StringBuilder stringBuilder = new StringBuilder(
                    thisReadbuf.length);
            for (int i = 0; i < thisReadbuf.length; i++)
                stringBuilder.append(String.format("%02X ", thisReadbuf[i]));
            notifyString = stringBuilder.toString();
            suggarHandler.sendEmptyMessage(8);

            int top;
            byte[] oriByte;
            // Byte 2 is the command: 0 information, 0xEE (-18) error, 5 end, 2 detection answer, 3
            // result.
            switch (thisReadbuf[2])// 命令字
            {
                case 0: // 信息包
                    if (thisReadbuf.length < 14)
                        break;
                    oriByte = new byte[]{thisReadbuf[9], thisReadbuf[10],
                            thisReadbuf[11], thisReadbuf[12],
                            thisReadbuf[13]};
                    StringBuilder stringBuilder2 = new StringBuilder(
                            oriByte.length);
                    for (byte byteChar : oriByte)
                        stringBuilder2.append(String.format("%02X ", byteChar));
                    sequenceString = stringBuilder2.toString();
                    deviceType = thisReadbuf[5];
                    // For device type 1 the start command is sent 300 ms later through mRunnable
                    // (commandType 1 maps to suggarHandler message 1).
                    if (deviceType == 1) {
                        commandType = 1;
                        suggarHandler.postDelayed(mRunnable, 300);
                    }
                    break;
                // The error packet leaves the screen as well as showing a toast, unlike the same
                // case in getBpData.
                case -18:
                    showToast("测量错误，请重新测量");
                    activity.fragmentManager.popBackStack();
                    break;
                case 5:
                    showToast("测量结束");
                    break;
                case 2: // 检测应答包
                    if (thisReadbuf[3] == 0 && thisReadbuf.length >= 7) {
                        top = (thisReadbuf[6] * 256 + thisReadbuf[5]);

                        if (top >= 0) {
                            top = thisReadbuf[5];
                        } else {
                            top = thisReadbuf[5] + 256;
                        }
                    }
                    break;
                // Under 13 bytes the result is ignored; otherwise the rows are rebuilt and
                // uploaded only when deviceType is 1.
                case 3: // 测量结果
                    if (thisReadbuf.length < 13)
                        break;
                    luruRecyclerView.setVisibility(View.GONE);
                    fra_layout.setVisibility(View.VISIBLE);
                    tvBlutoothDectips.setText("正在获取数据并上传,请稍后...");
                    btConnectAgain.setVisibility(View.GONE);
                    gif_view.setVisibility(View.VISIBLE);
                    SpeechUtil.startSpeech("正在上传数据,请稍后", activity);

                    data.clear();
                    if (deviceType == 1) {
                        for (int i = 0; i < 3; i++) {
                            LuruEntity luruEntity = new LuruEntity();
                            if (i == 0) {
                                luruEntity.setItemTitle("收缩压");
                                luruEntity.setItemValue(getShort(thisReadbuf, 9) + "");
                            }
                            if (i == 1) {
                                luruEntity.setItemTitle("舒张压");
                                // Diastolic and heart rate are masked with 0xff so values from 128
                                // to 255 stay positive.
                                luruEntity.setItemValue((thisReadbuf[11] & 0xff) + "");
                            }
                            if (i == 2) {
                                luruEntity.setItemTitle("心率");
                                luruEntity.setItemValue((thisReadbuf[12] & 0xff) + "");
                            }
                            data.add(luruEntity);
                            bloodpressureh = getShort(thisReadbuf, 9) + "";
                            bloodpressurel = (thisReadbuf[11] & 0xff) + "";
                            heartrate = (thisReadbuf[12] & 0xff) + "";
                        }
                        addXueYaValue();
                        // After a result is uploaded, an ACK is queued 300 ms later (commandType 5
                        // maps to suggarHandler message 5).
                        commandType = 5;
                        suggarHandler.postDelayed(mRunnable, 300);
                    }
                    break;
            }

        }
    }

    /**
     * Posted 300 ms after an information packet; mHandler message 2 sends the start command.
     */
    private Runnable mBpRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(2);
        }
    };

    /**
     * Little-endian: index holds the low byte and index + 1 the high byte, and & binds tighter
     * than |. Example: 0x78 0x00 gives 120, and 0x78 0x01 gives 376.
     */
    public static short getShort(final byte[] b, int index) {
        return (short) (((b[index + 1] << 8) | b[index + 0] & 0xff));
    }

    /**
     * Byte from the information packet; getDeviceData receives it as its type, so 1 means a result
     * parse.
     */
    private byte deviceType = 1;

    /**
     * Only for dataType "ZN": unregisters the receiver and unbinds the service if bound, and
     * clears the reference so the next bind starts fresh.
     */
    private void destroyBlueService() {
        if (dataType.equals("ZN")) {
            activity.unregisterReceiver(mGattUpdateReceiver);
            if (mBluetoothLeService != null) {
                activity.unbindService(mServiceConnection);
            }
            mBluetoothLeService = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new partial wake lock on each resume keeps the CPU awake while the screen is open;
        // onPause releases the lock made here.
        pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My Tag");
        mWakeLock.acquire();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the lock taken in onResume, so the two calls must stay paired.
        mWakeLock.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stops speech, then tears down the link for the mode in use; the glucose teardown swallows
     * exceptions so that super.onDestroyView still runs.
     */
    @Override
    public void onDestroyView() {
        SpeechUtil.stopTalking(activity);
        if (decType.equals("XTY")) {
            try {
                if (mVelveRiaMeter != null) {
                    // Asks the meter to turn off before the link is closed; 0 is passed through as
                    // the library's argument.
                    mVelveRiaMeter.turnOffMeterOrBluetooth(0);
                }

                if (mConnection != null) {
                    // Clearing the listener first keeps disconnect callbacks from touching views
                    // that are being destroyed.
                    if (mBLEMode) {
                        mConnection.setLeConnectedListener(null);
                        mConnection.LeDisconnect();
                    } else {
                        mConnection.disconnect();
                        mConnection.LeDisconnect();
                    }
                }
                // The pending command and the 10-second wait go, and so does a scan still running.
                suggarHandler.removeCallbacksAndMessages(null);
                if (mBleUtils != null) {
                    mBleUtils.scanLeDevice(false);
                    mBleUtils = null;
                }

            } catch (Exception ex) {
            } finally {
                super.onDestroyView();
            }
        } else {
            // The pressure teardown matches destroyBlueService: unregister, unbind if bound, clear
            // the reference.
            if (dataType.equals("ZN")) {
                activity.unregisterReceiver(mGattUpdateReceiver);
                if (mBluetoothLeService != null) {
                    activity.unbindService(mServiceConnection);
                }
                mBluetoothLeService = null;
            }
            super.onDestroyView();
        }
    }


    /**
     * The four action strings must match those tested in mGattUpdateReceiver; an action missing
     * here never reaches it.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter
                .addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");

        return intentFilter;
    }

    /**
     * Manual mode builds rows from the static values or defaults. Device mode shows the connecting
     * panel and starts the scan for the chosen meter.
     */
    private void initData() {
        if (dataType.equals("SD")) {//手动录入
            fra_layout.setVisibility(View.GONE);
            sdLuru = true;
            if (decType.equals("XTY")) {
                LuruEntity luruEntity = new LuruEntity();
                luruEntity.setItemTitle("血糖值");
                // 64 stands for 6.4, the same value as the bloodsugarlevel default.
                luruEntity.setItemValue(surgerPos == 0 ? 64 + "" : surgerPos + "");
                data.add(luruEntity);
            } else if (decType.equals("XYY")) {
                for (int i = 0; i < 3; i++) {
                    LuruEntity luruEntity = new LuruEntity();
                    if (i == 0) {
                        luruEntity.setItemTitle("收缩压");
                        // Defaults for an unset value: 120 systolic, 90 diastolic, 70 heart rate.
                        // Each row is filled only on the pass that matches its index.
                        luruEntity.setItemValue(hPressNum == 0 ? 120 + "" : hPressNum + "");
                    }
                    if (i == 1) {
                        luruEntity.setItemTitle("舒张压");
                        luruEntity.setItemValue(lPressNum == 0 ? 90 + "" : lPressNum + "");
                    }
                    if (i == 2) {
                        luruEntity.setItemTitle("心率");
                        luruEntity.setItemValue(heartRateNum == 0 ? 70 + "" : heartRateNum + "");
                    }
                    data.add(luruEntity);
                }

            }
        } else {
            // No rows are added here; a meter reading fills data later.
            sdLuru = false;
            initZNbefore();
            if (decType.equals("XTY")) {
                // The period passed in is used for the glucose upload, since device mode shows no
                // period labels.
                period = strData;
                initBloodSuggarData();

            } else {
                healthmemo = strData;
                // The memo chosen on the device list is posted with the reading.
                isSelect = !TextUtils.isEmpty(strData);
                // Commands must exist before any packet is sent, and the receiver must be
                // registered before the scan so no GATT broadcast is missed.
                commands = new Commands();
                activity.registerReceiver(mGattUpdateReceiver,
                        makeGattUpdateIntentFilter());
                // On the first call no service is bound yet, so this is skipped and the scan
                // callback does the binding.
                if (mBluetoothLeService != null) {
                    final boolean result = mBluetoothLeService.connect(mMacAddress);
                    Log.d("device", "Connect request result=" + result);
                }

                initBloodPressData();
            }
        }
    }

    /**
     * Connecting state: rows, labels and the ruler area are hidden, and the status panel shows
     * text with the loading animation.
     */
    private void initZNbefore() {
        luruRecyclerView.setVisibility(View.GONE);
        loThirdPart.setVisibility(View.GONE);
        fra_layout.setVisibility(View.VISIBLE);
        lo_addBiaoChi.setVisibility(View.GONE);
        tvBlutoothDectips.setText("正在连接蓝牙设备...");
        btConnectAgain.setVisibility(View.GONE);
        gif_view.setVisibility(View.VISIBLE);
        gif_view.setMovieResource(R.raw.loading);
    }

    /**
     * Failure state: the same areas stay hidden, the message is shown and spoken, and the retry
     * button replaces the animation.
     */
    private void initZNAfterOutTime() {
        fra_layout.setVisibility(View.VISIBLE);
        lo_addBiaoChi.setVisibility(View.GONE);
        luruRecyclerView.setVisibility(View.GONE);
        loThirdPart.setVisibility(View.GONE);
        tvBlutoothDectips.setText("设备连接失败,请重新连接！");
        SpeechUtil.startSpeech("设备连接失败,请重新连接！", activity);
        gif_view.setVisibility(View.GONE);
        btConnectAgain.setVisibility(View.VISIBLE);
    }

    /**
     * 上传血压的值
     */
    private void addXueYaValue() {
        // The dialog is dismissed in both callbacks, success or error.
        NYLoadingDialog.showLoadingDialog(activity);
        HashMap<String, String> params = new HashMap<>();
        // The memo is added only when a label is on; otherwise the request has no "healthmemo"
        // key.
        if (isSelect) {
            params.put("userid", DataUtil.user.tcur_userid);
            params.put("bloodpressureh", bloodpressureh);//收缩压
            params.put("bloodpressurel", bloodpressurel);//舒张压
            params.put("heartrate", heartrate);
            params.put("healthmemo", healthmemo);
            // Always the current time, even for a meter reading.
            params.put("examtime", activity.getDataTime() + " " + activity.getCurTime());
        } else {
            params.put("userid", DataUtil.user.tcur_userid);
            params.put("bloodpressureh", bloodpressureh);//收缩压
            params.put("bloodpressurel", bloodpressurel);//舒张压
            params.put("heartrate", heartrate);
            params.put("examtime", activity.getDataTime() + " " + activity.getCurTime());
        }

        HttpManager.addBloodPressDate(params, new NYRequestStringAsyncTask.IAsyncTaskCallback<BloodPressBean>() {
            @Override
            public void success(Resp<BloodPressBean> resp) throws Exception {
                NYLoadingDialog.dismissLoadingDialog();
                // With no data in the reply the dialog closes and the screen stays, so the user
                // can post again.
                if (resp.data != null) {
                    BloodPressBean bloodPressBean = resp.data;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bloodPressBean", bloodPressBean);
                    bundle.putString("decType", "XYY");
                    CheckResultFragment checkResultFragment = new CheckResultFragment();
                    checkResultFragment.setArguments(bundle);
                    goNextFragment(checkResultFragment);
                }
            }

            @Override
            public void exception(String errerMsg) {
                // Errors only close the dialog; the message is not shown.
                NYLoadingDialog.dismissLoadingDialog();
            }
        });

    }

    //增加血糖数据
    private void addSuggarBlood() {
        // Sends the current reading fields; the period may be "" if it was never set.
        NYLoadingDialog.showLoadingDialog(activity);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", DataUtil.user.tcur_userid);
        params.put("bloodsugarlevel", bloodsugarlevel);
        params.put("period", period);
        // A meter reading keeps the meter's time; a manual entry is taken now.
        params.put("examtime", meterExamTime != null ? meterExamTime : activity.getDataTime() + " " + activity.getCurTime());
        HttpManager.addSuggarBlood(params, new NYRequestStringAsyncTask.IAsyncTaskCallback<SuaggarBloodBean>() {

            @Override
            public void success(Resp<SuaggarBloodBean> resp) throws Exception {
                NYLoadingDialog.dismissLoadingDialog();
                if (resp.data != null) {
                    SuaggarBloodBean suaggarBloodBean = resp.data;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("suaggarBloodBean", suaggarBloodBean);
                    bundle.putString("decType", "XTY");
                    CheckResultFragment checkResultFragment = new CheckResultFragment();
                    checkResultFragment.setArguments(bundle);
                    goNextFragment(checkResultFragment);
                }
            }

            @Override
            public void exception(String errerMsg) {
                NYLoadingDialog.dismissLoadingDialog();
            }
        });

    }

    /**
     * One ruler row: a title that picks the row's behaviour in the adapter, and the value as an
     * integer string (glucose times ten).
     */
    class LuruEntity {
        private String itemTitle;
        private String itemValue;

        public String getItemTitle() {
            return itemTitle;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public String getItemValue() {
            return itemValue;
        }

        public void setItemValue(String itemValue) {
            this.itemValue = itemValue;
        }
    }

    /**
     * Holds the row views: title, ruler, value text, and plus and minus buttons.
     */
    class LuRuBCViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        RulerView rulerView;
        TextView tvRulerValue;
        ImageView imAdd;
        ImageView imReduce;

        public LuRuBCViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_biaochitip1);
            rulerView = (RulerView) itemView.findViewById(R.id.rv_1);
            tvRulerValue = (TextView) itemView.findViewById(R.id.tv_biaochi_data);
            imAdd = (ImageView) itemView.findViewById(R.id.im_add);
            imReduce = (ImageView) itemView.findViewById(R.id.im_reduce);

        }
    }

    /**
     * Binds the rows in data; the title tells glucose from pressure, and position 0 to 2 tells the
     * pressure rows apart.
     */
    public class LuRuBiaoChiAdapter extends RecyclerView.Adapter<LuRuBCViewHolder> {

        public LuRuBiaoChiAdapter() {

        }

        @Override
        public LuRuBCViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new LuRuBCViewHolder(LayoutInflater.from(activity).inflate(R.layout.health_checkpost_biaoci_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(final LuRuBCViewHolder holder, final int position) {
            // Binding also writes the row value into the upload fields, so an unchanged row still
            // posts what it shows.
            final String itemTitle = data.get(position).getItemTitle();
            holder.tvTitle.setText(data.get(position).getItemTitle());
            if (itemTitle.equals("血糖值")) {
                // The row value is glucose times ten: 350 means 35.0, above 300, so message 300 is
                // sent and the text is left empty.
                if (Integer.valueOf(data.get(position).getItemValue()) > 300) {
                    suggarHandler.sendEmptyMessage(300);
                } else {
                    // Divides by 10 as a float: "64" shows "6.4", and that text becomes
                    // bloodsugarlevel.
                    holder.tvRulerValue.setText(Float.valueOf(data.get(position).getItemValue()) / 10 + "");
                    bloodsugarlevel = holder.tvRulerValue.getText().toString().trim();
                }
            } else {
                holder.tvRulerValue.setText(data.get(position).getItemValue());
                if (position == 0) {
                    bloodpressureh = data.get(position).getItemValue();
                } else if (position == 1) {
                    bloodpressurel = data.get(position).getItemValue();
                } else if (position == 2) {
                    heartrate = data.get(position).getItemValue();
                }
            }

            holder.rulerView.setGravity(Gravity.TOP);
            // Glucose rulers run 0 to 300 in float mode (tenths); the three pressure rulers each
            // run 40 to 200.
            if (itemTitle.equals("血糖值")) {
                holder.rulerView.setFloatRange(true);
                holder.rulerView.setmBeginAndEndRange(0, 300);
            } else if (itemTitle.equals("收缩压")) {
                holder.rulerView.setmBeginAndEndRange(40, 200);
            } else if (itemTitle.equals("舒张压")) {
                holder.rulerView.setmBeginAndEndRange(40, 200);
            } else if (itemTitle.equals("心率")) {
                holder.rulerView.setmBeginAndEndRange(40, 200);
            }
            // Posted so the ruler scrolls after it has been laid out.
            holder.rulerView.post(new Runnable() {
                @Override
                public void run() {
                    if (itemTitle.equals("血糖值")) {

                        // When surgerPos is already non-zero, the ruler goes to that remembered
                        // value rather than to this row's value; on first use the row value is
                        // stored.
                        if (surgerPos == 0) {
                            holder.rulerView.smoothScrollToValue(Integer.valueOf(data.get(position).getItemValue()));
                            surgerPos = Integer.parseInt(data.get(position).getItemValue());

                        } else {
                            holder.rulerView.smoothScrollToValue(surgerPos);
                        }
                    } else if (position == 0) {
                        if (hPressNum == 0) {
                            hPressNum = Integer.parseInt(data.get(position).getItemValue());
                            holder.rulerView.smoothScrollToValue(Integer.valueOf(data.get(position).getItemValue()));

                        } else {
                            holder.rulerView.smoothScrollToValue(hPressNum);
                        }
                    } else if (position == 1) {
                        if (lPressNum == 0) {
                            lPressNum = Integer.parseInt(data.get(position).getItemValue());
                            holder.rulerView.smoothScrollToValue(Integer.valueOf(data.get(position).getItemValue()));

                        } else {
                            holder.rulerView.smoothScrollToValue(lPressNum);
                        }
                    } else if (position == 2) {
                        if (heartRateNum == 0) {
                            heartRateNum = Integer.parseInt(data.get(position).getItemValue());
                            holder.rulerView.smoothScrollToValue(Integer.valueOf(data.get(position).getItemValue()));

                        } else {
                            holder.rulerView.smoothScrollToValue(heartRateNum);
                        }

                    }
                }
            });

            // Plus steps the static value by one and applies it only inside the row range: 0 to
            // 300 for glucose, 40 to 200 for pressure. Outside it a toast is shown.
            holder.imAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.rulerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (itemTitle.equals("血糖值")) {
                                surgerPos++;
                                // surgerPos counts tenths: 64 plus one is 65, shown and posted as
                                // "6.5".
                                if (surgerPos >= 0 && surgerPos <= 300) {
                                    holder.rulerView.smoothScrollToValue(surgerPos);
                                    holder.tvRulerValue.setText(String.valueOf(surgerPos / 10f));
                                    bloodsugarlevel = String.valueOf(surgerPos / 10f);
                                } else {
                                    showToast("超出量程范围");
                                }
                            } else if (position == 0) {
                                hPressNum++;
                                if (hPressNum >= 40 && hPressNum <= 200) {
                                    holder.rulerView.smoothScrollToValue(hPressNum);
                                    holder.tvRulerValue.setText(String.valueOf(hPressNum));
                                    bloodpressureh = String.valueOf(hPressNum);
                                } else {
                                    showToast("超出量程范围");
                                }
                            } else if (position == 1) {
                                lPressNum++;
                                if (lPressNum >= 40 && lPressNum <= 200) {
                                    holder.rulerView.smoothScrollToValue(lPressNum);
                                    holder.tvRulerValue.setText(String.valueOf(lPressNum));
                                    bloodpressurel = String.valueOf(lPressNum);
                                } else {
                                    showToast("超出量程范围");
                                }
                            } else if (position == 2) {
                                heartRateNum++;
                                if (heartRateNum >= 40 && heartRateNum <= 200) {
                                    holder.rulerView.smoothScrollToValue(heartRateNum);
                                    holder.tvRulerValue.setText(String.valueOf(heartRateNum));
                                    heartrate = String.valueOf(heartRateNum);
                                } else {
                                    showToast("超出量程范围");
                                }
                            }
                        }
                    });
                }
            });
            // Minus mirrors plus, one step down with the same range checks.
            holder.imReduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.rulerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (itemTitle.equals("血糖值")) {
                                surgerPos--;
                                if (surgerPos >= 0 && surgerPos <= 300) {
                                    holder.rulerView.smoothScrollToValue(Integer.valueOf(surgerPos));
                                    holder.tvRulerValue.setText(String.valueOf(surgerPos / 10f));
                                    bloodsugarlevel = String.valueOf(surgerPos / 10f);
                                } else {
                                    showToast("超出量程范围！");
                                }
                            } else if (position == 0) {
                                hPressNum--;
                                if (hPressNum >= 40 && hPressNum <= 200) {
                                    holder.rulerView.smoothScrollToValue(hPressNum);
                                    holder.tvRulerValue.setText(String.valueOf(hPressNum));
                                    bloodpressureh = String.valueOf(hPressNum);
                                } else {
                                    showToast("超出量程范围！");
                                }
                            } else if (position == 1) {
                                lPressNum--;
                                if (lPressNum >= 40 && lPressNum <= 200) {
                                    holder.rulerView.smoothScrollToValue(lPressNum);
                                    holder.tvRulerValue.setText(String.valueOf(lPressNum));
                                    bloodpressurel = String.valueOf(lPressNum);
                                } else {
                                    showToast("超出量程范围！");
                                }
                            } else if (position == 2) {
                                heartRateNum--;
                                if (heartRateNum >= 40 && heartRateNum <= 200) {
                                    holder.rulerView.smoothScrollToValue(heartRateNum);
                                    holder.tvRulerValue.setText(String.valueOf(heartRateNum));
                                    heartrate = String.valueOf(heartRateNum);
                                } else {
                                    showToast("超出量程范围！");
                                }
                            }
                        }
                    });
                }
            });
            // Ruler positions count from the start of the range: glucose uses pos as tenths, and
            // pressure adds 40, so position 80 means 120.
            holder.rulerView.setScrollRulerListener(new RulerView.ScrollRulerListener() {
                @Override
                public void getPosition(int pos) {
                    if (itemTitle.equals("血糖值")) {
                        surgerPos = pos;
                        holder.tvRulerValue.setText(String.valueOf(surgerPos / 10f));
                        bloodsugarlevel = holder.tvRulerValue.getText().toString().trim();
                    } else if (position == 0) {
                        hPressNum = pos + 40;
                        bloodpressureh = String.valueOf(hPressNum);
                        holder.tvRulerValue.setText(String.valueOf(hPressNum));
                    } else if (position == 1) {
                        lPressNum = pos + 40;
                        bloodpressurel = String.valueOf(lPressNum);
                        holder.tvRulerValue.setText(String.valueOf(lPressNum));
                    } else if (position == 2) {
                        heartRateNum = pos + 40;
                        heartrate = String.valueOf(heartRateNum);
                        holder.tvRulerValue.setText(String.valueOf(heartRateNum));
                    }
                    // Scrolls to the reported position so the ruler settles where the value was
                    // taken.
                    holder.rulerView.smoothScrollTo(pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Rows come straight from data, so a list changed by clear or add is seen on the next
            // bind.
            return data.size();
        }
    }

}
