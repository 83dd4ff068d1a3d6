/*
 * Static helpers that read device facts: build fields, the secure Android ID, screen size and
 * orientation, the first non-loopback IPv4 address, the active network type, whether an su binary
 * exists, and total storage sizes. The methods keep no state and do not call each other. Those
 * that take a Context use it only for resources, the content resolver or a system service. The
 * IMEI and IMSI getters return null without querying anything.
 */
package com.torlanor.robot.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息
 */
public class TelephonyUtil {

    public static String getVersionName(Context context) {
        return CommUtil.getVersion(context);
    }

    public static String phoneModel() {
        return Build.MODEL;
    }

    public static String android_id(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String phoneManufacturer() {
        return Build.MANUFACTURER;
    }

    public static int phoneVersionSDK() {
        return Build.VERSION.SDK_INT;
    }

    public static String phoneVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 机器人没有电话模块，无IMEI
     */
    public static String getIMEI(Context context) {
        return null;
    }

    /**
     * 机器人没有SIM卡，无IMSI
     */
    public static String getIMSI(Context context) {
        return null;
    }

    public static String getPhoneResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width comes first, then height, both in pixels as the current display metrics report
        // them, joined by "*"; for example 800 by 1280 gives "800*1280".
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getPhoneIp() {
        try {
            // Walks every interface and every address in the order the system lists them, and
            // returns the first non-loopback address whose raw form is 4 bytes (IPv4). 16-byte
            // IPv6 addresses are skipped. When several interfaces are up, which one wins depends
            // on that order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and the method returns the same empty string as when no IPv4
            // address is found.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 由IMSI的前五位判断运营商
     */
    public static String getProvidersName(String imsi) {
        // imsi must be non-null, because startsWith on null throws NullPointerException. Only the
        // listed five-character prefixes are matched; any other string, including one shorter than
        // five characters, gives the empty string.
        if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
            return "中国移动";
        } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
            return "中国联通";
        } else if (imsi.startsWith("46003") || imsi.startsWith("46011")) {
            return "中国电信";
        }
        return "";
    }

    public static String getAPNType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager and having no active network both give the no-network label.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null) {
            return "无网络";
        }
        // Wi-Fi gets the fixed "WIFI" label; any other type uses the platform type name, for
        // example "MOBILE" for cellular.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getTypeName();
    }

    public static boolean getRootAuth() {
        // Only the two fixed paths are checked. True means an su file exists there, not that root
        // access was granted.
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    public static String isScreenOriatationPortrait(Context context) {
        // Any orientation other than portrait, including undefined, gives the landscape label.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? "竖屏" : "横屏";
    }

    /**
     * 格式为 "sd卡-内存"，单位MB
     */
    public static String sdCardMemory(Context context) {
        // The first figure is the external storage volume and the second is the data partition,
        // both total capacity rather than free space. Integer division truncates: 32,000,000,000
        // bytes / 1024 / 1024 gives 30517.
        StatFs sd = new StatFs(Environment.getExternalStorageDirectory().getPath());
        StatFs data = new StatFs(Environment.getDataDirectory().getPath());
        return sd.getTotalBytes() / 1024 / 1024 + "MB-" + data.getTotalBytes() / 1024 / 1024 + "MB";
    }
}
