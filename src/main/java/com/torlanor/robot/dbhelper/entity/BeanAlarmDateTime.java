/*
 * Defines an OrmLite row for a dated alarm, whose id the database assigns on insert and whose
 * public fields callers read and write directly; Serializable lets the whole object be passed
 * along.
 */
package com.torlanor.robot.dbhelper.entity;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class BeanAlarmDateTime implements Serializable {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public long dateTime;

    @DatabaseField
    public String title;
    @DatabaseField
    public String filePath;
    @DatabaseField
    public String fileid;

    @DatabaseField
    public int repeat_cycle;
    @DatabaseField
    public String repeat_cycleval;

    @DatabaseField
    public String remmemo;

    @DatabaseField
    public int todo_id;
}
