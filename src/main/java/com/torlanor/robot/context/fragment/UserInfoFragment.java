/*
 * Shows the user profile held in DataUtil.userInfo and lets the user open the editor or check the
 * app version. initView sets up the host MainActivity's bar and fills the text views at once from
 * the cached DataUtil.userInfo. It then requests fresh details from the server; the reply replaces
 * that shared cache and the views are filled again. onClick handles taps on the version row and
 * the edit row. onDestroyView re-enables the head image that initView made unclickable.
 */
package com.torlanor.robot.context.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.dorvator.robot.R;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.http.HttpManager;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.response.Resp02GetCusUserDetailMA;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.utils.TelephonyUtil;
import com.torlanor.robot.view.NYLoadingDialog;

/**
 * @comment 用户信息Fragment
 */
public class UserInfoFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.tv_username)
    TextView tvUserName; //用户姓名
    @InjectView(R.id.tv_sex)
    TextView tvSex;      //用户性别
    @InjectView(R.id.tv_usertall)
    TextView tvUserTall;  //身高 H
    @InjectView(R.id.tv_userweight)
    TextView tvUserWeight; //体重 W
    @InjectView(R.id.tv_user_age)
    TextView tvUserAge;     //年龄
    @InjectView(R.id.tv_sick_tangtype)
    TextView tvSickTangType; //糖尿病类型
    @InjectView(R.id.tv_sickyear)
    TextView tvSickYear;      //几年
    @InjectView(R.id.tv_bf_sick)
    TextView tvBfSick;        //并发症
    @InjectView(R.id.tv_where_cue)
    TextView tvWhereCue;      //就诊医院
    @InjectView(R.id.tv_userphone)
    TextView tvPhone;             //电话号码
    @InjectView(R.id.tv_versioncode)
    TextView tv_versioncode;
    @InjectView(R.id.lo_versioncode)
    LinearLayout lo_versioncode;   //软件版本

    @InjectView(R.id.lo_changetoedit)
    LinearLayout loEdit; //去编辑

    @Override
    public int getLayout() {
        return R.layout.userinfo_fragment_layout;
    }

    @Override
    public void initView() {
        activity.setHomeVisible(View.VISIBLE);
        activity.setImBackVisible(View.VISIBLE, true);
        activity.imHead.setClickable(false);
        // Replaces the activity's back action while this screen is shown, so back leaves this
        // screen for a fresh MainFragmentPage through backFragment.
        activity.setBackListener(new MainActivity.BackListener() {
            @Override
            public void onClick(View v) {
                MainFragmentPage mViewPagerFragment = new MainFragmentPage();
                backFragment(UserInfoFragment.this, mViewPagerFragment);
            }
        });
        lo_versioncode.setOnClickListener(this);
        // Cached values are drawn before the request is sent, so any cached profile shows while
        // the request is pending; the server reply then overwrites them.
        initValue();
        getCusUserDetailMA(activity);
        loEdit.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initValue() {
        // Does nothing when no profile is cached yet, which leaves the views as laid out until the
        // request succeeds. Height and weight become text through String.valueOf, and age and
        // tcud_jzyear through string concatenation. The version label is the fixed prefix, then
        // the version name, then a trailing space.
        if (DataUtil.userInfo != null) {
            tvPhone.setText(DataUtil.userInfo.tcud_mobitel);
            tvUserName.setText(DataUtil.userInfo.tcud_fullname);
            tvSex.setText(DataUtil.userInfo.tcud_sexname);
            tvUserTall.setText(String.valueOf(DataUtil.userInfo.tcud_height));
            tvUserWeight.setText(String.valueOf(DataUtil.userInfo.tcud_weight));
            tvUserAge.setText(DataUtil.userInfo.tcud_age + "");
            tvSickTangType.setText(DataUtil.userInfo.tcud_tlbtypename);
            tvSickYear.setText(DataUtil.userInfo.tcud_jzyear + "");
            tvBfSick.setText(DataUtil.userInfo.tcud_binfazname);
            tvWhereCue.setText(DataUtil.userInfo.tcud_hospital);
            tv_versioncode.setText("当前版本号" + TelephonyUtil.getVersionName(activity) + " ");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lo_versioncode:
                activity.checkAppversion();
                break;
            case R.id.lo_changetoedit:
                EditUserInfoFragment editUserInfoFragment = new EditUserInfoFragment();
                goNextFragment(editUserInfoFragment);
                break;
        }
    }


    /**
     * @comment 获取用户详细资料
     */
    private void getCusUserDetailMA(final Activity activity) {
        // Both callbacks dismiss the loading dialog. On success with data, the reply becomes the
        // shared DataUtil.userInfo, which any other code reading that field also sees, and the
        // views are refilled. A missing reply or missing data only shows a failure toast and keeps
        // the old cache. DataUtil.user must be set before this runs.
        NYLoadingDialog.showLoadingDialog(activity);
        HttpManager.netGetCusUserDetailMA(DataUtil.user.tcur_userid, new NYRequestStringAsyncTask.IAsyncTaskCallback<Resp02GetCusUserDetailMA>() {
            @Override
            public void success(Resp<Resp02GetCusUserDetailMA> rm) {
                NYLoadingDialog.dismissLoadingDialog();
                if (rm != null && rm.data != null) {
                    DataUtil.userInfo = rm.data;
                    initValue();
                } else {
                    Toast.makeText(activity, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void exception(String errerMsg) {
                NYLoadingDialog.dismissLoadingDialog();
                Toast.makeText(activity, errerMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the clickability of the head image that initView turned off, so leaving this
        // screen gives it back to the activity.
        activity.imHead.setClickable(true);
    }
}
