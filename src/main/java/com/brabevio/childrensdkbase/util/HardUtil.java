/*
 * Returns a random UUID kept in the .deviceid file of the app's external files directory, creating
 * that file on the first call.
 */
package com.brabevio.childrensdkbase.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

public class HardUtil {
    /**
     * 设备唯一标识：首次生成后保存在外部存储，没有外部存储时为空字符串
     */
    public static String getDeviceId(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            return "";
        }
        String id = FileUtil.readFile(dir.getPath(), ".deviceid");
        // An empty read covers both a missing file and a failed read, so either case makes a new
        // UUID and overwrites the file. If the write fails, the caller gets an empty string and
        // the next call tries again.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            try {
                FileOutputStream out = new FileOutputStream(new File(dir, ".deviceid"));
                out.write(id.getBytes("UTF-8"));
                out.close();
            } catch (Exception e) {
                return "";
            }
        }
        return id;
    }
}
