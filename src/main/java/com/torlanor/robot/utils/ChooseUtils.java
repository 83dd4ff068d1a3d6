/*
 * Shows a single-choice dialog that lists the full names of bound family users and passes the
 * chosen user to a callback. getBindUserName builds the name list, and a null result switches to a
 * notice dialog instead. The chosen user is also kept in a static field that is shared across
 * calls.
 */
package com.torlanor.robot.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.torlanor.robot.http.response.BindUser;

import java.util.List;

public class ChooseUtils {

    private static BindUser.CusUser cuFamily;

    public static void showFamilyBindList(Activity activity,final List<BindUser.CusUser> bindlist, final OnSelectPayClass onSelectPayClass) {

        // Reset to an empty user on every call, so the field holds a blank entry until the user
        // makes a new choice.
        cuFamily = new BindUser().new CusUser();
        String[] bindstringList = getBindUserName(bindlist);
        if (bindstringList != null) {
            new AlertDialog.Builder(activity).setTitle("选择支付对象")
                    .setSingleChoiceItems(bindstringList, -1,
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                    // which indexes bindlist directly, and this works because the
                                    // names were built in the same order as the list.
                                    cuFamily = bindlist.get(which);
                                    if (onSelectPayClass != null) {
                                        onSelectPayClass.selectCallback(cuFamily);
                                    }

                                }

                            }).show();
        } else {
            // A null or empty list ends up here, with a notice that no relatives were found and a
            // request to bind one first.
            new AlertDialog.Builder(activity).setTitle("没有找到亲属")
                    .setMessage("暂时没有找到可代付的亲属，请先绑定亲属")
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    public static String[] getBindUserName(List<BindUser.CusUser> list) {
        String[] familyName = null;
        // A null list and an empty list both give null, not an empty array.
        if (list != null && list.size() > 0) {
            familyName = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                familyName[i] = list.get(i).tcud_fullname;
            }
        }
        return familyName;
    }


    public interface OnSelectPayClass {
        void selectCallback(BindUser.CusUser cuFamily);
    }
}
