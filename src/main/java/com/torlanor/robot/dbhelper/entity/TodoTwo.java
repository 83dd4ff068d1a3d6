/*
 * ORMLite-persisted local to-do item with a name, a date range, a repeat cycle, reminder times and
 * an on/off flag. It is Serializable, so a whole item can be passed in Intent or Bundle extras.
 */
package com.torlanor.robot.dbhelper.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 本地待办：名称、起止日期(yyyy-MM-dd)、重复周期、提醒时刻(以逗号分隔的 HH:mm)
 */
@DatabaseTable
public class TodoTwo implements Serializable {
    /**
     * Assigned by ORMLite on insert, so a new item keeps 0 until it is created.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String proName;
    /**
     * Stored as text; the yyyy-MM-dd form keeps string order equal to date order, since a date in
     * March sorts before one in October.
     */
    @DatabaseField
    private String startDate;
    @DatabaseField
    private String endDate;
    @DatabaseField
    private String cycle;
    @DatabaseField
    private String reminder;
    /**
     * Stored as a boolean column; a new item starts as false unless setOpen is called.
     */
    @DatabaseField
    private boolean open;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
