package com.torlanor.robot.http.response.entity;

import java.util.Date;

/**
 * 健康信息实体类
 */
public class Thealthrecords {
    
    /** 
     * 创建人
     */
    public String htrd_createdby;
    /** 
     * 创建人
     */
    public String htrd_createdbyname;
    /** 
     * 创建时间
     */
    public Date htrd_createddate;
    /** 
     * 客户编号
     */
    public int htrd_customerid;
    /** 
     * 语音文件编号
     */
    public String htrd_fileid;
    /** 
     * ID
     */
    public int htrd_id;
    /** 
     * 状态(WB:未办，YB：已办)
     */
    public String htrd_status;
    /** 
     * 状态名称
     */
    public String htrd_statusname;
    /** 
     * 内容
     */
    public String htrd_summary;
}
