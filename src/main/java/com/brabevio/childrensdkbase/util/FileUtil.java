/*
 * Reads a text file whole as UTF-8 and trims the surrounding whitespace. A missing path, a
 * directory or any read failure returns an empty string instead of throwing.
 */
package com.brabevio.childrensdkbase.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtil {
    /**
     * 读取文本文件，文件不存在或读取失败时返回空字符串
     */
    public static String readFile(String dirPath, String fileName) {
        File file = new File(dirPath, fileName);
        try {
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
