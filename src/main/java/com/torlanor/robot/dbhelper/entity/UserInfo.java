package com.torlanor.robot.dbhelper.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class UserInfo {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    private String person_id;

    public String getPerson_id() {
        return person_id;
    }

    public void setPerson_id(String person_id) {
        this.person_id = person_id;
    }

    @Override
    public String toString() {
        // Prints only person_id, so an unset id prints as null.
        return person_id;
    }
}
