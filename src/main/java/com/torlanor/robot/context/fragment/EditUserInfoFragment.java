/*
 * Edits the signed-in user's profile. initView fills the form from DataUtil.userInfo and wires the
 * controls: the sex radios keep sexName current, the date picker writes the birth date into tvAge,
 * and the ID-type row opens a choice dialog. The index in itemValue picks both the label shown and
 * the code sent. The commit button checks that name and phone are filled, then posts every field
 * through HttpManager.editUserInfo.
 */
package com.torlanor.robot.context.fragment;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.dorvator.robot.R;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.http.HttpManager;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask;
import com.torlanor.robot.utils.DataUtil;

import java.util.Calendar;
import java.util.HashMap;

public class EditUserInfoFragment extends BaseFragment implements View.OnClickListener {


    @InjectView(R.id.tv_user_age)
    TextView tvAge;
    @InjectView(R.id.lo_bornday)
    LinearLayout loBornDay;
    private Calendar calendar;
    private int mYear, mMonth, mDay;
    @InjectView(R.id.rg_sex)
    RadioGroup rgSex;
    @InjectView(R.id.bt_editcommit)
    Button btEditCom;
    private String sexName;
    @InjectView(R.id.tv_userweight)
    EditText etWeight;
    @InjectView(R.id.et_usertall)
    EditText etTall;
    @InjectView(R.id.et_userphone)
    TextView etPhone;
    @InjectView(R.id.et_username)
    EditText etUserName;
    @InjectView(R.id.rd_man)
    RadioButton rdMan;
    @InjectView(R.id.rd_women)
    RadioButton rdWomen;
    @InjectView(R.id.tv_idtype)
    TextView tv_idtype;
    @InjectView(R.id.et_idnum)
    EditText etIdNum;
    @InjectView(R.id.et_email)
    EditText etEmail;
    @InjectView(R.id.et_address)
    EditText etAddress;
    /**
     * idType and idTypeCode are parallel arrays: the label at an index pairs with the code at the
     * same index, so index 1 shows "护照" and sends "PP". Both must keep the same length and order.
     */
    private String[] idType = new String[]{"身份证","护照","军官证","其他"};
    private String[] idTypeCode = new String[]{"IC","PP","JGZ","QT"};
    @Override
    public int getLayout() {
        return R.layout.edit_userinfo;
    }

    @Override
    public void initView() {
        activity.setHomeVisible(View.VISIBLE);
        activity.setImBackVisible(View.VISIBLE, true);
        // Turns off clicks on the activity's imHead.
        activity.imHead.setClickable(false);
        activity.setBackListener(new MainActivity.BackListener() {
            @Override
            public void onClick(View v) {
                UserInfoFragment userInfoFragment = new UserInfoFragment();
                backFragment(EditUserInfoFragment.this, userInfoFragment);

            }
        });
        // Registered before the initial check below, so those setChecked calls also fire it.
        // sexName becomes the checked button's trimmed text.
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int rdId = radioGroup.getCheckedRadioButtonId();

                RadioButton rbChecked = (RadioButton) rgSex.findViewById(rdId);
                sexName = rbChecked.getText().toString().trim();
            }
        });
        // Any value other than "男" selects the women button. The literal then sets sexName
        // directly.
        if (DataUtil.userInfo.tcud_sexname.equals("男")) {
            rdMan.setChecked(true);
            sexName = "男";
        } else {
            rdWomen.setChecked(true);
            sexName = "女";
        }
        // Prefixing "" turns non-string values into text, and a null field shows as "null".
        tvAge.setText("" + DataUtil.userInfo.tcud_borndate);
        etWeight.setText("" + DataUtil.userInfo.tcud_weight);
        etTall.setText("" + DataUtil.userInfo.tcud_height);
        etPhone.setText(DataUtil.userInfo.tcud_mobitel);
        etUserName.setText(DataUtil.userInfo.tcud_fullname);
        etAddress.setText(DataUtil.userInfo.tcud_useraddress);
        btEditCom.setOnClickListener(this);
        loBornDay.setOnClickListener(this);
        tv_idtype.setOnClickListener(this);
        // The picker starts at today's date, not the stored birth date. After a pick, it reopens
        // at the picked date.
        calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_idtype:
                // refresh is set before the dialog opens so that its refreshItem shows the label
                // at itemValue; for example, index 2 shows "军官证".
                refresh = new Refresh() {

                    @Override
                    public void refreshItem() {
                        tv_idtype.setText(idType[itemValue]);
                    }
                };
                showChooseDialog("请选择证件类型", idType, android.R.style.Theme_Holo_Light_Dialog);
                break;
            case R.id.lo_bornday:
                new DatePickerDialog(activity, mDateSetListener, mYear, mMonth, mDay).show();
                break;
            case R.id.bt_editcommit:
                if (checkEmpty()) {
                    editUser();
                }
                break;
        }
    }

    /**
     * Writes the picked date into tvAge, which editUser sends as borndate. Picking 7 March 1990
     * gives monthOfYear 2 and the text "1990-3-7", with no zero padding.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // Stored so that the next dialog opens on the picked date.
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    // the picker's month is zero-based
                    tvAge.setText((mYear) + "-" + (mMonth + 1) + "-"
                            + mDay);
                }
            };

    /**
     * Checks only the name and then the phone, stopping at the first empty one with a toast. The
     * other fields may be blank.
     */
    private boolean checkEmpty() {
        if (etUserName.getText().toString().trim().equals("")) {
            Toast.makeText(activity, "姓名不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (etPhone.getText().toString().trim().equals("")) {
            Toast.makeText(activity, "手机号码不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void editUser() {

        HashMap<String, Object> params = new HashMap<String, Object>();
        // userid comes from DataUtil.userInfo, the same record that filled the form.
        params.put("userid", DataUtil.userInfo.tcur_userid);
        params.put("fullname", etUserName.getText().toString().trim());
        params.put("mobi", etPhone.getText().toString().trim());
        // borndate is tvAge's text: either the stored value as loaded or the picked date in
        // year-month-day form.
        params.put("borndate", tvAge.getText().toString().trim());
        params.put("sex", sexName);
        // The code is read at itemValue, the same index the ID-type dialog shows as the label.
        params.put("idcardtype", idTypeCode[itemValue]);
        params.put("idcard", etIdNum.getText().toString().trim());
        params.put("useraddress", etAddress.getText().toString().trim());
        params.put("height", etTall.getText().toString().trim());
        params.put("weight", etWeight.getText().toString().trim());
        params.put("email", etEmail.getText().toString().trim());
        HttpManager.editUserInfo(params, new NYRequestStringAsyncTask.IAsyncTaskCallback<String>() {
            @Override
            public void success(Resp<String> resp) throws Exception {
                // Only a resnum of "ok" shows the success toast. The form and DataUtil.userInfo
                // are left unchanged either way.
                if (resp.resnum.equals("ok")) {
                    Toast.makeText(activity, "用户资料修改成功！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void exception(String errerMsg) {
                Toast.makeText(activity, errerMsg, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
