/*
 * Stores a user id in shared preferences and reads it back. Reading prefers a copy kept in a
 * hidden text file under the app's external cache directory, which setUserID never writes.
 */
package com.brabevio.childrensdkbase.http.userid.data;

import android.content.Context;
import android.text.TextUtils;

import com.brabevio.childrensdkbase.util.FileUtil;
import com.brabevio.childrensdkbase.util.SPUtils;

import java.io.File;

public class UserIdUtil {

    private static final String USERID_KEY = "userid";
    private static final String SAVE_USERID_DIR = "Turing";    //userid保存的文件目录名称
    private static final String SAVE_USERID_FILENAME = ".uid.txt";    //userid保存的文件名

    public static void setUserID(Context context, String uid)
    {
        SPUtils.put(context,USERID_KEY,uid);
    }

    public static String getUserID(Context context)
    {
        // The file is tried first. Only when TextUtils.isEmpty finds its content null or empty is
        // the preferences value returned, defaulting to an empty string.
        String userid = FileUtil.readFile(context.getExternalCacheDir() + File.separator + SAVE_USERID_DIR,SAVE_USERID_FILENAME);
        if(TextUtils.isEmpty(userid)){
            String object = (String)SPUtils.get(context, USERID_KEY,"");
            return object;
        }

        return userid;
    }
}
