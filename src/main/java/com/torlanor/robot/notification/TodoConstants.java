package com.torlanor.robot.notification;

/**
 * 待办提醒类型
 */

public class TodoConstants {
    /**
     * 一次性 重复类型
     */
    public static final int REPEAT_DISPOSABLE = 0;
    /**
     * 每天 重复类型
     */
    public static final int REPEAT_DAY = 1;
    /**
     * 每周 重复类型
     */
    public static final int REPEAT_WEEK = 2;
    /**
     * 每月 重复类型
     */
    public static final int REPEAT_MONTH = 3;


    /**
     * TODO_NOTIFY_ACTION  闹钟Action
     */
    public static final String TODO_NOTIFY_ACTION ="todo_notify_action";

    /**
     * 闹钟 extra键
     */
    public static final String TODO_CONTENT = "todo_content";
    public static final String TODO_ID = "todo_id";
    public static final String REPEAT_KEY = "repeat";
    /**
     * Extra holding the next repeat time in epoch milliseconds.
     */
    public static final String REPEAT_NEXT_TIME = "repeat_next_time";
    public static final String TODO_CUSTOMER_ADA = "todo_customer_ada";
}
