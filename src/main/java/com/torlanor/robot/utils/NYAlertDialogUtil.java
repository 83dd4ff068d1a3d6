/*
 * Builds, shows and returns an AlertDialog with a title, custom view, cancel flag, icon and two
 * buttons in one call.
 */
package com.torlanor.robot.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class NYAlertDialogUtil {
    public static AlertDialog showDialog(Context context, String title, View content, boolean cancelable, int icon,
                                         String negativeText, DialogInterface.OnClickListener negativeListener,
                                         String positiveText, DialogInterface.OnClickListener positiveListener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(content)
                .setCancelable(cancelable).setIcon(icon)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener).create();
        // Already showing on return; callers keep the reference to dismiss or change it later.
        dialog.show();
        return dialog;
    }
}
