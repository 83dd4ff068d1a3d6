/*
 * Locates and reads the single file that caches the expiry time. The file is under sdkTime/.time
 * in external storage. AuthorityResponseCallback writes it and the local checks read it.
 */
package com.brabevio.childrensdkbase.http.authority.local;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;

public final class AuthorityFile {

    //获取要存入的文件
    public static File getExpiryFile() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "sdkTime" + File.separator + ".time";
            return new File(path);
        }
        return null;
    }


    //读取文件内容
    public static String readExpiryTime() {
        // A null file, a missing file or any read exception all yield null.
        File file = getExpiryFile();
        String time = null;
        try {
            if (file != null) {
                FileInputStream in = new FileInputStream(file);
                // Sizes the buffer from available(). The bytes are decoded with the platform
                // default charset.
                int length = in.available();
                byte[] buffer = new byte[length];
                in.read(buffer);
                in.close();
                time = new String(buffer);
            } else {
                Log.d("AuthorityFileUtil.test", "有效期文件为空");
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return time;
    }

}
