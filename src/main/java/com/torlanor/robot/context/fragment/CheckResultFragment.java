/*
 * Shows the outcome of one health measurement. initView wires the host's home and back controls,
 * then initData reads a decType string and a matching Serializable bean from the fragment
 * arguments. It fills the shared header with the bean's time, value, status, colors and memo, and
 * speaks the memo through SpeechUtil. For XTY and XYY it also places value markers over horizontal
 * progress bars: the reading is mapped onto a 0 to 1 scale by piecewise-linear bands, and that
 * fraction becomes both a bar level out of 100 and a left margin. The view fields are assigned by
 * CheckResultFragment$$ViewInjector.inject and cleared by its reset.
 */
package com.torlanor.robot.context.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorvator.robot.R;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.http.response.entity.BloodPressBean;
import com.torlanor.robot.http.response.entity.SportResultData;
import com.torlanor.robot.http.response.entity.SuaggarBloodBean;
import com.torlanor.robot.http.response.entity.TiZhiWeightData;
import com.torlanor.robot.utils.MeasureUtils;
import com.torlanor.robot.utils.SpeechUtil;
import com.torlanor.robot.utils.StyleUtils;
import com.torlanor.robot.view.percent.PercentLinearLayout;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class CheckResultFragment extends BaseFragment {
    /**
     * Header views shared by every decType branch: record time, measured value, status text, the
     * colored result block and its memo.
     */
    @InjectView(R.id.tv_recordtime)
    TextView tvRecordTime;
    @InjectView(R.id.tv_test_value)
    TextView tvTestValue;
    @InjectView(R.id.tv_test_stuse)
    TextView tvTestStuse;
    @InjectView(R.id.lo_check_result)
    LinearLayout loCheckResult;
    @InjectView(R.id.tv_testresult_content)
    TextView tvTestResultContent;
    //血糖指标
    @InjectView(R.id.xtzhibiao_layout)
    LinearLayout xtzhibiao_layout;
    @InjectView(R.id.view_emptyxt)
    View view_emptyxt;//空腹血糖控件
    @InjectView(R.id.zhibiaoempertyxt_itemview)
    PercentLinearLayout zhibiaoempertyxt_itemview;
    @InjectView(R.id.tv_healthext_tips)
    TextView tv_healthext_tips;
    @InjectView(R.id.viewExtProgress)
    ZzHorizontalProgressBar viewExtProgress;

    @InjectView(R.id.view_eatxt)
    View view_eatxt;//餐后血糖控件
    @InjectView(R.id.zhibiaoeatxt_itemview)
    PercentLinearLayout zhibiaoeatxt_itemview;
    @InjectView(R.id.tv_healtheatxt_tips)
    TextView tv_healtheatxt_tips;
    @InjectView(R.id.viewEatxtProgress)
    ZzHorizontalProgressBar viewEatxtProgress;
    @InjectView(R.id.tv_test_tips)
    TextView tv_test_tips;
    /**
     * Set only by initData. Each of the four bean fields is filled only in its own decType branch
     * and stays null otherwise.
     */
    private String decType;
    private SuaggarBloodBean suaggarBloodBean;
    //血压
    @InjectView(R.id.hxyzhibiao_itemlayout)
    LinearLayout hxyzhibiao_itemlayout;
    @InjectView(R.id.lxyzhibiao_itemlayout)
    LinearLayout lxyzhibiao_itemlayout;
    @InjectView(R.id.tv_healthhp_tips)
    TextView tvHealthHpTips;
    @InjectView(R.id.tv_healthlp_tips)
    TextView tv_healthlp_tips;
    @InjectView(R.id.viewHpressProgress)
    ZzHorizontalProgressBar zzHorizontalProgressBarHpress;
    @InjectView(R.id.viewLpressProgress)
    ZzHorizontalProgressBar viewLpressProgress;
    @InjectView(R.id.zhibiaohp_itemview)
    PercentLinearLayout zhibiaohp_itemview;
    @InjectView(R.id.zhibiaolp_itemview)
    PercentLinearLayout zhibiaolp_itemview;
    @InjectView(R.id.viewhp)
    View viewhp;
    @InjectView(R.id.viewlp)
    View viewlp;
    private BloodPressBean bloodPressBean;
    private static final int INITPRESS = 1;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };
    //体重
    private TiZhiWeightData tiZhiWeightData;
    @InjectView(R.id.tzzhibiao_itemlayout)
    LinearLayout tzzhibiao_itemlayout;
    @InjectView(R.id.view_bmi)
    View view_bmi;
    @InjectView(R.id.zhibiaoBmi_itemview)
    LinearLayout zhibiaoBmi_itemview;

    @InjectView(R.id.tv_healthbmi_tips)
    TextView tv_healthbmi_tips;
    @InjectView(R.id.viewBmiProgress)
    ZzHorizontalProgressBar viewBmiProgress;

    @InjectView(R.id.view_bodyrate)
    View view_bodyrate;
    @InjectView(R.id.tv_healthbodyrate_tips)
    TextView tv_healthbodyrate_tips;
    @InjectView(R.id.viewBodyRateProgress)
    ZzHorizontalProgressBar viewBodyRateProgress;
    @InjectView(R.id.zhibiaobodyrate_itemview)
    LinearLayout zhibiaobodyrate_itemview;

    //运动
    private SportResultData sportResultData;

    /**
     * The layout inflated for this fragment must contain every id the injector looks up, because
     * all of those lookups are required.
     */
    @Override
    public int getLayout() {
        return R.layout.checkresult_page_layout;
    }

    /**
     * Shows the host's home and back buttons, then makes back replace this fragment with a fresh
     * HealthDataGetFragment through backFragment. After that it fills the views. initData
     * dereferences the injected fields, so the views must already be bound when this runs.
     */
    @Override
    public void initView() {
        activity.setHomeVisible(View.VISIBLE);
        activity.setImBackVisible(View.VISIBLE, true);
        activity.setBackListener(new MainActivity.BackListener() {
            @Override
            public void onClick(View v) {
                HealthDataGetFragment healthDataGetFragment = new HealthDataGetFragment();
                backFragment(CheckResultFragment.this, healthDataGetFragment);
            }
        });
        initData();

    }

    /**
     * Every branch follows the same order. It reads the bean, colors the time, status and value
     * texts with fontcolor and sets their text. It then paints loCheckResult with resultcolor,
     * sets the memo and starts speech. XTY and XYY then go on to position markers and progress
     * bars. Color.parseColor throws IllegalArgumentException for any string it cannot parse.
     */
    private void initData() {
        Bundle bundle = getArguments();
        // The empty-string default means a missing decType matches none of the four branches and
        // leaves the layout as inflated.
        decType = bundle.getString("decType", "");
        // One sugarval reading drives both the fasting and the after-meal indicator. The two share
        // the marker text and all colors but are scaled on different bands.
        if (decType.equals("XTY")) {//显示血糖监测结果
            tv_test_tips.setVisibility(View.VISIBLE);
            suaggarBloodBean = (SuaggarBloodBean) bundle.getSerializable("suaggarBloodBean");
            tvRecordTime.setTextColor(Color.parseColor(suaggarBloodBean.fontcolor));
            tvTestStuse.setTextColor(Color.parseColor(suaggarBloodBean.fontcolor));
            tvTestValue.setTextColor(Color.parseColor(suaggarBloodBean.fontcolor));


            tvRecordTime.setText(suaggarBloodBean.examtimeval);
            tvTestValue.setText(suaggarBloodBean.bloodsugarlevel);
            String wholeStr = suaggarBloodBean.staval;
            String staval = suaggarBloodBean.staval;
            String xtValue = suaggarBloodBean.sugarval;
            // resultcolor is parsed once and reused for the result background, both indicator
            // strips, both marker badges and the filled part of both bars.
            int textColor = Color.parseColor(suaggarBloodBean.resultcolor);
            loCheckResult.setBackgroundColor(textColor);
            tvTestStuse.setText(wholeStr);
            tvTestResultContent.setText(suaggarBloodBean.resultmemo);
            // The spoken text is a fixed prefix followed by ttsfid and resultmemo, joined with no
            // separator.
            SpeechUtil.startSpeech("血糖值测量结果是" + suaggarBloodBean.ttsfid + suaggarBloodBean.resultmemo,activity);
            //血糖控件
            xtzhibiao_layout.setVisibility(View.VISIBLE);
            view_emptyxt.setBackgroundColor(textColor);
            view_eatxt.setBackgroundColor(textColor);
            //设置指标值
            tv_healthext_tips.setText(xtValue);
            tv_healtheatxt_tips.setText(xtValue);
            //根据参数来设置指标提示布局的左边距
            float xtVal = Float.parseFloat(xtValue);
            float emPercent = 0;
            float eatPercent = 0;
            if (xtVal > 0 && xtVal <= 2.8) {
                emPercent = 0.2f;
            } else if (xtVal > 2.8 && xtVal <= 6.1) {
                emPercent = 0.2f + 0.2f * (xtVal - 2.8f) / 3.3f;
            } else if (xtVal > 6.1 && xtVal <= 7.0) {
                emPercent = 0.4f + 0.2f * (xtVal - 6.1f) / 0.9f;
            } else if (xtVal > 7.0 && xtVal <= 8.0) {
                emPercent = 0.6f + 0.2f * ((xtVal - 7.0f));
            } else if (xtVal > 8.0) {
                emPercent = 0.96000004f;
            }

            // The after-meal scale uses the bands up to 4, (4, 7.8], (7.8, 11.1] and (11.1, 13.0],
            // with 0.96 above 13.0. The same reading of 5.0 gives 0.2 + 0.2 × 1.0 / 3.8 ≈ 0.253,
            // so its marker sits left of the fasting one.
            if (xtVal > 0 && xtVal <= 4) {
                eatPercent = 0.2f;
            } else if (xtVal > 4 && xtVal <= 7.8) {
                eatPercent = 0.2f + 0.2f * (xtVal - 4f) / 3.8f;
            } else if (xtVal > 7.8 && xtVal <= 11.1) {
                eatPercent = 0.4f + 0.2f * (xtVal - 7.8f) / 3.3f;
            } else if (xtVal > 11.1 && xtVal <= 13.0f) {
                eatPercent = 0.6f + 0.2f * (xtVal - 11.1f) / 1.9f;
            } else if (xtVal > 13.0f) {
                eatPercent = 0.96000004f;
            }
            //禁食血糖
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_healthext_tips.getLayoutParams();
            layoutParams.leftMargin = (int) (MeasureUtils.getScreenWidth2(activity) * 0.9f * emPercent - 30);
            tv_healthext_tips.setLayoutParams(layoutParams);
            //餐后血糖
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tv_healtheatxt_tips.getLayoutParams();
            layoutParams1.leftMargin = (int) (MeasureUtils.getScreenWidth2(activity) * 0.9f * eatPercent - 30);
            tv_healtheatxt_tips.setLayoutParams(layoutParams1);
            //设置样式
            StyleUtils.setTextBg1(activity, tv_healthext_tips, textColor, textColor);
            StyleUtils.setTextBg1(activity, tv_healtheatxt_tips, textColor, textColor);
            StyleUtils.setTextBg1(activity, zhibiaoempertyxt_itemview, getResources().getColor(R.color.red), Color.WHITE);
            StyleUtils.setTextBg1(activity, zhibiaoeatxt_itemview, getResources().getColor(R.color.red), Color.WHITE);
            // secondColor is derived from the same resultcolor string by StyleUtils.parseColor
            // with 30, and fills the unfilled track of both sugar bars.
            int secondColor = StyleUtils.parseColor(suaggarBloodBean.resultcolor, 30);
            //设置滚动条
            //禁食血糖
            viewExtProgress.setProgress((int) (100 * emPercent));
            viewExtProgress.setPadding(0);
            viewExtProgress.setBgColor(secondColor);
            viewExtProgress.setProgressColor(textColor);
            viewExtProgress.setMax(100);
            //餐后
            viewEatxtProgress.setProgress((int) (100 * eatPercent));
            viewEatxtProgress.setPadding(0);
            viewEatxtProgress.setBgColor(secondColor);
            viewEatxtProgress.setProgressColor(textColor);
            viewEatxtProgress.setMax(100);
        } else if (decType.equals("XYY")) {
            //血压
            tv_test_tips.setVisibility(View.VISIBLE);
            hxyzhibiao_itemlayout.setVisibility(View.VISIBLE);
            lxyzhibiao_itemlayout.setVisibility(View.VISIBLE);
            bloodPressBean = (BloodPressBean) bundle.getSerializable("bloodPressBean");
            tvRecordTime.setTextColor(Color.parseColor(bloodPressBean.fontcolor));
            tvTestStuse.setTextColor(Color.parseColor(bloodPressBean.fontcolor));
            tvTestValue.setTextColor(Color.parseColor(bloodPressBean.fontcolor));

            tvRecordTime.setText(bloodPressBean.examtimeval);
            tvTestValue.setText(bloodPressBean.bloodpressureval);
            String wholeStr = bloodPressBean.staval;
            String staval = bloodPressBean.staval;
            int color = Color.parseColor(bloodPressBean.resultcolor);
            loCheckResult.setBackgroundColor(color);
            tvTestStuse.setText(wholeStr);
            tvTestResultContent.setText(bloodPressBean.resultmemo);
            SpeechUtil.startSpeech("血压测量值是" + bloodPressBean.ttsfid + bloodPressBean.resultmemo,activity);
            //设置血压值
            viewhp.setBackgroundColor(color);
            viewlp.setBackgroundColor(color);
            String hpressValue = bloodPressBean.bloodh;
            String lpressValue = bloodPressBean.bloodl;
            int hPressVal = Integer.parseInt(hpressValue);
            int lPressVal = Integer.parseInt(lpressValue);
            float hPercent = 0;
            float lPercent = 0;
            //收缩压
            if (hPressVal < 120) {
                //正常
                hPercent = 0.34f * (hPressVal / 120f);
            } else if (hPressVal >= 120 && hPressVal <= 139) {//血压偏高
                hPercent = 0.34f + 0.1908f * ((hPressVal - 120) / 20f);
            } else if (hPressVal > 139 && hPressVal <= 159) {//轻度高血压
                hPercent = 0.5308f + 0.154f * ((hPressVal - 139) / 20f);
            } else if (hPressVal > 159 && hPressVal <= 179) {//中等高血压
                hPercent = 0.6848f + 0.154f * ((hPressVal - 159) / 20f);
            } else if (hPressVal > 179) {//重度高血压
                hPercent = 0.8388f + 0.154f * ((hPressVal - 179) / 20f);
            }
            //舒张压
            if (lPressVal < 80) {
                //正常
                lPercent = 0.34f * (lPressVal / 80f);
            } else if (lPressVal >= 80 && lPressVal <= 89) {//血压偏高
                lPercent = 0.34f + 0.1908f * ((lPressVal - 80) / 10f);
            } else if (lPressVal > 89 && lPressVal <= 99) {//轻度高血压
                lPercent = 0.5308f + 0.154f * ((lPressVal - 89) / 10f);
            } else if (lPressVal > 99 && lPressVal <= 109) {//中等高血压
                lPercent = 0.6848f + 0.154f * ((lPressVal - 99) / 10f);
            } else if (lPressVal > 109) {//重度高血压
                lPercent = 0.8388f + 0.154f * ((lPressVal - 109) / 10f);
            }

            //收缩压
            tvHealthHpTips.setText(hpressValue);
            // The marker offset follows the same rule as the sugar markers: 0.9 × width × fraction
            // − 30. With a width of 1080 and 0.4354, that is about 393.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvHealthHpTips.getLayoutParams();
            layoutParams.leftMargin = (int) (MeasureUtils.getScreenWidth2(activity) * 0.9f * hPercent - 30);
            tvHealthHpTips.setLayoutParams(layoutParams);
            // One track color, derived from resultcolor, is shared by the systolic and diastolic
            // bars.
            int secondColor = StyleUtils.parseColor(bloodPressBean.resultcolor, 30);
            //设置滚动动画
            zzHorizontalProgressBarHpress.setProgress((int) (100 * hPercent));
            zzHorizontalProgressBarHpress.setPadding(0);
            zzHorizontalProgressBarHpress.setBgColor(secondColor);
            zzHorizontalProgressBarHpress.setProgressColor(color);
            zzHorizontalProgressBarHpress.setMax(100);
            //设置指标背景色
            StyleUtils.setTextBg1(activity, tvHealthHpTips, color, color);
            StyleUtils.setTextBg1(activity, zhibiaohp_itemview, getResources().getColor(R.color.red), Color.WHITE);


            //舒张压
            tv_healthlp_tips.setText(lpressValue);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tv_healthlp_tips.getLayoutParams();
            layoutParams1.leftMargin = (int) (MeasureUtils.getScreenWidth2(activity) * 0.9f * lPercent - 30);
            tv_healthlp_tips.setLayoutParams(layoutParams1);
            //设置滚动动画
            viewLpressProgress.setProgress((int) (100 * lPercent));
            viewLpressProgress.setPadding(0);
            viewLpressProgress.setBgColor(secondColor);
            viewLpressProgress.setProgressColor(color);
            viewLpressProgress.setMax(100);
            //设置指标背景色
            StyleUtils.setTextBg1(activity, tv_healthlp_tips, color, color);
            StyleUtils.setTextBg1(activity, zhibiaolp_itemview, getResources().getColor(R.color.red), Color.WHITE);
        } else if (decType.equals("TZ")) {
            //体重tzzhibiao_itemlayout
            tzzhibiao_itemlayout.setVisibility(View.GONE);
            tiZhiWeightData = (TiZhiWeightData) bundle.getSerializable("tiZhiWeightData");
            tvRecordTime.setTextColor(Color.parseColor(tiZhiWeightData.fontcolor));
            tvTestStuse.setTextColor(Color.parseColor(tiZhiWeightData.fontcolor));
            tvTestValue.setTextColor(Color.parseColor(tiZhiWeightData.fontcolor));

            tvRecordTime.setText(tiZhiWeightData.examtimeval);
            tvTestValue.setText(tiZhiWeightData.weightval);
            String wholeStr = tiZhiWeightData.staval;
            String staval = tiZhiWeightData.staval;
            // When resultcolor is missing, the result background keeps its layout color.
            // fontcolor, by contrast, is parsed without a check above.
            if (tiZhiWeightData.resultcolor != null) {
                int heightColor = Color.parseColor(tiZhiWeightData.resultcolor);
                loCheckResult.setBackgroundColor(heightColor);
            }
            tvTestStuse.setText(wholeStr);
            tvTestResultContent.setText(tiZhiWeightData.resultmemo);
            SpeechUtil.startSpeech("您的体重测量结果是" + tiZhiWeightData.ttsfid + tiZhiWeightData.resultmemo,activity);
        } else if (decType.equals("SH")) {
            //显示运动信息
            sportResultData = (SportResultData) bundle.getSerializable("sportResultData");
            tvRecordTime.setTextColor(Color.parseColor(sportResultData.fontcolor));
            tvTestStuse.setTextColor(Color.parseColor(sportResultData.fontcolor));
            tvTestValue.setTextColor(Color.parseColor(sportResultData.fontcolor));


            tvRecordTime.setText(sportResultData.examtimeval);
            tvTestValue.setText(sportResultData.exercisefulldayval);
            int color = Color.parseColor(sportResultData.resultcolor);
            loCheckResult.setBackgroundColor(color);
            tvTestStuse.setVisibility(View.GONE);
            tvTestResultContent.setText(sportResultData.resultmemo);
            SpeechUtil.startSpeech(sportResultData.ttsfid + sportResultData.resultmemo,activity);
        }
    }
}
