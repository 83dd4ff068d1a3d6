package com.torlanor.robot.http.response.entity;

/**
 * 个人提醒实体类
 */
public class Alarmclock {
    
    /** 
     * 用药开始时间
     */
    public String tack_begindate;
    /** 
     * 创建人用户编号
     */
    public String tack_createdby;
    /** 
     * 创建人
     */
    public String tack_createdbyname;
    /** 
     * 创建时间
     */
    public String tack_createddate;
    /** 
     * 客户编号
     */
    public String tack_customerid;
    /** 
     * 是否删除 1-是，2-否
     */
    public int tack_deleted;
    /** 
     * 用药结束时间
     */
    public String tack_enddate;
    /** 
     * 音频文件编号
     */
    public String tack_fileid;
    /** 
     * ID
     */
    public int tack_id;
    /** 
     * 提醒内容
     */
    public String tack_remcontent;
    /** 
     * 提醒内容类型1-自定义，2-系统设置的带语音的，3-其他
     */
    public String tack_remcontenttype;
    /** 
     * 周期为“1”“3”“4”规定的天数
     */
    public int tack_remdaynum;
    /** 
     * 下次提醒时间
     */
    public String tack_remindnexttime;
    /** 
     * 提醒周期，1-指定日期，2-每天，3-每周，4-每月
     */
    public String tack_remperiod;
    /** 
     * 提醒周期名称
     */
    public String tack_remperiodname;
    /** 
     * 提醒时间，多个以(,)分隔
     */
    public String tack_remtime;
    /** 
     * 每周一是否提醒，1-是，2-否
     */
    public int tack_remweek1;
    /** 
     * 每周二是否提醒，1-是，2-否
     */
    public int tack_remweek2;
    /** 
     * 每周三是否提醒，1-是，2-否
     */
    public int tack_remweek3;
    /** 
     * 每周四是否提醒，1-是，2-否
     */
    public int tack_remweek4;
    /** 
     * 每周五是否提醒，1-是，2-否
     */
    public int tack_remweek5;
    /** 
     * 每周六是否提醒，1-是，2-否
     */
    public int tack_remweek6;
    /** 
     * 每周日是否提醒，1-是，2-否
     */
    public int tack_remweek7;
    /** 
     * 修改人
     */
    public String tack_updatedby;
    /** 
     * 修改人
     */
    public String tack_updatedbyname;
    /** 
     * 修改时间
     */
    public String tack_updateddate;
    /** 
     * 排序
     */
    public int orderby;
}
