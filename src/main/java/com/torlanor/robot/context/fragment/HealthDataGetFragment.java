/*
 * Shows the current user's latest health measurements as a two-column grid of cards, and routes
 * taps on each card to a detail, manual-entry or device-list screen. initView sets up the
 * activity's home and back controls, installs the grid layout and calls getHealthData, which loads
 * records over HTTP behind a loading dialog. On success the records replace mList and a new
 * HealthDataGetAdapter is attached. The adapter and its holders read mList directly, so the
 * fragment and the adapter share that one list reference. Each card's rows, colors and icon come
 * from one HealthDataItemList record. Its measure code picks the target fragment and the string
 * arguments passed in a Bundle.
 */
package com.torlanor.robot.context.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorvator.robot.R;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.http.HttpManager;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.response.entity.HealthDataItemList;
import com.torlanor.robot.http.response.entity.HealthGetDataBean;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.utils.SpeechUtil;
import com.torlanor.robot.utils.StyleUtils;
import com.torlanor.robot.view.NYLoadingDialog;
import com.torlanor.robot.view.percent.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class HealthDataGetFragment extends BaseFragment {



    /**
     * Filled and cleared by HealthDataGetFragment$$ViewInjector through the matching view id.
     */
    @InjectView(R.id.rc_health_dataget)
    RecyclerView recyclerView;
    @InjectView(R.id.tv_none_tips)
    TextView tvNoneTips;

    /**
     * Created empty in initView and replaced by the response's record list on a successful load.
     * The adapter reads it for both count and binding, so it must not be null once an adapter is
     * attached.
     */
    private List<HealthDataItemList> mList;

    @Override
    public int getLayout() {
        return R.layout.health_dataget_fragment;
    }

    @Override
    public void initView() {
        activity.setHomeVisible(View.VISIBLE);
        activity.setImBackVisible(View.VISIBLE, true);
        // The back control replaces this screen with a fresh MainFragmentPage through
        // backFragment.
        activity.setBackListener(new MainActivity.BackListener() {
            @Override
            public void onClick(View v) {
                MainFragmentPage mainFragmentPage = new MainFragmentPage();
                backFragment(HealthDataGetFragment.this,mainFragmentPage);
            }
        });

        // The list must exist before getHealthData runs, because that method clears it first.
        mList = new ArrayList<>();
        // Two vertical columns in a staggered layout, so cards of different heights (one to three
        // measurement rows) sit without being forced into aligned rows.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        getHealthData();

    }

    /**
     * Clears the list, shows the loading dialog and asks HttpManager for the records of
     * DataUtil.user's id. The callback dismisses the dialog on both success and failure.
     */
    private void getHealthData() {
        mList.clear();
        NYLoadingDialog.showLoadingDialog(activity);
        HttpManager.getHealthDataGet(DataUtil.user.tcur_userid, new NYRequestStringAsyncTask.IAsyncTaskCallback<HealthGetDataBean>() {
            @Override
            public void success(Resp<HealthGetDataBean> resp) throws Exception {
                NYLoadingDialog.dismissLoadingDialog();
                // A null response or null data attaches no adapter from this load, so nothing new
                // is shown.
                if (resp != null&&resp.data!=null) {
                    // From here mList refers to the response's recs, and the adapter created next
                    // reads from this reference.
                    mList= resp.data.recs;
                    // A new adapter is attached on each successful load instead of notifying an
                    // existing one.
                    HealthDataGetAdapter healthDataGetAdapter=new HealthDataGetAdapter();
                    recyclerView.setAdapter(healthDataGetAdapter);
                    // The voice prompt to get the device ready is spoken only after records
                    // arrive.
                    SpeechUtil.startSpeech("请准备好设备后开始测量",activity);
                }
            }

            @Override
            public void exception(String errerMsg) {
                // On failure the dialog is closed and the error text is shown as a toast.
                NYLoadingDialog.dismissLoadingDialog();
                showToast(errerMsg);
            }
        });
    }



    /**
     * Holds the child views of one card. They are found once, when the holder is created, so
     * binding only sets text, colors, images and listeners.
     */
    class HDGViewHolder extends RecyclerView.ViewHolder {
        TextView tvHealthTitle;
        TextView tvZNLR;
        TextView tvSDLR;
        LinearLayout loSdLuru;
        LinearLayout loZnLuru;
        ImageView imHealthTitle;//健康图标
        ImageView imZNLR;
        ImageView imSDLR;
        LinearLayout loHealthData;
        LinearLayout lo_addcontent;//动态添加LinearLayout
        TextView tvTestTime;//检测时间
        PercentLinearLayout loHealthDetailItem;

        public HDGViewHolder(View itemView) {
            super(itemView);
            tvHealthTitle= (TextView) itemView.findViewById(R.id.tv_healthdata_title);
            imHealthTitle= (ImageView) itemView.findViewById(R.id.im_health_title);
            lo_addcontent= (LinearLayout) itemView.findViewById(R.id.lo_addcontent);
            imSDLR= (ImageView) itemView.findViewById(R.id.im_shoudongluru);
            imZNLR= (ImageView) itemView.findViewById(R.id.im_zhinengluru);
            tvSDLR= (TextView) itemView.findViewById(R.id.tv_shoudongluru);
            tvZNLR= (TextView) itemView.findViewById(R.id.tv_zhinengluru);
            // The card's outer layout, which receives the result-color background in
            // onBindViewHolder.
            loHealthDetailItem= (PercentLinearLayout) itemView.findViewById(R.id.health_detail_item_lo);
            loHealthData= (LinearLayout) itemView.findViewById(R.id.lo_healthdata_show);
            loSdLuru=(LinearLayout)itemView. findViewById(R.id.lo_sdluru);
            loZnLuru=(LinearLayout)itemView. findViewById(R.id.lo_znluru);
            tvTestTime= (TextView) itemView.findViewById(R.id.tv_test_time);
        }

    }

    /**
     * Binds mList records to cards. It keeps no list of its own, so a change to mList shows only
     * on the next bind or count.
     */
    private class HealthDataGetAdapter extends RecyclerView.Adapter<HDGViewHolder> {

        @Override
        public HDGViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached, because
            // RecyclerView attaches the view itself.
            return new HDGViewHolder(LayoutInflater.from(activity).inflate(R.layout.health_dataitem_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(final HDGViewHolder holder, final int position) {
            // 复用的卡片先清掉上次添加的数据行
            holder.lo_addcontent.removeAllViews();
            // Color.parseColor throws IllegalArgumentException on a malformed string, so fontcolor
            // must be a color such as #RRGGBB or a known color name. The same value tints every
            // text on the card.
            holder.tvTestTime.setTextColor(Color.parseColor(mList.get(position).fontcolor));//检测时间设置颜色
            holder.tvZNLR.setTextColor(Color.parseColor(mList.get(position).fontcolor));
            holder.tvHealthTitle.setTextColor(Color.parseColor(mList.get(position).fontcolor));
            holder.tvSDLR.setTextColor(Color.parseColor(mList.get(position).fontcolor));


            holder.tvHealthTitle.setText(mList.get(position).usme_measurecodename);//设置检测名称
            holder.tvTestTime.setText(mList.get(position).examtime);//设置检测时间


            // Exact code matches pick the icon; any other code sets no image here.
            if(mList.get(position).usme_measurecode.equals("blosug")){
                holder.imHealthTitle.setImageResource(R.mipmap.im_xuetang_record);
            }else if(mList.get(position).usme_measurecode.equals("bloodpressure")){
                holder.imHealthTitle.setImageResource(R.mipmap.im_xueyarecord);
            }else if(mList.get(position).usme_measurecode.equals("calories")){
                holder.imHealthTitle.setImageResource(R.mipmap.im_sport_record);
            }else if(mList.get(position).usme_measurecode.equals("hww")){
                holder.imHealthTitle.setImageResource(R.mipmap.im_tizhi_record);
            }

            // Each of the three slots (name x1, value x2, unit x3) adds one row only when its name
            // is non-empty. For example, measurement11 = "" with a non-empty measurement21 gives a
            // single row. The name fields must not be null, since equals is called on them.
            if(!mList.get(position).measurement11.equals("")){
                // Inflated with a null parent, so the row's XML layout_ params are dropped and
                // addView gives it LinearLayout defaults.
                View itemview = LayoutInflater.from(activity).inflate(R.layout.healthdataitem_layout, null);
                TextView tv_label0=(TextView)itemview.findViewById(R.id.tv_label);
                TextView tv_datatest_value0=(TextView)itemview.findViewById(R.id.tv_datatest_value);
                String measurementName=mList.get(position).measurement11;//测量指标名称
                String measurementData=mList.get(position).measurement12;//对应的测量值
                String measurementUnt=mList.get(position).measurement13;//测量指标对应单位
                // The newline puts the unit on a second line under the name.
                tv_label0.setText(measurementName+"\n"+measurementUnt);//设置测量指标名称和单位
                tv_datatest_value0.setText(measurementData);//设置测量值
                tv_label0.setTextColor(Color.parseColor(mList.get(position).fontcolor));
                tv_datatest_value0.setTextColor(Color.parseColor(mList.get(position).fontcolor));
                holder.lo_addcontent.addView(itemview);//添加到父布局中
            }
            if(!mList.get(position).measurement21.equals("")){
                View itemDataView = LayoutInflater.from(activity).inflate(R.layout.healthdataitem_layout, null);
                TextView tvLabel1=(TextView)itemDataView.findViewById(R.id.tv_label);
                TextView tvTestData1=(TextView)itemDataView.findViewById(R.id.tv_datatest_value);
                String measurementName=mList.get(position).measurement21;//测量指标名称
                String measurementData=mList.get(position).measurement22;//对应的测量值
                String measurementUnt=mList.get(position).measurement23;//测量指标对应单位
                // For hww the unit goes through Html.fromHtml, so entities or tags in it are
                // decoded. Joining the result with + keeps only its plain text. Other codes show
                // the unit exactly as given.
                if(mList.get(position).usme_measurecode.equals("hww")){
                    tvLabel1.setTextColor(Color.parseColor(mList.get(position).fontcolor));
                    tvTestData1.setTextColor(Color.parseColor(mList.get(position).fontcolor));
                    tvLabel1.setText(measurementName+"\n"+Html.fromHtml(measurementUnt));//设置测量指标名称和单位
                    tvTestData1.setText(measurementData);//设置测量值
                    holder.lo_addcontent.addView(itemDataView);//添加到父布局中
                }else {
                    tvLabel1.setTextColor(Color.parseColor(mList.get(position).fontcolor));
                    tvTestData1.setTextColor(Color.parseColor(mList.get(position).fontcolor));
                    tvLabel1.setText(measurementName+"\n"+measurementUnt);//设置测量指标名称和单位
                    tvTestData1.setText(measurementData);//设置测量值
                    holder.lo_addcontent.addView(itemDataView);//添加到父布局中
                }
            }
            // The third slot follows the same pattern as the first.
            if(!mList.get(position).measurement31.equals("")){
                View itemDataView2 = LayoutInflater.from(activity).inflate(R.layout.healthdataitem_layout, null);
                TextView tvLabel2=(TextView)itemDataView2.findViewById(R.id.tv_label);
                TextView tvTestData2=(TextView)itemDataView2.findViewById(R.id.tv_datatest_value);
                String measurementName=mList.get(position).measurement31;//测量指标名称
                String measurementData=mList.get(position).measurement32;//对应的测量值
                String measurementUnt=mList.get(position).measurement33;//测量指标对应单位
                tvLabel2.setTextColor(Color.parseColor(mList.get(position).fontcolor));
                tvTestData2.setTextColor(Color.parseColor(mList.get(position).fontcolor));
                tvLabel2.setText(measurementName+"\n"+measurementUnt);//设置测量指标名称和单位
                tvTestData2.setText(measurementData);//设置测量值
                holder.lo_addcontent.addView(itemDataView2);//添加到父布局中
            }

            //设置背景颜色
            if(!isEmpty(mList.get(position).resultcolor)){
                StyleUtils.setTextBg(activity,holder.loHealthDetailItem,mList.get(position).resultcolor,mList.get(position).resultcolor);
            }
            //点击进入健康详情
            holder.loHealthData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goHealthDetailFragment(position);
                }
            });


            //点击相应Code 进入手动录入
            holder.loSdLuru.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mList.get(position).usme_measurecode.equals("blosug")){
                        goHealthDataLuRu1Fragment("SD","XTY","");
                    }if(mList.get(position).usme_measurecode.equals("bloodpressure")){
                        goHealthDataLuRu1Fragment("SD","XYY","");
                    }
                    if(mList.get(position).usme_measurecode.equals("calories")){
                        goHealthDataLuRu2Fragment("SD","SH","");
                    }if(mList.get(position).usme_measurecode.equals("hww")){
                        goHealthDataLuRu2Fragment("SD","TZ","");
                    }


                }
            });
