/*
 * Holds one balance-assessment record as twelve public String fields, with no constructor or
 * setters, so whatever fills it writes the fields directly; toString is the only behaviour.
 */
package com.torlanor.robot.http.response.entity;

/**
 * 平衡评估结果
 */
public class BalanceResultBean {


    /**
     * tord_tordid : 1
     * tord_customerid : 3
     * tord_customeridname : BJTEST
     * tordtitle : 重新测量评估
     * tord_status : 3
     * tord_statusname : 办结
     * tord_mproductid : 1
     * prod_logoid : b2jsfn1vgq15nfaut96g
     * tord_subproducts : 4
     * tord_subproductsname : 平衡评估
     * tord_productname : 睿+生物功能评估
     * tordtip :
     */

    public String tord_tordid;
    /**
     * Every field is a String, including ones the sample shows as numbers, such as tord_status 3,
     * so callers must parse them; no numeric check happens here.
     */
    public String tord_customerid;
    public String tord_customeridname;
    public String tordtitle;
    public String tord_status;
    public String tord_statusname;
    public String tord_mproductid;
    public String prod_logoid;
    public String tord_subproducts;
    public String tord_subproductsname;
    public String tord_productname;
    public String tordtip;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and looks the
        // same as the text null, while an empty tordtip prints as ''.
        return "BalanceResultBean{" +
                "tord_tordid='" + tord_tordid + '\'' +
                ", tord_customerid='" + tord_customerid + '\'' +
                ", tord_customeridname='" + tord_customeridname + '\'' +
                ", tordtitle='" + tordtitle + '\'' +
                ", tord_status='" + tord_status + '\'' +
                ", tord_statusname='" + tord_statusname + '\'' +
                ", tord_mproductid='" + tord_mproductid + '\'' +
                ", prod_logoid='" + prod_logoid + '\'' +
                ", tord_subproducts='" + tord_subproducts + '\'' +
                ", tord_subproductsname='" + tord_subproductsname + '\'' +
                ", tord_productname='" + tord_productname + '\'' +
                ", tordtip='" + tordtip + '\'' +
                '}';
    }
}
