/*
 * Lazily created singleton that holds one writable database from DBHelper and offers read,
 * existence, insert, update and delete operations on button_info and seekbar_info rows. Rows are
 * matched by their button_type or seekbar_type value alone, and the device id is stored only in
 * unique_id on insert. commitTransDatabase ties these together in one transaction: each set button
 * is updated when a row with its type exists and inserted otherwise, and each unset button's row
 * is deleted.
 */
package com.quavaria.bluetoothcommunication.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quavaria.bluetoothcommunication.object.ButtonInfo;
import com.quavaria.bluetoothcommunication.object.IntervalInfo;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {
	private DBHelper mDBHelper = null;
	private SQLiteDatabase mSQLiteDatabase;
	private Context mContext;
	/**
	 * Created once; later getInstance calls return it regardless of the context they pass, so the
	 * first context is kept for the life of the process.
	 */
	private static DatabaseManager mInstance;
	private DatabaseManager(Context context) {
		this.mContext = context;
		mDBHelper = new DBHelper(context);
		// Opening the writable database here runs DBHelper.onCreate the first time the database
		// file is created.
		mSQLiteDatabase = mDBHelper.getWritableDatabase();
	}

	public static DatabaseManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DatabaseManager(context);
		}
		return mInstance;
	}

	/**
	 * 查询所有的按钮的状态属性
	 * 
	 * @param deviceID
	 *            设备的mac地址
	 */

	public ArrayList<ButtonInfo> selectButtonInfo(String deviceID) {
		ArrayList<ButtonInfo> btnInfoList = null;

		String sql = "select * from button_info";
		// The query has no format specifier, so String.format returns it unchanged and every row
		// comes back whatever deviceID is.
		sql = String.format(sql, deviceID);

		Cursor cursor = mSQLiteDatabase.rawQuery(sql, null);
		if (cursor != null) {
			btnInfoList = new ArrayList<ButtonInfo>();
			while (cursor.moveToNext()) {
				ButtonInfo btnInfo = new ButtonInfo();
				// The stored button_type becomes the entry's id, which the other methods then use
				// as the row key.
				btnInfo.setId(cursor.getInt(cursor.getColumnIndexOrThrow("button_type")));
				btnInfo.setmPressData(cursor.getString(cursor
						.getColumnIndexOrThrow("press_data")));
				btnInfo.setmUpData(cursor.getString(cursor
						.getColumnIndexOrThrow("up_data")));
				int isSetValue = cursor.getInt(cursor
						.getColumnIndexOrThrow("isSet"));
				boolean isSet = false;
				// Any stored value other than 1 reads as false.
				if (isSetValue == 1) {
					isSet = true;
				}
				
				int isRocketValue = cursor.getInt(cursor.getColumnIndexOrThrow("isRocker"));
				boolean isRocket = false;
				if(isRocketValue == 1){
					isRocket = true;
				}
	
				btnInfo.setmIsSet(isSet);
				btnInfo.setRocker(isRocket);

				btnInfoList.add(btnInfo);

			}

			// When the cursor exists the list is non-null but may be empty.
			return btnInfoList;
		}
		return btnInfoList;
	}
	
	/**查询seekbar信息**/
	public ArrayList<IntervalInfo> selectSeekbarInfo(String deviceID){
		ArrayList<IntervalInfo> intvalList = null;
		String sql = "select * from seekbar_info";
		sql = String.format(sql, deviceID);
		Cursor cursor = mSQLiteDatabase.rawQuery(sql, null);
		if(cursor !=null){
			intvalList = new ArrayList<IntervalInfo>();
			while (cursor.moveToNext()) {
				IntervalInfo info = new IntervalInfo();
				info.setId(cursor.getInt(cursor.getColumnIndexOrThrow("seekbar_type")));
				// The minimum is always "0"; only the maximum comes from the stored data.
				info.setMin("0");
				info.setMaxHex(cursor.getString(cursor.getColumnIndexOrThrow("seekbar_data")));
				intvalList.add(info);
			}
			return intvalList;
		}
		return intvalList;
	}

	/**查询当前按钮的记录是否存在**/
	public boolean isExitButtonInfoRecord(String deviceID ,ButtonInfo btnInfo){
		boolean ret = false;
		String sql = "select * from button_info where button_type = %d";
		sql = String.format(sql, btnInfo.getId());
		Cursor cursor = mSQLiteDatabase.rawQuery(sql, null);
		// Walks every matching row, so the result is true when at least one row has this type.
		while (cursor != null && cursor.moveToNext()) {
			ret = true;	
		}	
		return ret;	
	}
	/**查询Seekbar记录是否存在***/
	public boolean isExitsIntervalInfoRecord(String deviceID ,IntervalInfo intervalInfo){
		boolean ret = false;
		String sql = "select * from seekbar_info where seekbar_type = %d";
		sql = String.format(sql, intervalInfo.getId());
		Cursor cursor = mSQLiteDatabase.rawQuery(sql, null);
		while (cursor != null && cursor.moveToNext()) {
			ret = true;
		}
		return ret;
	}
	
	/**
	 * 插入指定的按钮信息
	 * 
	 * @param buttonInfo
	 * @param deviceID
	 */
	public void insertButtonInfo(ButtonInfo buttonInfo, String deviceID) {
		// The id column is null so SQLite assigns it, and isSet is always written as 1. Numbers go
		// in through %d, while the device id and message text are bound to the ? placeholders.
		String sql = "insert into button_info values(null,?,%d,?,?,1,%d)";
		int isRocker = 0;
		if (buttonInfo.isRocker()) {
			isRocker = 1;
		}
		
		sql = String.format(sql, buttonInfo.getId(), isRocker);
		// 文本值通过参数绑定传入，避免拼接进SQL
		mSQLiteDatabase.execSQL(sql, new Object[] { String.valueOf(deviceID),
				String.valueOf(buttonInfo.getmPressData()), String.valueOf(buttonInfo.getmUpData()) });
	}
	
	/**
	 * 插入一条seekbar数据记录
	 * @param intervalInfo
	 * @param deviceID
	 */
	public void insertIntervalInfo(IntervalInfo intervalInfo, String deviceID){
		String sql = "insert into seekbar_info values(null,?,%d,?)";
		sql = String.format(sql, intervalInfo.getId());
		mSQLiteDatabase.execSQL(sql, new Object[] { String.valueOf(deviceID),
				String.valueOf(intervalInfo.getMaxHex()) });
	}


	/**
	 * 修改指定按钮的信息
	 * 
	 * @param buttonInfo
	 *            传递按钮的所有信息进来
	 * @param deviceID
	 */
	public void updateButtonInfo(ButtonInfo buttonInfo, String deviceID) {
		// Changes only the message data and the rocker flag; isSet and unique_id keep their values
		// from the insert.
		String sql = "update button_info set press_data = ?,up_data = ?,isRocker = %d where button_type = %d";
		int isRocker = 0;
		if (buttonInfo.isRocker()) {
			isRocker = 1;
		}
		sql = String.format(sql, isRocker,buttonInfo.getId());
		mSQLiteDatabase.execSQL(sql, new Object[] { String.valueOf(buttonInfo.getmPressData()),
				String.valueOf(buttonInfo.getmUpData()) });

	}
	
	/**
	 * 更新一条seekbar记录
	 * @param intervalInfo
	 * @param deviceID
	 */
	
	public void  updateSeekBarInfo(IntervalInfo intervalInfo,String deviceID){
		String sql = 	"update seekbar_info set seekbar_data = ? where seekbar_type = %d ";
		sql = String.format(sql, intervalInfo.getId());
		mSQLiteDatabase.execSQL(sql, new Object[] { String.valueOf(intervalInfo.getMaxHex()) });
	}
	
	/**
	 * 删除seekbar数据记录
	 * @param intervalInfo
	 * @param deviceID
	 */
	public void deleteSeekBarInfo(IntervalInfo intervalInfo, String deviceID){
		String sql = 	"delete from seekbar_info  where seekbar_type = %d ";
		sql = String.format(sql,intervalInfo.getId());
		mSQLiteDatabase.execSQL(sql);
	}
	
	/**
	 * 事务处理
	 */
	public void commitTransDatabase(List<ButtonInfo> buttonInfoList,String deviceAddress){
		// All writes commit together only if the loop finishes; for three buttons where the second
		// write throws, the exception is only printed and endTransaction rolls back all three.
		mSQLiteDatabase.beginTransaction();// 手动设置开始事务
		try {
			for(int i=0;i<buttonInfoList.size();i++){
				ButtonInfo buttonInfo = buttonInfoList.get(i);
				if(buttonInfo.ismIsSet()){
					// The existence check runs inside the same transaction, so it sees rows
					// inserted earlier in this loop.
					if(isExitButtonInfoRecord(deviceAddress, buttonInfo)){
						updateButtonInfo(buttonInfo, deviceAddress);
					}else {
						insertButtonInfo(buttonInfo, deviceAddress);
					}
				}else {//没有设置，那么就从数据库中删除有的数据记录,但是数据集合中保存的不删除，界面还是会显示
					deleteButtonInfo(buttonInfo,deviceAddress);	
				}
			}
			mSQLiteDatabase.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mSQLiteDatabase.endTransaction();// 处理完成
		}	
	}

	/** 从数据库中删除指定的一条数据记录***/
	public void deleteButtonInfo(ButtonInfo buttonInfo,String deviceID){
		// Deleting a type that has no row has no effect, so unset buttons can be passed here
		// whether or not they were ever saved.
		String sql = "delete  from button_info where button_type = %d ";
		sql = String.format(sql,buttonInfo.getId());
		mSQLiteDatabase.execSQL(sql);
	}
}
