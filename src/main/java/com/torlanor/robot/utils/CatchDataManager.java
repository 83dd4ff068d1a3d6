/*
 * Measures and clears the app's internal cache directory and, when external storage is mounted,
 * its external cache directory as well. getTotleCatchSize adds up both trees with the recursive
 * getFolderSize and turns the byte count into a readable string with getFormatSize. clearAllCatch
 * removes the same two trees with the recursive deleteDir. The class keeps no state, so the
 * methods can be called in any order.
 */
package com.torlanor.robot.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CatchDataManager {

    public static String getTotleCatchSize(Context context) throws Exception {
        long catchSize = getFolderSize(context.getCacheDir());
        // The external cache is counted only when storage reports MEDIA_MOUNTED, which is the same
        // check clearAllCatch uses before deleting it.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            catchSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(catchSize);
    }

    /**
     * 递归求取文件夹的文件大小
     * @param dir,文件夹路径
     * @return 返回文件夹大小
     * @throws Exception
     */
    public static long getFolderSize(File dir) throws Exception {
        long size = 0;
        File[] fileList = dir.listFiles();
        // Directories add their recursive total and plain files add their length, so the result
        // counts file bytes only.
        for(int i = 0; i < fileList.length;i++){
            if(fileList[i].isDirectory()){
                size += getFolderSize(fileList[i]);
            }else{
                size += fileList[i].length();

            }
        }
        return size;
    }

    /**
     * 将文件转换成KB/MB/GB/TB
     * @param fileLength
     * @return
     */
    public static String getFormatSize(long fileLength) {
        String fileSizeString = null;
        // fileLength/1024 is long division done before the value becomes a double, so 5000 bytes
        // gives 4.0 here and the method returns "4.00Kb".
        double kiloByte = fileLength/1024;
        // Below 1024 bytes the raw count is returned with its unit, e.g. 500 gives "500Byte".
        if(kiloByte < 1){
            return fileLength+"Byte";
        }

        double megaByte = kiloByte/1024;
        if(megaByte < 1){
            //保留两位小数
            BigDecimal bigDecimal = new BigDecimal(Double.toString(kiloByte));
            fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "Kb";
            return fileSizeString;
        }

        double gigaByte = megaByte/1024;
        if(gigaByte < 1){
            //保留两位小数
            BigDecimal bigDecimal = BigDecimal.valueOf(megaByte);
            fileSizeString = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString() + "Mb";
            return fileSizeString;
        }

        double teraByte = gigaByte/1024;
        if(teraByte < 1){
            //保留两位小数
            BigDecimal bigDecimal = BigDecimal.valueOf(gigaByte);
            fileSizeString = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString() + "Gb";
            return fileSizeString;
        }

        // The terabyte branch appends the plain double with no rounding to two places.
        fileSizeString = teraByte + "Tb";
        return  fileSizeString;
    }

    public static boolean deleteDir(File dir){
        //判断是否是文件夹
        if(dir!=null && dir.isDirectory()){
            // Children are deleted first because File.delete only removes a directory once it is
            // empty; the first child that fails ends the walk and makes the whole call return
            // false.
            String[] children = dir.list();
            for(int i = 0;i<children.length;i++){
                boolean success = deleteDir(new File(dir,children[i]));
                if(!success){
                    return false;
                }
            }
        }
        //删除文件夹
        return dir != null && dir.delete();
    }

    public static void clearAllCatch(Context context){
        // The results of deleteDir are ignored, so a partial clear is not reported to the caller.
        deleteDir(context.getCacheDir());
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            deleteDir(context.getExternalCacheDir());
        }
    }
}
