package com.torlanor.robot.http.response.entity;

/**
 * 康复训练方案实体类
 */
public class Rcvprecplan {
    
    /** 
     * 客户编号
     */
    public String rcvp_customerid;
    /** 
     * ID
     */
    public int rcvp_id;
    /** 
     * 方案逻辑编号
     */
    public String rcvp_recplansum;
    /** 
     * 修改人
     */
    public String rcvp_updatedby;
    /** 
     * 修改人
     */
    public String rcvp_updatedbyname;
    /** 
     * 修改时间
     */
    public String rcvp_updateddate;
    /** 
     * 排序
     */
    public int orderby;
}
