/*
 * Shows one body-composition measurement. It reads a TiZhiWeightData record and a string array
 * from the fragment arguments, writes the numbers with their units into the bound text views,
 * styles each status label and speaks a summary aloud. initView drives all of it and calls
 * initData first, because every later line reads the two fields that initData fills. The back
 * button replaces this screen with a new HealthDataGetFragment.
 */
package com.torlanor.robot.context.fragment.healthresultfm;

import android.support.annotation.RequiresApi;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorvator.robot.R;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.context.fragment.HealthDataGetFragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.http.response.entity.TiZhiWeightData;
import com.torlanor.robot.utils.SpeechUtil;
import com.torlanor.robot.utils.StyleUtils;

import java.text.DecimalFormat;

public class TiZhiCheckResultFragment extends BaseFragment{

    @InjectView(R.id.tv_tizhilv)
    TextView tv_tizhilv;
    @InjectView(R.id.tv_waterlv)
    TextView tv_waterlv;
    @InjectView(R.id.tv_muslelv)
    TextView tv_muslelv;
    @InjectView(R.id.tv_bmi)
    TextView tv_bmi;
    @InjectView(R.id.tv_time_test)
    TextView tv_time_test;
    @InjectView(R.id.tv_weight)
    TextView tv_weight;
    @InjectView(R.id.tv_bone_weight)
    TextView tv_bone_weight;
    @InjectView(R.id.tv_daixie)
    TextView tv_daixie;
    @InjectView(R.id.tv_neizangzf)
    TextView tv_neizangzf;
    @InjectView(R.id.tv_nofat_weight)
    TextView tv_nofat_weight;
    @InjectView(R.id.tv_checkresult_show)
    TextView tv_checkresult_show;

    @InjectView(R.id.tv_zhifanglv_zb)
    TextView tv_zhifanglv_zb;
    @InjectView(R.id.tv_tiwaterlv_zb)
    TextView tv_tiwaterlv_zb;
    @InjectView(R.id.tv_musulelv_zb)
    TextView tv_musulelv_zb;
    @InjectView(R.id.tv_bmilv_zb)
    TextView tv_bmilv_zb;
    @InjectView(R.id.tv_bonelv_zb)
    TextView tv_bonelv_zb;
    @InjectView(R.id.tv_daixielv_zb)
    TextView tv_daixielv_zb;
    @InjectView(R.id.tv_neizangfatlv_zb)
    TextView tv_neizangfatlv_zb;
    @InjectView(R.id.tv_quzhiweightlv_zb)
    TextView tv_quzhiweightlv_zb;


    private TiZhiWeightData tiZhiWeightData;

    /**
     * Raw readings as strings, read by position, as the appended units show: 0 weight in kg, 1
     * BMI, 2 bone weight in kg, 3 fat percentage, 4 muscle percentage, 5 water percentage, 6
     * visceral fat level, 7 Kcal. At least eight entries are needed, or initView throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] dataValue;

    @Override
    public int getLayout() {
        return R.layout.fat_checkresult_fragment;
    }

    @Override
    @RequiresApi(api = 24)
    public void initView() {
        activity.setHomeVisible(View.VISIBLE);
       activity.setImBackVisible(View.VISIBLE, true);
        activity.setBackListener(new MainActivity.BackListener() {
            @Override
            public void onClick(View v) {

                HealthDataGetFragment healthDataGetFragment = new HealthDataGetFragment();
                backFragment(TiZhiCheckResultFragment.this,healthDataGetFragment);
            }
        });
        // Must come before any use of tiZhiWeightData or dataValue; otherwise both are still null
        // and the next line throws.
        initData();
        tv_checkresult_show.setText(tiZhiWeightData.resultmemo);

        String noFatWeightStr = "" + (Double.valueOf(dataValue[0]) - Double.valueOf(dataValue[0]) * Double.valueOf(dataValue[3]) / 100);

        DecimalFormat decimal = new DecimalFormat("#.0");
        // Fat-free weight is weight minus weight times fat percentage over 100. For example, "60"
        // and "20" give 60 − 12 = 48.0, which "#.0" formats as "48.0". The pattern forces no
        // integer digit, so 0.5 would print as ".5". Double.valueOf throws NumberFormatException
        // if either string is not a number.
        String noFatWeight = decimal.format(Double.valueOf(dataValue[0]) - Double.valueOf(dataValue[0]) * Double.valueOf(dataValue[3]) / 100);



        tv_nofat_weight.setText(noFatWeight  +  "kg");
        tv_neizangzf.setText(dataValue[6] + "级");
        tv_daixie.setText(dataValue[7]+ "Kcal");
        tv_bone_weight.setText(dataValue[2]+ "kg");
        tv_weight.setText("体重" +"\n"+ dataValue[0] + "kg");
        tv_time_test.setText(tiZhiWeightData.examtimeval);
        // Html.fromHtml renders the sup and small tags, so the unit reads as kg per square metre.
        tv_bmi.setText(Html.fromHtml(dataValue[1] + "kg/m<sup><small>2</small></sup>"));
        tv_muslelv.setText(dataValue[4] + "%");
        tv_waterlv.setText(dataValue[5] + "%");
        tv_tizhilv.setText(dataValue[3] + "%");


        tv_zhifanglv_zb.setText(tiZhiWeightData.fatratestatus);
        // Each status label takes its text from the record and is then passed to
        // StyleUtils.setTextBg with the record's matching color value in both color arguments.
        StyleUtils.setTextBg(activity,tv_zhifanglv_zb ,tiZhiWeightData.fatratecolor, tiZhiWeightData.fatratecolor);
        tv_tiwaterlv_zb.setText(tiZhiWeightData.bodymoisturestatus);
        StyleUtils.setTextBg(activity,tv_tiwaterlv_zb , tiZhiWeightData.bodymoisturecolor, tiZhiWeightData.bodymoisturecolor);
        tv_musulelv_zb.setText(tiZhiWeightData.musclestatus);
        StyleUtils.setTextBg(activity,tv_musulelv_zb , tiZhiWeightData.musclecolor, tiZhiWeightData.musclecolor);
        tv_bmilv_zb.setText(tiZhiWeightData.bmistatus);
        StyleUtils.setTextBg(activity,tv_bmilv_zb ,tiZhiWeightData.bmicolor, tiZhiWeightData.bmicolor);
        tv_bonelv_zb.setText(tiZhiWeightData.bonemassstatus);
        StyleUtils.setTextBg(activity,tv_bonelv_zb , tiZhiWeightData.bonemasscolor, tiZhiWeightData.bonemasscolor);
        tv_neizangfatlv_zb.setText(tiZhiWeightData.visceralfatstatus);

        StyleUtils.setTextBg(activity,tv_neizangfatlv_zb , tiZhiWeightData.visceralfatcolor,tiZhiWeightData.visceralfatcolor);


        // Speech starts only after every view is filled, with a fixed phrase placed before the
        // record's ttsfid text.
        SpeechUtil.startSpeech("您的体重测量结果是" +tiZhiWeightData.ttsfid,activity);




    }
    private void initData() {

        // getArguments must be non-null. It must hold a TiZhiWeightData under "tiZhiWeightData",
        // or the cast throws, and a string array under "dataValue".
        tiZhiWeightData = (TiZhiWeightData) getArguments().getSerializable("tiZhiWeightData");
        dataValue = getArguments().getStringArray("dataValue");

    }

}
