/*
 * SDPATH holds the external storage root with a trailing separator, computed once at class load;
 * write copies a stream to a path, and isFileExist tests whether a path exists.
 */
package com.torlanor.robot.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class NYFileUtil {
    public static String SDPATH = Environment.getExternalStorageDirectory().getPath() + File.separator;

    /**
     * 把输入流写入文件
     */
    public static boolean write(String path, InputStream in, boolean append) {
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                // Missing parent folders are created first so that opening the output stream does
                // not fail on them.
                file.getParentFile().mkdirs();
            }
            OutputStream out = new FileOutputStream(file, append);
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4096-byte chunks until read returns -1; closing the input stream is left
            // to the caller.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }
}
