/*
 * Opens or creates the SQLite database "device_db" at version 1 and, on first creation, builds
 * three tables: button_info with per-button press and release data and integer set and rocker
 * flags, ble_device, and seekbar_info with per-SeekBar data.
 */
package com.quavaria.bluetoothcommunication.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "device_db";

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on databases that already exist.
	 */
	private static final int DATABASE_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The isSet and isRocker flags are stored as integers; DatabaseManager treats only 1 as
		// true.
		String sql_button_info = "CREATE TABLE [button_info] ("
				+ "[id] INTEGER  primary key autoincrement,"
				+ "[unique_id] VARCHAR,"
				+ "[button_type] INTEGER,"
				+ "[press_data] VARCHAR," + "[up_data] VARCHAR,"
				+ "[isSet] INTEGER," + "[isRocker] INTEGER); ";

		String sql_device = "CREATE TABLE [ble_device] ("
				+ "[id] INTEGER primary key autoincrement,"
				+ "[unique_id] VARCHAR"
				+ ");";
		
		String sql_seekbar_info = "CREATE TABLE [seekbar_info]("
				+ "[id] INTEGER primary key autoincrement,"
				+ "[unique_id] VARCHAR,"
				+ "[seekbar_type] INTEGER,"
				+ "[seekbar_data] VARCHAR"
				+ ");";
		db.execSQL(sql_button_info);
		db.execSQL(sql_device);
		db.execSQL(sql_seekbar_info);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
