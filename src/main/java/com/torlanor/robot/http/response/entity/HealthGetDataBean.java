package com.torlanor.robot.http.response.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Page of HealthDataItemList rows; recs starts as an empty ArrayList, so it is non-null until
 * something assigns null.
 */
public class HealthGetDataBean implements Serializable {
    public int sumrow;
    public int sumpage;
    public ArrayList<HealthDataItemList> recs = new ArrayList<>();
}
