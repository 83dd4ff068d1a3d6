package com.torlanor.robot.todoclock;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.dorvator.robot.R;
import com.torlanor.robot.dbhelper.DBHelper;
import com.torlanor.robot.dbhelper.entity.TodoTwo;
import com.torlanor.robot.notification.TodoNotificationHandler;
import com.torlanor.robot.utils.NYAlertDialogUtil;
import com.torlanor.robot.view.NYClearEditText;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TodoSaveFragment extends Fragment
{
	private View view;
	private Activity activity;
	LinearLayout linearLayout_back;// 返回按钮
	NYClearEditText NYClearEditText_name;
	TextView textView_title;
	TextView textView_beginDate;
	ImageView imageView_beginDate;
	TextView textView_endDate;
	// 循环单选按钮
	RadioGroup radioGroup1;
	ImageView imageView_endDate;
	TextView textView_addDate;// 添加时间
	TextView textView_sumbit;
	LinearLayout linearLayout_date;// 日期的容器

	/**
	 * Null while creating a new item; holds the item being edited, and its id decides between
	 * update and create on submit.
	 */
	TodoTwo todoTwo = null;
	// 时间的列表
	List<String> listTime = new ArrayList<String>();
	public static final String[] radios = new String[]
	{ "仅一天", "每天", "每周", "每月" };
	// 当前选中的单选按钮
	int radioIndex = 0;

	/**
	 * 临时的年
	 */
	int temp_year = 0;
	/**
	 * 临时的月
	 */
	int temp_monthOfYear = 0;
	/**
	 * 临时的日期
	 */
	int temp_dayOfMonth = 0;

	/**
	 * 开始的年
	 */
	int begin_year = 0;
	/**
	 * 开始的月
	 */
	int begin_monthOfYear = 0;
	/**
	 * 开始的日期
	 */
	int begin_dayOfMonth = 0;

	/**
	 * 结束的年
	 */
	int end_year = 0;
	/**
	 * 结束的月
	 */
	int end_monthOfYear = 0;
	/**
	 * 结束的日期
	 */
	int end_dayOfMonth = 0;

	/**
	 * 时间选择控件中临时选择的时分
	 */
	int temp_hour = 0;
	/**
	 * Picker value not yet confirmed; reset from current_hour/current_minute each time the time
	 * dialog opens, so Cancel discards it.
	 */
	int temp_minute = 0;

	/**
	 * 新添加的时间
	 */
	int current_hour = 0;
	/**
	 * Last confirmed 24-hour time; it is both the next picker's starting value and what
	 * addTimeView formats into a new row, starting at 00:00.
	 */
	int current_minute = 0;

	/**
	 * One listener shared by the clickable views set up in onCreateView, choosing the branch by
	 * comparing the clicked view with each field.
	 */
	private View.OnClickListener click = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// 返回按钮事件
			if (v == linearLayout_back)
			{

			} else if (v == imageView_beginDate)// 选择开始日期
			{
				View view = LayoutInflater.from(activity).inflate(R.layout.fragment_onlline_consultation_view_datepicker, null);
				DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker1);
				// The begin_ month is kept 1-based (1–12), so it is shifted down for the picker
				// and the listener shifts it back up.
				temp_year = begin_year;
				temp_monthOfYear = begin_monthOfYear;
				temp_dayOfMonth = begin_dayOfMonth;
				// DatePicker 的月份从 0 开始
				datePicker.init(begin_year, begin_monthOfYear - 1, begin_dayOfMonth, new DatePicker.OnDateChangedListener()
				{
					@Override
					public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
					{
						temp_year = year;
						temp_monthOfYear = monthOfYear + 1;
						temp_dayOfMonth = dayOfMonth;
					}
				});
				// Cancel leaves begin_ untouched; only OK copies the temp_ values. The label is
				// not zero-padded, unlike the value stored on submit.
				NYAlertDialogUtil.showDialog(activity, "开始日期", view, false, 0, "取消", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				}, "确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						begin_year = temp_year;
						begin_monthOfYear = temp_monthOfYear;
						begin_dayOfMonth = temp_dayOfMonth;
						textView_beginDate.setText(begin_year + "-" + begin_monthOfYear + "-" + begin_dayOfMonth);
						dialog.dismiss();
					}
				});
			} else if (v == imageView_endDate)// 选择结束日期
			{
				View view = LayoutInflater.from(activity).inflate(R.layout.fragment_onlline_consultation_view_datepicker, null);
				DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker1);
				temp_year = end_year;
				temp_monthOfYear = end_monthOfYear;
				temp_dayOfMonth = end_dayOfMonth;
				// DatePicker 的月份从 0 开始
				datePicker.init(end_year, end_monthOfYear - 1, end_dayOfMonth, new DatePicker.OnDateChangedListener()
				{
					@Override
					public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
					{
						temp_year = year;
						temp_monthOfYear = monthOfYear + 1;
						temp_dayOfMonth = dayOfMonth;
					}
				});
				NYAlertDialogUtil.showDialog(activity, "结束日期", view, false, 0, "取消", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				}, "确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Nothing compares the end date with the begin date here or on submit;
						// each is stored as chosen.
						end_year = temp_year;
						end_monthOfYear = temp_monthOfYear;
						end_dayOfMonth = temp_dayOfMonth;
						textView_endDate.setText(end_year + "-" + end_monthOfYear + "-" + end_dayOfMonth);
						dialog.dismiss();
					}
				});
			} else if (v == textView_addDate)// 添加时间按钮
			{
				View view = LayoutInflater.from(activity).inflate(R.layout.fragment_onlline_consultation_view_timepicker, null);
				TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker1);
				timePicker.setCurrentHour(current_hour);
				timePicker.setCurrentMinute(current_minute);
				// The temp fields start from the time shown, so OK without moving the picker adds it.
				temp_hour = current_hour;
				temp_minute = current_minute;
				timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener()
				{
					@Override
					public void onTimeChanged(TimePicker view, int hourOfDay, int minute)
					{
						temp_hour = hourOfDay;
						temp_minute = minute;
					}
				});
				NYAlertDialogUtil.showDialog(activity, "添加时刻", view, false, 0, "取消", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				}, "确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						current_hour = temp_hour;
						current_minute = temp_minute;
						// The row is added by handleMessage calling addTimeView, which reads
						// current_hour and current_minute set just above; choosing the same time
						// twice adds two rows.
						handler.sendEmptyMessage(0);
						dialog.dismiss();
					}
				});
			}
			// 提交
			else if (v == textView_sumbit)
			{
				// Only emptiness is checked; a name of spaces passes.
				String proName = NYClearEditText_name.getText().toString();
				if (proName == null || proName.length() == 0)
				{
					Toast.makeText(activity, "项目名称不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				// A fresh object is filled from the form; copying the edited item's id is what
				// turns the save into an update.
				TodoTwo _todoTwo = new TodoTwo();
				if (null != todoTwo)
				{
					_todoTwo.setId(todoTwo.getId());
				}
				_todoTwo.setProName(proName);
				// Padding makes the stored date match "yyyy-MM-dd", the pattern onCreateView
				// parses back; month 3 and day 12 give "03" and "12".
				String str_begin_monthOfYear = "" + begin_monthOfYear;
				if (str_begin_monthOfYear.length() == 1)
				{
					str_begin_monthOfYear = "0" + str_begin_monthOfYear;
				}
				String str_begin_dayOfMonth = "" + begin_dayOfMonth;
				if (str_begin_dayOfMonth.length() == 1)
				{
					str_begin_dayOfMonth = "0" + str_begin_dayOfMonth;
				}

				_todoTwo.setStartDate(begin_year + "-" + str_begin_monthOfYear + "-" + str_begin_dayOfMonth);
				String str_end_monthOfYear = "" + end_monthOfYear;
				if (str_end_monthOfYear.length() == 1)
				{
					str_end_monthOfYear = "0" + str_end_monthOfYear;
				}
				String str_end_dayOfMonth = "" + end_dayOfMonth;
				if (str_end_dayOfMonth.length() == 1)
				{
					str_end_dayOfMonth = "0" + str_end_dayOfMonth;
				}
				_todoTwo.setEndDate(end_year + "-" + str_end_monthOfYear + "-" + str_end_dayOfMonth);
				// Stored as "0" to "3", the radioIndex chosen by the radio buttons, which
				// onCreateView later turns back into a button id.
				_todoTwo.setCycle("" + radioIndex);
				_todoTwo.setOpen(true);
				// Times are joined with commas and the trailing comma is cut, so 08:00 and 21:30
				// give "08:00,21:30"; no times give "".
				StringBuffer reminderStr = new StringBuffer("");
				for (String timeStr : listTime)
				{
					reminderStr.append(timeStr);
					reminderStr.append(",");
				}
				_todoTwo.setReminder(reminderStr.length() > 0 ? reminderStr.substring(0, reminderStr.length() - 1) : "");
				DBHelper helpe = new DBHelper(activity);
				try
				{
					Dao<TodoTwo, Integer> todoTwoDao = helpe.getTodoTwoDao();
					int result = 0;
					// An id above zero means the row already exists; anything else is inserted as
					// new.
					if (_todoTwo.getId() > 0)
					{
						result = todoTwoDao.update(_todoTwo);
					} else
					{
						result = todoTwoDao.create(_todoTwo);
					}
					// ORMLite's create and update return the number of rows changed, so 1 means
					// this one row was written.
					if (result == 1)
					{
						// A second submit updates the item just created instead of adding another.
						todoTwo = _todoTwo;
						TodoNotificationHandler.getInstance(activity).disposableNotification(_todoTwo);
						Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show();
					} else
					{
						Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
					}
				} catch (SQLException e)
				{
					e.printStackTrace();
				}

			}
		}
	};

	/**
	 * Every message, whatever its content, adds one row for the current time.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			addTimeView();
			super.handleMessage(msg);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Kept for inflating rows and dialogs, showing toasts and opening DBHelper.
		activity = getActivity();
		view = inflater.inflate(R.layout.fragment_todo_save_view, container, false);
		linearLayout_back = (LinearLayout) view.findViewById(R.id.linearLayout_back);
		NYClearEditText_name = (NYClearEditText) view.findViewById(R.id.NYClearEditText_name);
		textView_title = (TextView) view.findViewById(R.id.textView_title);
		textView_beginDate = (TextView) view.findViewById(R.id.textView_beginDate);
		imageView_beginDate = (ImageView) view.findViewById(R.id.imageView_beginDate);
		textView_endDate = (TextView) view.findViewById(R.id.textView_endDate);
		imageView_endDate = (ImageView) view.findViewById(R.id.imageView_endDate);
		radioGroup1 = (RadioGroup) view.findViewById(R.id.radioGroup1);
		textView_addDate = (TextView) view.findViewById(R.id.textView_addDate);
		textView_sumbit = (TextView) view.findViewById(R.id.textView_sumbit);
		linearLayout_date = (LinearLayout) view.findViewById(R.id.linearLayout_date1);
		// 添加点击事件
		linearLayout_back.setOnClickListener(click);
		imageView_beginDate.setOnClickListener(click);
		imageView_endDate.setOnClickListener(click);
		textView_addDate.setOnClickListener(click);
		textView_sumbit.setOnClickListener(click);
		// 设置监听
		radioGroup1.setOnCheckedChangeListener(checkedChangeListener);

		// 获取当前的年月日
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so 1 is added to keep the 1-based convention used by the
		// labels and submit.
		begin_year = c.get(Calendar.YEAR);
		begin_monthOfYear = c.get(Calendar.MONTH) + 1;
		begin_dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		end_year = c.get(Calendar.YEAR);
		end_monthOfYear = c.get(Calendar.MONTH) + 1;
		end_dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		textView_beginDate.setText(begin_year + "-" + begin_monthOfYear + "-" + begin_dayOfMonth);
		textView_endDate.setText(end_year + "-" + end_monthOfYear + "-" + end_dayOfMonth);

		Bundle bundle = getArguments();
		if (null != bundle)
		{
			todoTwo = (TodoTwo) bundle.getSerializable("todoItem");
			if (null != todoTwo)
			{
				textView_title.setText("修改提醒");
				NYClearEditText_name.setText(todoTwo.getProName());
				// 解析开始日期和结束日期
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				try
				{
					// A date that does not match "yyyy-MM-dd" is skipped here, and the fields and
					// labels keep today's date.
					Date begin_date = dateFormat.parse(todoTwo.getStartDate());
					// The same Calendar is reused for each parse; the fields are read right after
					// setTime, before the next parse changes it.
					c.setTime(begin_date);

					begin_year = c.get(Calendar.YEAR);
					begin_monthOfYear = c.get(Calendar.MONTH) + 1;
					begin_dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
				} catch (ParseException e)
				{
					e.printStackTrace();
				}
				try
				{
					Date end_date = dateFormat.parse(todoTwo.getEndDate());
					c.setTime(end_date);

					end_year = c.get(Calendar.YEAR);
					end_monthOfYear = c.get(Calendar.MONTH) + 1;
					end_dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
				} catch (ParseException e)
				{
					e.printStackTrace();
				}
				textView_beginDate.setText(begin_year + "-" + begin_monthOfYear + "-" + begin_dayOfMonth);
				textView_endDate.setText(end_year + "-" + end_monthOfYear + "-" + end_dayOfMonth);
				// The stored cycle checks its button, which sets radioIndex.
				radioGroup1.check(new int[]{R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3}[Integer.parseInt(todoTwo.getCycle())]);
				// 解析时间
				String[] strs = todoTwo.getReminder().split(",");
				listTime.clear();
				for (String t : strs)
				{
					if (t.length() > 0)
					{
						initTimeView(t);
					}
				}
			}
		}
		return view;
	}

	/**
	 * 解析时间控件
	 * 
	 * @param t 时间文本
	 */
	private void initTimeView(String t)
	{
		// The stored text is shown as is, while addTimeView formats from numbers; both append to
		// the layout and to listTime, so the list keeps the on-screen order that submit joins.
		View itemView = LayoutInflater.from(activity).inflate(R.layout.fragment_onlline_consultation_view_item, null);
		TextView textView = (TextView) itemView.findViewById(R.id.textView1);
		textView.setText(t);
		textView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

			}
		});
		linearLayout_date.addView(itemView);
		// 添加时间进入事件列表
		listTime.add(t);
	}

	/**
	 * 向界面中添加新的时间控件
	 */
	private void addTimeView()
	{
		View itemView = LayoutInflater.from(activity).inflate(R.layout.fragment_onlline_consultation_view_item, null);
		TextView textView = (TextView) itemView.findViewById(R.id.textView1);
		// Single digits get a leading zero, so 9 and 5 become "09:05", the form submit stores.
		String strHour = "" + current_hour;
		if (strHour.length() == 1)
		{
			strHour = "0" + strHour;
		}
		String strMinute = "" + current_minute;
		if (strMinute.length() == 1)
		{
			strMinute = "0" + strMinute;
		}
		textView.setText(strHour + ":" + strMinute);
		linearLayout_date.addView(itemView);
		// 添加时间进入事件列表
		listTime.add(strHour + ":" + strMinute);
	}

	// 选择结果监听
	RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId)
		{
			// The group's checked id is read rather than the checkedId parameter; an id that is
			// not one of the four buttons leaves radioIndex unchanged, and until any check it
			// stays 0.
			int resourceId = group.getCheckedRadioButtonId();
			if (resourceId == R.id.radio0)
			{
				radioIndex = 0;
			} else if (resourceId == R.id.radio1)
			{
				radioIndex = 1;
			} else if (resourceId == R.id.radio2)
			{
				radioIndex = 2;
			} else if (resourceId == R.id.radio3)
			{
				radioIndex = 3;
			}
		}
	};
}
