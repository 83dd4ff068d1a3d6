/*
 * A full-screen dialog for editing a stored user's person_id: it loads every UserInfo row through
 * the ORMLite DAO from DBHelper into a spinner, copies the selected row's person_id into the text
 * field, and on submit writes the edited value back with an update, then shows a success or
 * failure toast. The selected user lives in userinfo, which the spinner listener replaces and
 * submit reads.
 */
package com.torlanor.robot.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.dorvator.robot.R;
import com.torlanor.robot.dbhelper.DBHelper;
import com.torlanor.robot.dbhelper.entity.UserInfo;

import java.sql.SQLException;
import java.util.List;

public class DialogView extends Dialog implements View.OnClickListener,AdapterView.OnItemSelectedListener{

	private Context mContext;
    private Spinner spinner;
	private EditText ed_personid;
	private TextView tv_submit;
	private DialogViewAdapter mAdapter;
	String strSp;
	private String strName, strPwd;
	UserInfo userinfo;
	List<UserInfo> userList;
	private DBHelper dbHelper;
	private Dao<UserInfo, Integer> userDao;
	private int result;

	public DialogView(Context context) {
		super(context, R.style.dialog_fullscreen); // 全屏
		mContext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_view);

		initView();
	}
	
	
	public void initView() {
		spinner = (Spinner) findViewById(R.id.spinner);
		ed_personid=(EditText) findViewById(R.id.ed_personid);
		ed_personid.setOnClickListener(this);
		tv_submit=(TextView)findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(this);
        dbHelper = new DBHelper(mContext);
		try {
			userDao = dbHelper.getUserInfoDao();
			// The query runs on the main thread while the dialog is created; a SQLException leaves
			// userList null, and the adapter is still built with it.
			userList = userDao.queryBuilder().query();
			if(userList != null && userList.size() > 0){
				// Defaults to the first row so submit works before any selection; with no rows
				// userinfo stays null and submit reports the failure.
				userinfo = userList.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
        mAdapter = new DialogViewAdapter(mContext, userList);
		spinner.setAdapter(mAdapter);
		spinner.setOnItemSelectedListener(this);
		
	}


	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_submit:
			// Trimmed, so surrounding spaces are never stored.
			strPwd=ed_personid.getText().toString().trim();
			// With no user loaded there is nothing to save.
			if (userinfo == null) {
				Toast.makeText(mContext, "数据保存失败", Toast.LENGTH_SHORT).show();
				break;
			}
			userinfo.setPerson_id(strPwd);
			submitData(userinfo);
			// result is from this update; an exception leaves it 0.
			if (result > 0) {
				Toast.makeText(mContext, "数据保存成功", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(mContext, "数据保存失败", Toast.LENGTH_SHORT).show();
			}
			break;
        default:
            break;
		}
	}
	
	public void submitData(UserInfo user){
		result = 0;
		try {
			// ORMLite's update matches the row by the entity's id and returns the number of rows
			// changed, so 1 means the stored row was found and written.
			result = userDao.update(user);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// arg2 is the spinner position, used directly as an index into userList, which the adapter
		// was built from.
		userinfo = userList.get(arg2);
		// Replaces any unsaved text in the field with the stored value of the newly selected user.
		ed_personid.setText(userList.get(arg2).getPerson_id());
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