//            点击相应Code 进入智能录入
            holder.loZnLuru.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mList.get(position).usme_measurecode.equals("blosug")){
                        goDeviceListFragment("XTY","");
                    }if(mList.get(position).usme_measurecode.equals("bloodpressure")){
                        goDeviceListFragment("XYY","");
                    }
                    if(mList.get(position).usme_measurecode.equals("calories")){
                        showToast("暂时不支持运动设备！");
                    }if(mList.get(position).usme_measurecode.equals("hww")){
                        goDeviceListFragment("TZ","");
                    }

                }
            });
//点击手动录入图标 进入手动录入
            holder.imSDLR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mList.get(position).usme_measurecode.equals("blosug")){
                        goHealthDataLuRu1Fragment("SD","XTY","");
                    }if(mList.get(position).usme_measurecode.contains("bloodpressure")){
                        goHealthDataLuRu1Fragment("SD","XYY","");
                    }
                    if(mList.get(position).usme_measurecode.contains("calories")){
                        goHealthDataLuRu2Fragment("SD","SH","");
                    }if(mList.get(position).usme_measurecode.contains("hww")){
                        goHealthDataLuRu2Fragment("SD","TZ","");
                    }
                }
            });

//点击手动录入文字 进入手动录入
            holder.tvSDLR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mList.get(position).usme_measurecode.contains("blosug")){
                        goHealthDataLuRu1Fragment("SD","XTY","");
                    }if(mList.get(position).usme_measurecode.contains("bloodpressure")){
                        goHealthDataLuRu1Fragment("SD","XYY","");
                    }
                    if(mList.get(position).usme_measurecode.contains("calories")){
                        goHealthDataLuRu2Fragment("SD","SH","");
                    }if(mList.get(position).usme_measurecode.contains("hww")){
                        goHealthDataLuRu2Fragment("SD","TZ","");
                    }
                }
            });
