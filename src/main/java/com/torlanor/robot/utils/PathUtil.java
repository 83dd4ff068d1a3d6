/*
 * Returns the path of a subfolder of the app's external files directory, creating it first, with a
 * trailing separator so names can be appended.
 */
package com.torlanor.robot.utils;

import android.content.Context;

import java.io.File;

public class PathUtil {
    /**
     * 应用外部文件目录下的子目录，不存在时创建
     */
    public static String initFilePath(Context context, String sub) {
        File dir = new File(context.getExternalFilesDir(null), sub);
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
