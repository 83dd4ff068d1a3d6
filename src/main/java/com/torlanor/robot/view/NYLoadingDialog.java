/*
 * Keeps at most one ProgressDialog in a static field. Showing a new one dismisses the current one
 * first, and dismissing clears the field.
 */
package com.torlanor.robot.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局加载框，同一时间只显示一个
 */
public class NYLoadingDialog {
    private static ProgressDialog dialog;

    public static void showLoadingDialog(Context context) {
        dismissLoadingDialog();
        // A finishing Activity cannot host a new window, so nothing is shown; the old dialog is
        // already gone.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissLoadingDialog() {
        if (dialog != null) {
            // dismiss can throw if the dialog's window is no longer attached. The exception is
            // logged and the reference is cleared anyway.
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }
}
