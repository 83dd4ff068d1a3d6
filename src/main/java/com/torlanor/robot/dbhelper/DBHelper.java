package com.torlanor.robot.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dorvator.robot.R;
import com.torlanor.robot.dbhelper.entity.BeanAlarmClock;
import com.torlanor.robot.dbhelper.entity.BeanAlarmDateTime;
import com.torlanor.robot.dbhelper.entity.BeanFile;
import com.torlanor.robot.dbhelper.entity.Friend;
import com.torlanor.robot.dbhelper.entity.Todo;
import com.torlanor.robot.dbhelper.entity.TodoSystem;
import com.torlanor.robot.dbhelper.entity.TodoTwo;
import com.torlanor.robot.dbhelper.entity.UserInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBHelper extends OrmLiteSqliteOpenHelper {
    /**
     * 数据库名称
     */
    private final static String DATANAME_BASE = "UsInfo.db";

    /**
     * 数据库版本
     */
    private final static int VERSION = 2;

    /**
     * Each DAO field starts null and is filled by its getter on first use, so later calls reuse
     * the same object instead of asking OrmLite again.
     */
    private Dao<Friend, Integer> friendDao = null;

    private Dao<Todo, Integer> todoDao = null;

    private Dao<UserInfo, Integer> userinfoDao = null;

    private Dao<TodoTwo, Integer> todoTwoDao = null;

    private Dao<TodoSystem, Integer> todoSystemDao = null;

    private Dao<BeanAlarmClock, Integer> beanAlarmClockDao = null;

    private Dao<BeanFile, Integer> beanFileDao = null;

    private Dao<BeanAlarmDateTime, Integer> beanAlarmDateTimeDao = null;

    public DBHelper(Context context) {
        // The file name and VERSION decide which database is opened and whether onUpgrade runs.
        // The last argument points OrmLite at a raw resource of pre-generated table configuration,
        // used in place of reading the entity annotations at runtime.
        super(context, DATANAME_BASE, null, VERSION, R.raw.ormlite_config);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource conn) {
        try {
            // createTableIfNotExists leaves an existing table untouched, so running this again on
            // a database that already has some tables does not fail.
            TableUtils.createTableIfNotExists(conn, Friend.class);
            TableUtils.createTableIfNotExists(conn, Todo.class);
            TableUtils.createTableIfNotExists(conn, UserInfo.class);
            TableUtils.createTableIfNotExists(conn, TodoTwo.class);
            TableUtils.createTableIfNotExists(conn, TodoSystem.class);
            TableUtils.createTableIfNotExists(conn, BeanAlarmClock.class);
            TableUtils.createTableIfNotExists(conn, BeanFile.class);
            TableUtils.createTableIfNotExists(conn, BeanAlarmDateTime.class);
        } catch (SQLException e) {
            e.printStackTrace();
            // If one table fails, the ones before it exist and the ones after it do not; the error
            // is only logged, so the helper still opens with a partial schema.
            Log.e(DBHelper.class.getName(), "创建数据库失", e);
        }
    }

    /**
     * 当新的版本号大于老版本号 则更新数据库
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connection, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors such as a missing table, so the drops go on even when
            // an older schema lacks one of these tables. No rows are migrated; every table is
            // emptied by the upgrade.
            TableUtils.dropTable(connection, Friend.class, true);
            TableUtils.dropTable(connection, Todo.class, true);
            TableUtils.dropTable(connection, UserInfo.class, true);

            TableUtils.dropTable(connection, TodoTwo.class, true);
            TableUtils.dropTable(connection, TodoSystem.class, true);

            TableUtils.dropTable(connection, BeanAlarmClock.class, true);

            TableUtils.dropTable(connection, BeanFile.class, true);

            TableUtils.dropTable(connection, BeanAlarmDateTime.class, true);
            // The one-argument onCreate from the OrmLite base class obtains a connection source
            // for db and calls the two-argument onCreate above, rebuilding every table.
            onCreate(db);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e(DBHelper.class.getName(), "更新数据库失败", e);
        }
    }

    /**
     * @return the beanAlarmDateTimeDao
     * @throws SQLException
     */
    public Dao<BeanAlarmDateTime, Integer> getBeanAlarmDateTimeDao() throws SQLException {
        // Built on the first call and reused afterwards; every getter below follows the same
        // pattern.
        if (beanAlarmDateTimeDao == null) {
            beanAlarmDateTimeDao = getDao(BeanAlarmDateTime.class);
        }
        return beanAlarmDateTimeDao;
    }

    /**
     * @return the beanAlarmClockDao
     * @throws SQLException
     */
    public Dao<BeanAlarmClock, Integer> getBeanAlarmClockDao() throws SQLException {
        if (beanAlarmClockDao == null) {
            beanAlarmClockDao = getDao(BeanAlarmClock.class);
        }
        return beanAlarmClockDao;
    }

    /**
     * @return the beanFileDao
     * @throws SQLException
     */
    public Dao<BeanFile, Integer> getBeanFileDao() throws SQLException {
        if (beanFileDao == null) {
            beanFileDao = getDao(BeanFile.class);
        }
        return beanFileDao;
    }

    public Dao<Friend, Integer> getFriendDao() throws SQLException {
        if (friendDao == null) {
            friendDao = getDao(Friend.class);
        }
        return friendDao;
    }

    public Dao<Todo, Integer> getTodoDao() throws SQLException {
        if (todoDao == null) {
            todoDao = getDao(Todo.class);
        }
        return todoDao;
    }

    public Dao<TodoTwo, Integer> getTodoTwoDao() throws SQLException {
        if (todoTwoDao == null) {
            todoTwoDao = getDao(TodoTwo.class);
        }
        return todoTwoDao;
    }

    public Dao<TodoSystem, Integer> getTodoSystemDao() throws SQLException {
        if (todoSystemDao == null) {
            todoSystemDao = getDao(TodoSystem.class);
        }
        return todoSystemDao;
    }

    public Dao<UserInfo, Integer> getUserInfoDao() throws SQLException {
        if (userinfoDao == null) {
            userinfoDao = getDao(UserInfo.class);
        }
        return userinfoDao;
    }

    @Override
    public void close() {
        super.close();
        friendDao = null;
        todoDao = null;
        userinfoDao = null;
    }

    /**
     * 根据ID删除数据库待办信息
     *
     * @param position
     */
    public void deleteById(int position) {
        try {
            // Going through the getter rather than the field makes sure the DAO exists before the
            // query.
            todoTwoDao = getTodoTwoDao();
            List<TodoTwo> list = todoTwoDao.queryForAll();
            // position is an index into the list returned by queryForAll, not a row id. For
            // example, if the rows come back with ids 4, 7 and 9, position 1 deletes the row with
            // id 7. An empty table skips the delete.
            if (list.size() > 0) {
                int indexs1 = todoTwoDao.deleteById(list.get(position).getId());
                // deleteById returns the number of rows removed, which is 1 when the row was
                // found.
                Log.d("cx", "indexs1--------" + indexs1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除该用户的所有待办
     */
    public void deleteByAll() {
        try {
            todoTwoDao = getTodoTwoDao();
            List<TodoTwo> list = todoTwoDao.queryForAll();
            // Ids are gathered first so that every row goes out in one deleteIds call instead of
            // one delete per row.
            List<Integer> ids = new ArrayList<Integer>();
            if (list.size() > 0) {
                for (TodoTwo t : list) {
                    ids.add(t.getId());
                }
                int indexs = todoTwoDao.deleteIds(ids);
                Log.d("cx", "indexs--------" + indexs);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /************************** 系统推送的待办 **********************/
    public void deleteBySystemId(int position) {
        try {
            todoSystemDao = getTodoSystemDao();
            List<TodoSystem> listSystem = todoSystemDao.queryForAll();
            if (listSystem.size() > 0) {
                todoSystemDao.deleteById(listSystem.get(position).getId());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除该用户的所有待办
     */
    public void deleteSystemByAll() {
        try {
            todoSystemDao = getTodoSystemDao();

            List<TodoSystem> list = todoSystemDao.queryForAll();
            List<Integer> ids = new ArrayList<Integer>();
            if (list.size() > 0) {
                for (TodoSystem t : list) {
                    ids.add(t.getId());
                }
                todoSystemDao.deleteIds(ids);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
