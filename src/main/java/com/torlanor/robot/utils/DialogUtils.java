/*
 * Builds two kinds of dialog. createTipDialog inflates a title-and-content layout whose two
 * buttons share one click listener. showChooseDialog shows a DialogExitView with one to three
 * labelled buttons and keeps it in a static field.
 */
package com.torlanor.robot.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvator.robot.R;
import com.torlanor.robot.view.DialogExitView;

public class DialogUtils {

    public static DialogExitView mDialogView;

    public static Dialog createTipDialog(Context context, String title,
                                         String content, View.OnClickListener dialogLinster){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.tip_dialog, null);
        builder.setView(v);
        // The dialog is created but not shown, so the caller has to call show().
        Dialog dialog = builder.create();
        TextView tv_title = (TextView) v.findViewById(R.id.dialog_title);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        tv_title.setText(title);
        tv_content.setText(content);
        Button cancel = (Button) v.findViewById(R.id.cancel_btn);
        Button commit = (Button) v.findViewById(R.id.commit_btn);
        cancel.setOnClickListener(dialogLinster);
        // Each button carries the dialog as its tag. The shared listener can then fetch the dialog
        // from the clicked view, for example to dismiss it, and tell the buttons apart by id.
        cancel.setTag(dialog);
        commit.setOnClickListener(dialogLinster);
        commit.setTag(dialog);
        // The back key cancels the dialog, but a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static DialogExitView showChooseDialog(Context mContext, String dialogMsg,
                                                  int numBu, String str_text, String str_text1,
                                                  String str_text2,
                                                  DialogExitView.DialogBtClickinterfaceListen mDialogBtClickinterfaceListen) {

        // mDialogView is replaced on every call, so it refers only to the latest dialog.
        mDialogView = new DialogExitView(mContext, numBu);
        mDialogView.show();
        mDialogView.setDialogMessage(dialogMsg);
        // With numBu 1, str_text labels the single submit button. With 2, str_text and str_text1
        // label the left and right buttons. With 3, str_text1 labels the middle button and
        // str_text2 the right. Any other value sets no button text.
        if (numBu == 1) {
            mDialogView.setDialogSumitButText(str_text);
        } else if (numBu == 2) {
            mDialogView.setDialogLeftButText(str_text);
            mDialogView.setDialogRightButText(str_text1);
        } else if (numBu == 3) {
            mDialogView.setDialogLeftButText(str_text);
            mDialogView.setDialogOneButText(str_text1);
            mDialogView.setDialogRightButText(str_text2);
        }
        mDialogView.setDialogBtClickinterfaceListen(mDialogBtClickinterfaceListen);
        return mDialogView;
    }

}
