package com.torlanor.robot.todoclock;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.dorvator.robot.R;
import com.torlanor.robot.dbhelper.DBHelper;
import com.torlanor.robot.dbhelper.entity.TodoSystem;
import com.torlanor.robot.dbhelper.entity.TodoTwo;
import com.torlanor.robot.notification.TodoNotificationHandler;
import com.torlanor.robot.view.NYNoScrollListView;

import java.sql.SQLException;
import java.util.List;

public class TodoDeleteFragment extends Fragment implements View.OnClickListener {
	String time = null;
	private View view;
	private NYNoScrollListView mListView;
	private Context mContext;
	private DBHelper dbHelper;

	private Dao<TodoTwo, Integer> todoDao;
	/**
	 * Same List instance that mAdapter wraps, so changes made here are what the user list shows.
	 */
	private List<TodoTwo> todoList;

	private TodoDeleteAdapter mAdapter;
	private Dao<TodoSystem, Integer> todoSystemDao;
	private List<TodoSystem> todoSystemList;

	private TodoSystemDeleteAdapter mAdapterSystem;
	private NYNoScrollListView system_listview;
	private ImageView imgage_delete, imageview_system_delete;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The order below matters: initView fetches the two DAOs that queryData and querySystemData
		// query, so it must run first.
		view = inflater.inflate(R.layout.fragment_todo_delete_view, container, false);
		mContext = getActivity();
		dbHelper = new DBHelper(mContext);
		initView(view);
		queryData();
		querySystemData();
		return view;
	}

	public void initView(View view) {
		mListView = (NYNoScrollListView) view.findViewById(R.id.listview);
		system_listview = (NYNoScrollListView) view.findViewById(R.id.system_listview);
		imgage_delete = (ImageView) view.findViewById(R.id.imgage_delete);
		imgage_delete.setOnClickListener(this);
		imageview_system_delete = (ImageView) view.findViewById(R.id.imageview_system_delete);
		imageview_system_delete.setOnClickListener(this);
		try {
			todoDao = dbHelper.getTodoTwoDao();
			todoSystemDao = dbHelper.getTodoSystemDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询数据，填充ListView
	 */
	public void queryData() {
		try {
			todoList = todoDao.queryBuilder().query();
			// An adapter is created and attached only when at least one row comes back; on an
			// empty result mAdapter stays null, which is why onClick checks it before notifying.
			if (todoList != null && todoList.size() > 0) {
				mAdapter = new TodoDeleteAdapter(mContext, todoList);
				mListView.setAdapter(mAdapter);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拿到系统的ToDo
	 */
	public void querySystemData() {
		try {
			todoSystemList = todoSystemDao.queryBuilder().query();
			// Same rule as queryData: on an empty result mAdapterSystem stays null and the list
			// view gets no adapter.
			if (null != todoSystemList && todoSystemList.size() > 0) {
				mAdapterSystem = new TodoSystemDeleteAdapter(mContext, todoSystemList);
				system_listview.setAdapter(mAdapterSystem);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 删除用户所有提醒的ToDo
		case R.id.imgage_delete:
			for (TodoTwo todo : todoList) {
				TodoNotificationHandler.getInstance(mContext).cancelEventNotification(todo.getId());
			}
			dbHelper.deleteByAll();
			// Clearing the fragment's list also empties the adapter's list, because both refer to
			// the same object; the notify below then redraws with zero rows.
			todoList.clear();
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
			// Right after clear() the size is 0, so this branch hides the delete icon every time a
			// bulk delete runs.
			if (null == todoList || todoList.size() <= 0) {
				imgage_delete.setVisibility(View.GONE);
			}
			break;
		// 一键删除系统提醒的ToDo
		case R.id.imageview_system_delete:
			// System to-dos are removed without cancelling any notification, unlike the user
			// branch above.
			dbHelper.deleteSystemByAll();
			todoSystemList.clear();
			if (mAdapterSystem != null) {
				mAdapterSystem.notifyDataSetChanged();
			}
			if (null == todoSystemList || todoSystemList.size() <= 0) {
				imageview_system_delete.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

	public class TodoSystemDeleteAdapter extends BaseAdapter {
		private List<TodoSystem> list;
		private Context mContext;

		public TodoSystemDeleteAdapter(Context context, List<TodoSystem> list) {
			this.mContext = context;
			this.list = list;
		}

		class viewHolder {
			RelativeLayout relativeLayout_todo;
			TextView tv_days;
			TextView tv_time;
			TextView tv_title;
			ImageView imageview;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the item id; there is no stable id per entry.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = LayoutInflater.from(mContext);
			viewHolder mviewHolder;
			// Inflating only when there is no recycled view and caching the children in the tag
			// lets recycled rows skip findViewById; the tag must be set here or the cast in the
			// else branch fails.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.adapter_todo_delete_view, null);
				mviewHolder = new viewHolder();

				mviewHolder.relativeLayout_todo = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_todo);
				mviewHolder.tv_days = (TextView) convertView.findViewById(R.id.tv_days);
				mviewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				mviewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				mviewHolder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
				convertView.setTag(mviewHolder);
			} else {
				mviewHolder = (viewHolder) convertView.getTag();
			}
			TodoSystem todo = list.get(position);
			mviewHolder.tv_days.setText(todo.getEndDate());
			mviewHolder.tv_time.setText(todo.times);
			mviewHolder.tv_title.setText(todo.title);
			// The listener is set again on each bind because a recycled row may now show a
			// different position; the captured final position ties the tap to this bind.
			mviewHolder.relativeLayout_todo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dbHelper.deleteBySystemId(position);
					todoSystemList.remove(position);
					mAdapterSystem.notifyDataSetChanged();
				}
			});

			return convertView;
		}

	}

	public class TodoDeleteAdapter extends BaseAdapter {
		private List<TodoTwo> list;
		private Context mContext;

		public TodoDeleteAdapter(Context context, List<TodoTwo> list) {
			this.mContext = context;
			this.list = list;
		}

		class viewHolder {
			RelativeLayout relativeLayout_todo;
			TextView tv_days;
			TextView tv_time;
			TextView tv_title;
			ImageView imageview;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = LayoutInflater.from(mContext);
			viewHolder mviewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.adapter_todo_delete_view, null);
				mviewHolder = new viewHolder();

				mviewHolder.relativeLayout_todo = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_todo);
				mviewHolder.tv_days = (TextView) convertView.findViewById(R.id.tv_days);
				mviewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				mviewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);

				convertView.setTag(mviewHolder);
			} else {
				mviewHolder = (viewHolder) convertView.getTag();
			}
			TodoTwo todo = list.get(position);
			mviewHolder.tv_days.setText(todo.getEndDate());
			mviewHolder.tv_time.setText(todo.getReminder());
			mviewHolder.tv_title.setText(todo.getProName());
			mviewHolder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
			mviewHolder.relativeLayout_todo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TodoNotificationHandler.getInstance(mContext).cancelEventNotification(todo.getId());
					dbHelper.deleteById(position);
					todoList.remove(position);
					mAdapter.notifyDataSetChanged();
				}
			});

			return convertView;
		}

	}
}
