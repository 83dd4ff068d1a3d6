/*
 * Shows the entry screen for a body-weight ("TZ") or step-count ("SH") reading and uploads it to
 * the server. The "dataType" argument picks the mode: "ZN" scans over BLE for a scale, binds
 * BluetoothLeService and registers a receiver for GATT broadcasts, while any other value shows a
 * manual form with a default value. Scale frames reach the receiver, pass through nofityHandler to
 * the BleHelper parsers and fill dataValue, which postWeightData sends; manual weights fill
 * dataValue through initBMI. A successful upload with data opens a result fragment, and
 * onDestroyView undoes the receiver and binding set up in "ZN" mode.
 */
package com.torlanor.robot.context.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.dorvator.robot.R;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.context.fragment.healthresultfm.TiZhiCheckResultFragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.http.HttpManager;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.response.entity.SportResultData;
import com.torlanor.robot.http.response.entity.TiZhiWeightData;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask;
import com.torlanor.robot.tizhiweightble.api.bean.BluetoothLeDevice;
import com.torlanor.robot.tizhiweightble.api.bean.Records;
import com.torlanor.robot.tizhiweightble.api.bean.WeightDataBean;
import com.torlanor.robot.tizhiweightble.api.constant.BluetoolUtil;
import com.torlanor.robot.tizhiweightble.api.enmu.Units;
import com.torlanor.robot.tizhiweightble.api.helper.BleHelper;
import com.torlanor.robot.tizhiweightble.api.service.BluetoothLeScannerInterface;
import com.torlanor.robot.tizhiweightble.api.service.BluetoothLeService;
import com.torlanor.robot.tizhiweightble.api.service.BluetoothUtils;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.utils.SpeechUtil;
import com.torlanor.robot.view.GifView;
import com.torlanor.robot.view.NYLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The view fields below are assigned by LuRuType2Fragment$$ViewInjector.inject and set to null by
 * its reset. Both the reconnect button and the submit button route to onClick.
 */