//点击智能录入图标 进入智能录入
            holder.imZNLR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mList.get(position).usme_measurecode.contains("blosug")){
                        goDeviceListFragment("XTY","");
                    }if(mList.get(position).usme_measurecode.contains("bloodpressure")){
                        goDeviceListFragment("XYY","");
                    }
                    if(mList.get(position).usme_measurecode.contains("calories")){
                        showToast("暂时不支持运动设备！");
                    }if(mList.get(position).usme_measurecode.contains("hww")){
                        goDeviceListFragment("TZ","");
                    }
                }
            });
//点击智能录入文字 进入智能录入
            holder.tvZNLR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mList.get(position).usme_measurecode.contains("blosug")){
                        goDeviceListFragment("XTY","");
                    }if(mList.get(position).usme_measurecode.contains("bloodpressure")){
                        goDeviceListFragment("XYY","");
                    }
                    if(mList.get(position).usme_measurecode.contains("calories")){
                        showToast("暂时不支持运动设备！");
                    }if(mList.get(position).usme_measurecode.contains("hww")){
                        goDeviceListFragment("TZ","");
                    }
                }
            });



        }

        @Override
        public int getItemCount() {
            // Reads mList at call time, so the count follows whatever list getHealthData last
            // stored.
            return mList.size();
        }

        //获取健康Code 取值
        public  String getHealthCode(int position){
            // Maps a record's code to a short detail code by substring, checked in the order
            // blosug, bloodpressure, hww, 体温, calories. For example, "bloodpressure" gives "D",
            // and a code matching none of them gives "".
            String  code=mList.get(position).usme_measurecode;
            String retunCode="";
            if (code.contains("blosug")){//血糖
                retunCode="F1";
            }else if (code.contains("bloodpressure")){//血压
                retunCode="D";
            }else if (code.contains("hww")){//体脂
                retunCode="B";
            }else if (code.contains("体温")){//体温
                retunCode="A";
            }else if (code.contains("calories")){//运动
                retunCode="E";
            }
            return retunCode;
        }

        /**
         * Passes decviceType and date to BlueToothDeviceListFragment under those exact keys; every
         * caller here passes an empty date.
         */
        private void goDeviceListFragment(String decviceType,String date){
            Bundle bundle=new Bundle();
            bundle.putString("decviceType",decviceType);//类型
            bundle.putString("date",date);
            BlueToothDeviceListFragment blueToothDeviceListFragment=new BlueToothDeviceListFragment();
            blueToothDeviceListFragment.setArguments(bundle);
            goNextFragment(blueToothDeviceListFragment);
        }

        /**
         * Opens HealthDetailDataFragment with a report base URL and, when getHealthCode finds one,
         * a code. For example, a "hww" record gets code "B" and the HWW report URL.
         */
        private void goHealthDetailFragment( int pos){
            Bundle bundle=new Bundle();
            // An empty code leaves the "code" key out of the bundle rather than storing "".
            if(!getHealthCode(pos).equals("")){
                bundle.putString("code",getHealthCode(pos));
            }
            String  code=mList.get(pos).usme_measurecode;
            if (code.contains("blosug")){//血糖
                bundle.putString("baseUrl", "https://reports.example/Report/ThirtyExamReport/MonthBloodSugar?");
            }else if (code.contains("bloodpressure")){//血压
                bundle.putString("baseUrl", "https://reports.example/Report/ThirtyExamReport/MonthBloodPre?");
            }else if (code.contains("hww")){//体脂
                bundle.putString("baseUrl", "https://reports.example/Report/ThirtyExamReport/MonthHWW?");
            }else {
                bundle.putString("baseUrl", "https://reports.example/Report/ThirtyExamReport/MonthCalories?");
            }
            HealthDetailDataFragment healthDetailDataFragment=new HealthDetailDataFragment();
            healthDetailDataFragment.setArguments(bundle);
            goNextFragment(healthDetailDataFragment);
        }
    }
}
