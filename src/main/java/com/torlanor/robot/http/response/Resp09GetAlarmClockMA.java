package com.torlanor.robot.http.response;

import com.torlanor.robot.dbhelper.entity.TodoSystem;

import java.util.List;

/**
 * recs is null, not empty, when the JSON has no recs key.
 */
public class Resp09GetAlarmClockMA {
    public List<TodoSystem> recs;
}
