/*
 * Reads the running app's versionCode from PackageManager, returning 0 when the package cannot be
 * found.
 */
package com.brabevio.encryptlib;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用的版本号(versionCode)
 */
final class VersionUtil {
    static int getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
