/*
 * ArrayAdapter over UserInfo rows that uses the platform's simple spinner dropdown row, which
 * shows each item's toString().
 */
package com.torlanor.robot.view;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.torlanor.robot.dbhelper.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户下拉列表，显示每个用户的 person_id
 */
public class DialogViewAdapter extends ArrayAdapter<UserInfo> {
    public DialogViewAdapter(Context context, List<UserInfo> users) {
        // A null list becomes a new empty list. A non-null list is kept by reference, so changes
        // made through the adapter also change the caller's list.
        super(context, android.R.layout.simple_spinner_dropdown_item,
                users == null ? new ArrayList<UserInfo>() : users);
    }
}
