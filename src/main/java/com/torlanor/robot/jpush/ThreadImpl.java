/*
 * Keeps per-thread download ranges in the SQLite table thread_info through the shared DBHelp
 * instance. Every method opens the database, runs one statement and closes it again. The three
 * writes are synchronized on this object, so two threads using the same ThreadImpl don't
 * interleave writes; reads are not synchronized. Rows are matched by URL, and by thread id within
 * a URL.
 */
package com.torlanor.robot.jpush;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ThreadImpl implements ThreadDao {
    private DBHelp mDbHelp;

    public ThreadImpl(Context context) {
        mDbHelp = DBHelp.getInstance(context);
    }

    @Override
    public synchronized void insertToTable(ThreadInfo infor) {
        // Inserts one row without checking for an existing one; inserting the same range twice
        // gives two rows, and getThread returns both.
        SQLiteDatabase db = mDbHelp.getWritableDatabase();
        //进行数据增加
        db.execSQL("insert into thread_info(thread_id,url,start,end,finished) values (?,?,?,?,?)",
                new Object[]{infor.getId(), infor.getUrl(), infor.getStart(), infor.getEnd(), infor.getFinished()});
        db.close();
    }


    @Override
    public synchronized void deleteInfo(String threadUrl) {
        SQLiteDatabase db = mDbHelp.getWritableDatabase();
        // Removes every range of the URL at once; DownLoadTask calls it when the whole file is
        // done.
        db.execSQL("delete from thread_info where url = ? ", new Object[]{threadUrl});
        db.close();
    }

    @Override
    public synchronized void updateThread(String url, int threadId, int finished) {
        SQLiteDatabase db = mDbHelp.getWritableDatabase();
        // If the range was never inserted, no row matches and nothing changes.
        db.execSQL("update thread_info set finished = ? where thread_id = ? and url = ?", new Object[]{finished, threadId, url});
        db.close();

    }

    @Override
    public List<ThreadInfo> getThread(String url) {
        SQLiteDatabase db = mDbHelp.getReadableDatabase();
        List<ThreadInfo> list = new ArrayList<ThreadInfo>();
        // An unknown URL gives an empty list, never null.
        Cursor cursor = db.rawQuery("select * from thread_info where url = ?", new String[]{url});
        while (cursor.moveToNext()) {
            ThreadInfo infor = new ThreadInfo();
            infor.setId(cursor.getInt(cursor.getColumnIndex("thread_id")));
            infor.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            infor.setFinished(cursor.getInt(cursor.getColumnIndex("finished")));
            // Columns are looked up by name, so their order in the table doesn't matter.
            infor.setEnd(cursor.getInt(cursor.getColumnIndex("end")));
            infor.setStart(cursor.getInt(cursor.getColumnIndex("start")));
            list.add(infor);
        }
        //关闭游标
        cursor.close();
        db.close();
        return list;
    }

    @Override
    public boolean isExists(String url, int threadId) {
        SQLiteDatabase db = mDbHelp.getReadableDatabase();
        // Bind arguments must be strings, so the id is converted.
        Cursor cursor = db.rawQuery("select * from thread_info where thread_id = ? and url = ?", new String[]{threadId + "", url});
        boolean flag = false;
        // True on the first matching row; duplicate rows don't change the result.
        if (cursor.moveToNext()) {
            flag = true;
        }
        cursor.close();
        db.close();
        return flag;
    }
}