public class LuRuType2Fragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.recycler_view_2)
    RecyclerView recyclerView2;
    @InjectView(R.id.lo_weightandsport_page)
    LinearLayout loWeightpage;
    @InjectView(R.id.lo_tizhitips)
    LinearLayout loTiZHITips;
    @InjectView(R.id.tv_testtime_2)
    TextView tvTime2;
    @InjectView(R.id.bt_zb_post)
    Button btPost2;
    @InjectView(R.id.fra_layout2)
    FrameLayout frameLayout2;//显示蓝牙连接的tips
    @InjectView(R.id.tv_bluetooth_tips2)
    TextView tvBluetoothTips2;
    @InjectView(R.id.bt_connectagain)
    Button btConnectAgain2;

    @InjectView(R.id.lo_luru_first)
    LinearLayout loLuruFirst;
    @InjectView(R.id.lo_luru_sencond)
    LinearLayout loLuruSecond;

    @InjectView(R.id.tv_luru_tips)
    TextView tvLuruTips;//体重or步数
    @InjectView(R.id.et_luru_content)
    EditText etLuruContent;//手动录入的内容

    @InjectView(R.id.tv_bmishow)
    TextView tvBmiShow;

    @InjectView(R.id.gif_view)
    GifView gif_view;

    /**
     * Also marks that the receiver is registered and the service bound. It stays null until the
     * first initTizhiBlueDec call on a device with BLE support, and onDestroyView nulls it after
     * undoing both.
     */
    private Handler scanHandler;
    private BluetoothLeScannerInterface mScanner;
    private BluetoothUtils mBluetoothUtils;

    /**
     * Rows read by the adapter. initData recreates it empty, and initWeightData refills it with
     * one row per dataTitle entry.
     */
    private List<WeightDataBean> mDataList;
    private LuruType2Adapter luruType2Adapter;
    /**
     * Matched in onRequestPermissionsResult to resume the scan once location access is granted.
     */
    protected static final int REQUEST_ACCESS_COARSE_LOCATION_PERMISSION = 101;
    private AlertDialog mAlertDialog;

    /**
     * "ZN" selects the scale flow; initData and the upload code treat any other value as manual
     * entry, and "SD" sends a weight result to CheckResultFragment.
     */
    private String dataType;
    /**
     * "TZ" for weight or "SH" for steps, read from the "decviceType" argument.
     */
    private String decType;
    private String date;
    /**
     * Sent as "examtime". Manual mode builds it from the activity's date and time, and a parsed
     * scale frame replaces it with the record time.
     */
    private String testTime;

    /**
     * Set when the scan reports a device; onServiceConnected connects to it if the service binds
     * after the device was found.
     */
    private String mDeviceAddress;
    private String mDeviceName;
    private BluetoothLeService mBluetoothLeService;

    private String[] dataTitle = {"体重", "BMI", "骨骼", "脂肪", "肌肉", "水分", "内脏脂肪", "BMR"};
    /**
     * Parallel to dataTitle and danweiValue, index by index: 0 weight, 1 BMI, 2 bone, 3 fat, 4
     * muscle, 5 water, 6 visceral fat, 7 BMR. postWeightData uploads these slots, and initBMI or a
     * parsed scale frame overwrites the defaults.
     */
    private String[] dataValue = {"60", "2.5", "25", "12", "50", "35", "6", "3.5"};
    private String[] danweiValue = {"kg", "", "kg", "%", "%", "%", "", "Kcal"};
    /**
     * Posted on scanHandler straight away, or after the location permission is granted;
     * onDestroyView removes it if it is still pending.
     */
    private Runnable scanThread = new Runnable() {
        @Override
        public void run() {
            startScan();
        }
    };


    @Override
    public int getLayout() {
        return R.layout.lurufragment_type2layout;
    }

    @Override
    public void initView() {
        // Shows the home and back controls and points the back listener at HealthDataGetFragment,
        // so back leaves this entry screen for the data-selection screen.
        activity.setHomeVisible(View.VISIBLE);
        activity.setImBackVisible(View.VISIBLE, true);
        activity.setBackListener(new MainActivity.BackListener() {
            @Override
            public void onClick(View v) {
                HealthDataGetFragment healthDataGetFragment = new HealthDataGetFragment();
                backFragment(LuRuType2Fragment.this, healthDataGetFragment);
            }
        });

        // 手动录入体重时 initData 会刷新列表，适配器要先建好
        luruType2Adapter = new LuruType2Adapter();
        initData();
        // The adapter is attached after initData has run. In "ZN" mode the list starts out with
        // the empty mDataList and shows rows only after notifyDataSetChanged.
        recyclerView2.setAdapter(luruType2Adapter);
        recyclerView2.setLayoutManager(new LinearLayoutManager(activity));
        btConnectAgain2.setOnClickListener(this);
        btPost2.setOnClickListener(this);
    }


    /**
     * 准备连接设备时的布局
     */
    private void initZNbefore() {
        frameLayout2.setVisibility(View.VISIBLE);
        loWeightpage.setVisibility(View.GONE);
        recyclerView2.setVisibility(View.GONE);
        gif_view.setVisibility(View.VISIBLE);
        // Plays the loading animation while the tip text says the device is connecting.
        gif_view.setMovieResource(R.raw.loading);
        tvBluetoothTips2.setText("正在连接设备,请稍后");
    }

    private void initZNTimeOut() {
        // Shows the failure state only when no scan has started. nofityHandler's case 6 clears
        // isScaned just before calling here, so a timeout message always reaches this branch.
        if (!isScaned) {
            frameLayout2.setVisibility(View.VISIBLE);
            loWeightpage.setVisibility(View.GONE);
            recyclerView2.setVisibility(View.GONE);
            gif_view.setVisibility(View.GONE);
            tvBluetoothTips2.setText("设备连接失败,请重新连接！");
            SpeechUtil.startSpeech("设备连接失败,请重新连接！",activity);
        }
    }

    /**
     * 显示测量结果列表
     */
    private void initZNafter() {
        frameLayout2.setVisibility(View.GONE);
        recyclerView2.setVisibility(View.VISIBLE);
        loWeightpage.setVisibility(View.VISIBLE);
        loTiZHITips.setVisibility(View.GONE);
        tvTime2.setVisibility(View.VISIBLE);
        btPost2.setVisibility(View.VISIBLE);
    }

    private void initSDWeight() {
        loWeightpage.setVisibility(View.VISIBLE);
        frameLayout2.setVisibility(View.GONE);
        recyclerView2.setVisibility(View.GONE);
        // Weight entry shows both input rows, while step entry in initSDSport hides the second
        // row.
        loLuruFirst.setVisibility(View.VISIBLE);
        loLuruSecond.setVisibility(View.VISIBLE);
    }

    private void initSDSport() {
        loWeightpage.setVisibility(View.VISIBLE);
        frameLayout2.setVisibility(View.GONE);
        recyclerView2.setVisibility(View.GONE);
        loLuruFirst.setVisibility(View.VISIBLE);
        loLuruSecond.setVisibility(View.GONE);
    }

    /**
     * initData according to the given arguments
     */
    private void initData() {
        // Precondition: the arguments Bundle and its "dataType" and "decviceType" strings must be
        // present, or the equals calls below throw a NullPointerException. The "date" argument is
        // stored but not read again in this class.
        Bundle bundle = this.getArguments();
        dataType = bundle.getString("dataType");
        decType = bundle.getString("decviceType");
        date = bundle.getString("date");
        mDataList = new ArrayList<>();

        // In "ZN" mode with a decType other than "TZ", only the connecting layout is shown and no
        // scan starts.
        if (dataType.equals("ZN")) {
            initZNbefore();
            if (decType.equals("TZ")) {
                initTizhiBlueDec();
            }
        } else {
            // The date and the time are joined with a single space; this value becomes the manual
            // upload's examtime.
            testTime = activity.getDataTime() + " " + activity.getCurTime();
            tvTime2.setText(activity.getDataTime() + " " + activity.getCurTime());
            if (decType.equals("TZ")) {
                initSDWeight();
                tvLuruTips.setText("体重 ");
                // setText runs before the watcher is added, so it does not trigger initBMI; the
                // direct call on the next line computes the BMI for the default of 65 kg.
                etLuruContent.setText("65");
                initBMI("65");
                etLuruContent.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Recomputes the BMI and refreshes dataValue on every edit of the weight
                        // field.
                        initBMI(s.toString());
                    }
                });
            } else if (decType.equals("SH")) {
                initSDSport();
                tvLuruTips.setText("步数 ");
                // Step entry seeds 4000 and adds no watcher, so postSportDate reads the field's
                // text only at submit time.
                etLuruContent.setText("4000");
            }
        }
    }

    /**
     * Calculate the bmi for the weight
     */
    private void initBMI(String s) {
        if (DataUtil.userInfo.tcud_height <= 0.0f) {
            // The 170 cm default is written back into the shared user info, so later readers, such
            // as the scale profile sent in the receiver, see it as well.
            DataUtil.userInfo.tcud_height = 170.0f;
        }
        // Empty or non-numeric input, such as a lone ".", keeps the previous dataValue.
        if (!s.equals("") && s.matches("[0-9]*\\.?[0-9]+|[0-9]+\\.")) {
            // Height is in centimetres and is converted to metres. Example: s = "65" at 170 cm
            // gives 65 / (1.7 × 1.7) ≈ 22.4913.
            double bmi = Double.valueOf(s.toString()) / ((DataUtil.userInfo.tcud_height / 100) * (DataUtil.userInfo.tcud_height / 100));
            String bmiText = String.valueOf(bmi);
            // Truncates to at most five characters rather than rounding, so 22.4913… shows as
            // "22.49".
            String bm = bmiText.substring(0, Math.min(5, bmiText.length()));
            tvBmiShow.setText("当前BMI指数:" + bm);
            // A manual weight fills only the weight and BMI slots; the other six are cleared to ""
            // so the upload sends them empty rather than the defaults.
            dataValue[0] = s;
            dataValue[1] = bm;
            dataValue[2] = "";
            dataValue[3] = "";
            dataValue[4] = "";
            dataValue[5] = "";
            dataValue[6] = "";
            dataValue[7] = "";
        } else {
            tvBmiShow.setText("当前BMI指数:0");
        }
    }


    private void initTizhiBlueDec() {
        if (mBluetoothUtils == null) {
            mBluetoothUtils = new BluetoothUtils(activity);
        }
        // Without BLE support nothing is set up, and the connecting layout from initZNbefore stays
        // on screen.
        if (mBluetoothUtils.isBluetoothLeSupported()) {
            // The receiver is registered and the service bound on the first call only, not again
            // on "connect again", as onDestroyView undoes them once.
            if (scanHandler == null) {
                activity.registerReceiver(mGattUpdateReceiver, BluetoothUtils.makeGattUpdateIntentFilter());

                // Bind service if the device supports BLE.
                Intent gattServiceIntent = new Intent(activity, BluetoothLeService.class);
                activity.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
            }
            scanHandler = new Handler();
            // Each call makes a new handler and scanner. The scanner reports through
            // nofityHandler, which handles what 6 as a timeout and what 101 as a found device.
            mScanner = mBluetoothUtils.initBleScaner(nofityHandler);

            // Android M Permission check
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
                    ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // On Android M and later without coarse location access, the scan is deferred
                // until onRequestPermissionsResult reports a grant.
                requestPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        getString(R.string.permission_blurtooth), REQUEST_ACCESS_COARSE_LOCATION_PERMISSION);
            } else {
                scanHandler.post(scanThread);
            }
        }
    }


    protected void showAlertDialog(@Nullable String title, @Nullable String message,
                                   @Nullable DialogInterface.OnClickListener onPositiveButtonClickListener,
                                   @NonNull String positiveText,
                                   @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener,
                                   @NonNull String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        // The shown dialog is kept so that a later permission grant can dismiss it.
        mAlertDialog = builder.show();
    }

    /**
     * Requests permission.
     */
    @TargetApi(23)
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        // When a rationale is due, a dialog is shown and only its positive button issues the
        // request. Cancel has a null listener, so the dialog just closes and no scan starts.
        if (shouldShowRequestPermissionRationale(permission)) {
            showAlertDialog(getString(R.string.permission_title_rationale), rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{permission}, requestCode);
                        }
                    }, getString(R.string.ok_btn), null, getString(R.string.cancle_btn));
        } else {
            requestPermissions(new String[]{permission}, requestCode);
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ACCESS_COARSE_LOCATION_PERMISSION: {
                // Only a grant of the first result posts the scan; a denial or an empty result
                // leaves the screen without scanning and shows no message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 用户允许该权限
                    if (mAlertDialog != null) {
                        mAlertDialog.dismiss();
                    }
                    scanHandler.post(scanThread);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 开始扫描
     */
    private void startScan() {
        // Both flags are read before the user is asked to enable Bluetooth, so a scan starts only
        // if Bluetooth was already on at this moment. Otherwise a toast is shown and the user must
        // press reconnect.
        boolean mIsBluetoothOn = mBluetoothUtils.isBluetoothOn();
        boolean mIsBluetoothLePresent = mBluetoothUtils.isBluetoothLeSupported();
        mBluetoothUtils.askUserToEnableBluetoothIfNeeded();

        if (mIsBluetoothOn && mIsBluetoothLePresent) {
            // Scans for 30 × 1000 = 30000 ms. isScaned records that a scan began; initZNTimeOut
            // and the disconnect branch read it.
            mScanner.scanLeDevice(30 * 1000, true);
            isScaned = true;
        } else {
            Toast.makeText(activity, "先打开蓝牙设备！", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateConnectionState(boolean connected) {
        // Only the disconnected case changes the UI; passing true leaves the screen as it is.
        if (!connected) {
            frameLayout2.setVisibility(View.VISIBLE);
            tvBluetoothTips2.setText("蓝牙设备已经断开,请重新连接！");
            btConnectAgain2.setVisibility(View.VISIBLE);
            SpeechUtil.startSpeech("蓝牙设备已经断开,请重新连接！",activity);
            gif_view.setVisibility(View.GONE);
        }
    }

    private void initWeightData(Records records) {
        initZNafter();

        // Rebuilds one row per dataTitle entry from the current dataValue. The three arrays must
        // keep equal lengths, or the loop throws an ArrayIndexOutOfBoundsException.
        mDataList.clear();
        for (int i = 0; i < dataTitle.length; i++) {
            WeightDataBean weightDataBean = new WeightDataBean();
            weightDataBean.setTipsTitle(dataTitle[i]);
            weightDataBean.setDataValue(dataValue[i]);
            weightDataBean.setDanWeiValue(danweiValue[i]);
            mDataList.add(weightDataBean);
        }
        luruType2Adapter.notifyDataSetChanged();
        tvTime2.setText(testTime);
    }

    private void postSportDate() {
        NYLoadingDialog.showLoadingDialog(activity);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", DataUtil.user.tcur_userid);
        // The step count is sent as the raw text of the entry field. Calorie and mileage are sent
        // empty because this screen does not collect them.
        params.put("exercisefullday", etLuruContent.getText().toString());
        params.put("consumptionfullday", "");
        params.put("mileagefullday", "");
        params.put("examtime", testTime);
        HttpManager.postSportData(params, new NYRequestStringAsyncTask.IAsyncTaskCallback<SportResultData>() {
            @Override
            public void success(Resp<SportResultData> resp) throws Exception {
                NYLoadingDialog.dismissLoadingDialog();
                // A response without data only closes the loading dialog and leaves the user on
                // this screen; so does the exception callback.
                if (resp.data != null) {
                    Bundle bundle = new Bundle();
                    SportResultData sportResultData = resp.data;
                    bundle.putSerializable("sportResultData", sportResultData);
                    bundle.putString("decType", "SH");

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

    private void postWeightData() {
        NYLoadingDialog.showLoadingDialog(activity);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", DataUtil.user.tcur_userid);
        // Each server key reads the dataValue slot listed at that array's declaration, so the
        // order of the arrays decides which value goes to which key.
        params.put("weight", dataValue[0]);
        params.put("muscle", dataValue[4]);
        params.put("bodymoisture", dataValue[5]);
        params.put("bonemass", dataValue[2]);
        params.put("visceralfat", dataValue[6]);
        params.put("bmi", dataValue[1]);
        params.put("fatrate", dataValue[3]);
        params.put("metabolism", dataValue[7]);
        params.put("examtime", testTime);
        HttpManager.putTiZhiWeightData(params, new NYRequestStringAsyncTask.IAsyncTaskCallback<TiZhiWeightData>() {
            @Override
            public void success(Resp<TiZhiWeightData> resp) throws Exception {
                NYLoadingDialog.dismissLoadingDialog();
                if (resp.data != null) {
                    Bundle bundle = new Bundle();
                    // Manual weights go to CheckResultFragment. Scale readings go to
                    // TiZhiCheckResultFragment and also carry the full dataValue array.
                    if (dataType.equals("SD")) {
                        TiZhiWeightData tiZhiWeightData = resp.data;
                        bundle.putSerializable("tiZhiWeightData", tiZhiWeightData);
                        bundle.putString("decType", "TZ");

                        CheckResultFragment checkResultFragment = new CheckResultFragment();
                        checkResultFragment.setArguments(bundle);
                        goNextFragment(checkResultFragment);
                    } else {
                        TiZhiWeightData tiZhiWeightData = resp.data;
                        bundle.putSerializable("tiZhiWeightData", tiZhiWeightData);
                        bundle.putStringArray("dataValue",dataValue);
                        bundle.putString("decType", "TZ");

                        TiZhiCheckResultFragment tiZhiCheckResultFragment = new TiZhiCheckResultFragment();
                        tiZhiCheckResultFragment.setArguments(bundle);
                        goNextFragment(tiZhiCheckResultFragment);
                    }
                }
            }

            @Override
            public void exception(String errerMsg) {
                NYLoadingDialog.dismissLoadingDialog();
                // Clearing the flag on failure lets the next scale frame start another upload;
                // after a success it stays set, so later frames are ignored.
                isUploading = false;
                showToast(errerMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_connectagain:
                // Reconnect resets the layout and reruns the BLE setup. Since scanHandler is
                // already set, it only replaces the handler and scanner and starts a new scan.
                initZNbefore();
                initTizhiBlueDec();
                break;

            case R.id.bt_zb_post://录入按钮
                // Only manual entry ("SD") checks for a blank field. In "ZN" mode the button
                // uploads whatever dataValue currently holds.
                if (decType.equals("SH")) {
                    if (dataType.equals("SD")) {
                        if (etLuruContent.getText().toString().trim().equals("")) {
                            showToast("请输入步数！");
                            break;
                        }
                    }
                    postSportDate();
                } else if (decType.equals("TZ")) {
                    if (dataType.equals("SD")) {
                        if (etLuruContent.getText().toString().trim().equals("")) {
                            showToast("请输入体重数据！");
                            break;
                        }
                    }
                    postWeightData();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Speech is stopped in every mode, not only in the scale flow.
        SpeechUtil.stopTalking(activity);
        // Teardown is limited to "ZN" with a scan set up (scanHandler), because only that path
        // registers the receiver and binds the service.
        if (dataType.equals("ZN") && scanHandler != null) {
            isScaned = false;
            scanHandler.removeCallbacks(scanThread);
            scanHandler = null;
            activity.unregisterReceiver(mGattUpdateReceiver);
            // Unbinds only when onServiceConnected has set the service, while the field is cleared
            // either way.
            if (mBluetoothLeService != null) {
                activity.unbindService(mServiceConnection);
            }
            mBluetoothLeService = null;
        }
        super.onDestroyView();
    }

//    BindService（绑定服务）
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName,
                                       IBinder service) {
            // The binder is cast to BluetoothLeService.LocalBinder, so the bound service must be
            // BluetoothLeService running in this process.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
                    .getService();
            if (!mBluetoothLeService.initialize()) {
                // When initialization fails, the fragment leaves the back stack after the toast.
                showToast("蓝牙服务初始化失败,请重新连接！");
                activity.fragmentManager.popBackStack();

            }
            // 已有设备地址时直接连接
            if (!TextUtils.isEmpty(mDeviceAddress))
                mBluetoothLeService.connect(mDeviceAddress);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Nulling the field makes case 101 and the services-discovered branch skip their work
            // until the service binds again.
            mBluetoothLeService = null;
        }
    };

//    监听蓝牙连接状态和数据的广播
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The action strings must match the ones BluetoothLeService broadcasts, or none of
            // these branches run.
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                frameLayout2.setVisibility(View.VISIBLE);
                tvBluetoothTips2.setText("设备连接成功，正在测量...");
                btConnectAgain2.setVisibility(View.GONE);
                SpeechUtil.startSpeech("设备连接成功,正在测量",activity);
                gif_view.setVisibility(View.VISIBLE);
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
                    .equals(action)) {
                frameLayout2.setVisibility(View.VISIBLE);
                tvBluetoothTips2.setText("设备连接失败，请重新连接！");
                btConnectAgain2.setVisibility(View.VISIBLE);
                SpeechUtil.startSpeech("设备连接失败,请重新连接",activity);
                gif_view.setVisibility(View.GONE);
                // When no scan has started yet, the data page is hidden as well; after a scan it
                // stays as it was.
                if (!isScaned) {
                    loWeightpage.setVisibility(View.GONE);
                    recyclerView2.setVisibility(View.GONE);
                }
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
                    .equals(action)) {
                // 向秤发送目标数据
                if (mBluetoothLeService == null || mDeviceName == null)
                    return;
                // Scales whose name starts with "heal", ignoring case, get the
                // listen-then-assemble protocol. All others get the user's profile.
                if (mDeviceName.toLowerCase().startsWith("heal")) {
                    // only Ali healthyScale need to listen ble message
                    BleHelper.getInstance().listenAliScale(mBluetoothLeService);
                    // Uses the kg unit code; the assembled command goes to the scale on the next
                    // line.
                    String sendData = BleHelper.getInstance().assemblyAliData(
                            Units.UNIT_KG.getCode(), "01");
                    BleHelper.getInstance().sendDataToScale(mBluetoothLeService, sendData);
                } else {
                    // 将用户信息发送给秤
                    int blufat = 1;
                    // Sends a profile with sex 1 when tcud_sexname is "男" (otherwise 0), the
                    // height truncated to an int, the user's age, and kg as the unit.
                    BleHelper.getInstance().sendDataToScale(
                            mBluetoothLeService,
                            BleHelper.getUserInfo(blufat, "男".equals(DataUtil.userInfo.tcud_sexname) ? 1 : 0, 0,
                                    (int) DataUtil.userInfo.tcud_height, DataUtil.userInfo.tcud_age,
                                    BluetoolUtil.UNIT_KG));
                }
            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                frameLayout2.setVisibility(View.VISIBLE);
                tvBluetoothTips2.setText("正在上传测量数据,请稍后...");
                btConnectAgain2.setVisibility(View.VISIBLE);
                SpeechUtil.startSpeech("正在上传测量数据,请稍后",activity);
                gif_view.setVisibility(View.VISIBLE);
                String recData = intent
                        .getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
                // 长度为40的数据只取前22位
                if (recData != null && recData.length() == 40) {
                    recData = recData.substring(0, 22);
                }
                // Null frames and frames of 10 characters or fewer are dropped. Example: a
                // 40-character frame is cut to 22 characters above and passes this check.
                if (TextUtils.isEmpty(recData) || recData.length() <= 10)
                    return;
                // The frame is handed to nofityHandler as what 102, so it is parsed and uploaded
                // in handleMessage.
                Message msg = nofityHandler.obtainMessage(102);
                msg.obj = recData;
                nofityHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Set true when a scan starts, and false on timeout and in onDestroyView.
     */
    private boolean isScaned = false;
    /** True while a weighing from the scale is being uploaded. */
    private boolean isUploading = false;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * the view updates in here need that to be the main thread.
     */
    Handler nofityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6:// 连接超时
                    isScaned = false;
                    initZNTimeOut();
                    break;
                case 101:// 扫描完成后，开始连接扫描到的蓝牙设备
                    BluetoothLeDevice deviceLe = (BluetoothLeDevice) msg.obj;
                    // Connects only when a device was reported, the service is bound and its
                    // connection state reads 0. The device name is kept for choosing the protocol
                    // once services are discovered.
                    if (deviceLe != null
                            && mBluetoothLeService != null
                            && mBluetoothLeService.getmConnectionState() == 0) {
                        SpeechUtil.startSpeech("正在连接设备,请稍后",activity);
                        mDeviceAddress = deviceLe.getAddress();
                        mDeviceName = deviceLe.getName();
                        if (!TextUtils.isEmpty(mDeviceAddress))
                            mBluetoothLeService.connect(mDeviceAddress);
                    }
                    break;

                case 102:// 收到秤返回的测量数据
                    String data = (String) msg.obj;

                    Records records = null;
                    // The prefix picks the parser: "cf" and "0306" frames use different formats,
                    // and both use the user's height (170 cm when unset), sex and age. Any other
                    // prefix leaves records null.
                    float height = DataUtil.userInfo.tcud_height > 0 ? DataUtil.userInfo.tcud_height : 170f;
                    int sex = "男".equals(DataUtil.userInfo.tcud_sexname) ? 1 : 0;
                    if (data.startsWith("cf")) {
                        records = BleHelper.getInstance().parseDLScaleMessage(data, height, sex, DataUtil.userInfo.tcud_age, 0);
                    } else if (data.startsWith("0306")) {
                        records = BleHelper.getInstance().parseScaleData(data, (int) height, sex, DataUtil.userInfo.tcud_age, 0);
                    }
                    // A frame that fails to parse is not uploaded, nor a repeated frame while its
                    // weighing is being uploaded.
                    if (records == null || isUploading) {
                        break;
                    }
                    // The flag is set before the upload starts, so repeated frames from the same
                    // weighing are ignored while it is pending.
                    isUploading = true;
                    testTime = records.getRecordTime();
                    // Each parsed reading is stored as text in its dataValue slot, replacing the
                    // values from the defaults or from an earlier frame.
                    dataValue[0] = String.valueOf(records.getRweight());
                    dataValue[1] = String.valueOf(records.getRbmi());
                    dataValue[2] = String.valueOf(records.getRbone());
                    dataValue[3] = String.valueOf(records.getRbodyfat());
                    dataValue[4] = String.valueOf(records.getRmuscle());
                    dataValue[5] = String.valueOf(records.getRbodywater());
                    dataValue[6] = String.valueOf(records.getRvisceralfat());
                    dataValue[7] = String.valueOf(records.getRbmr());
                    tvBluetoothTips2.setText("正在上传测量体脂相关数据...");
                    gif_view.setVisibility(View.VISIBLE);
                    // dataType is "ZN" here, so a successful upload opens
                    // TiZhiCheckResultFragment.
                    postWeightData();
                    break;
            }
            // Every message, handled or not, is also passed on to the base Handler.
            super.handleMessage(msg);
        }
    };

    /**
     * Looks up the three row views once per holder, so binding only sets their text.
     */
    class LuruType2ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTipsTitle;
        EditText etGetValue;
        TextView tvDanwei;

        public LuruType2ViewHolder(View itemView) {
            super(itemView);
            tvTipsTitle = (TextView) itemView.findViewById(R.id.tv_item2_title);
            etGetValue = (EditText) itemView.findViewById(R.id.et_getitem2_value);
            tvDanwei = (TextView) itemView.findViewById(R.id.tv_danwei);
        }
    }

    /**
     * Row count and content both come from mDataList, so an empty list shows no rows.
     */
    private class LuruType2Adapter extends RecyclerView.Adapter<LuruType2ViewHolder> {

        @Override
        public LuruType2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LuruType2ViewHolder(LayoutInflater.from(activity).inflate(R.layout.lurutype2item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(LuruType2ViewHolder holder, int position) {
            holder.tvTipsTitle.setText(mDataList.get(position).getTipsTitle());
            // The value is shown in an EditText, but edits are not written back to mDataList or
            // dataValue, so they are not uploaded.
            holder.etGetValue.setText(mDataList.get(position).getDataValue());
            holder.tvDanwei.setText(mDataList.get(position).getDanWeiValue());
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }

}
