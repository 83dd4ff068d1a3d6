/*
 * Keeps one shared SQLiteOpenHelper for download.db, version 1, whose thread_info table stores
 * each download thread's range and progress. Callers reach it only through getInstance, since the
 * constructor is private.
 */
package com.torlanor.robot.jpush;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 断点下载的线程进度表 thread_info
 */
public class DBHelp extends SQLiteOpenHelper {
    private static DBHelp instance;

    private DBHelp(Context context) {
        super(context, "download.db", null, 1);
    }

    /**
     * Synchronized so two threads cannot both see null and build two helpers; the application
     * context is kept so no Activity is held by the static field.
     */
    public static synchronized DBHelp getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelp(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table thread_info(_id integer primary key autoincrement, thread_id integer, url text,"
                + " start integer, end integer, finished integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades drop the table first, so every saved progress row is lost before onCreate
        // rebuilds it empty.
        db.execSQL("drop table if exists thread_info");
        onCreate(db);
    }
}
