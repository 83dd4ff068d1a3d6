package com.torlanor.robot.dbhelper.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite table holding only a generated integer key, filled in on create.
 */
@DatabaseTable
public class Friend {
    @DatabaseField(generatedId = true)
    public int id;
}
